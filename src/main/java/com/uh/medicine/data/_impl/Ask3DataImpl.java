/*
 * Sends the Ask3 questionnaire steps as POSTs through the utils HttpUtils class, each tagged with
 * its own request code from 601 to 605 so a Handler can tell the replies apart. Each call builds
 * its URL from ServerIp.of plus an endpoint path. No method returns data, so results are
 * observable only through mHandler.
 */
package com.uh.medicine.data._impl;

import android.content.Context;
import android.os.Handler;

import com.uh.medicine.data._interface.Ask3Data;
import com.uh.medicine.utils.HttpUtils;
import com.uh.medicine.utils.ServerIp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Ask3DataImpl implements Ask3Data
{
   private Context mContext;
   private Handler mHandler;
   
   /**
    * Leaves mContext and mHandler null, and those nulls are what every method here passes to
    * HttpUtils.
    */
   public Ask3DataImpl()
   {
      super();
   }
   
   public Ask3DataImpl(Context _context, Handler handler)
   {
      super();
      this.mContext = _context;
      this.mHandler = handler;
   }

   @Override
   public void getAsk3QuestionDataList(String zhengzhuang)
   {
	   new ArrayList<>();
       Map<String, String> params = new HashMap<String, String>();
       // The parameter name is also the POST key; no session is sent with any Ask3 request.
       params.put("zhengzhuang", zhengzhuang);
       new HttpUtils(mContext, mHandler).send2Web(601, "http://" + ServerIp.of("203.0.113.14") + "/tcmzj/tcmask3/ask3_zheng_question.php", params); 
   }

   @Override
   public void getAsk3Ask2DataList(String ask1)
   {
	   new ArrayList<>();
       Map<String, String> params = new HashMap<String, String>();
       params.put("ask1", ask1);
       new HttpUtils(mContext, mHandler).send2Web(602, "http://" + ServerIp.of("203.0.113.14") + "/tcmzj/tcmask3/ask3_zheng_ask1.php", params); 
   }

   @Override
   public void getAsk3Questionask2DataList(String ask2)
   {
	   new ArrayList<>();
       Map<String, String> params = new HashMap<String, String>();
       params.put("ask2", ask2);
       new HttpUtils(mContext, mHandler).send2Web(603, "http://" + ServerIp.of("203.0.113.14") + "/tcmzj/tcmask3/ask3_zheng_question_ask2.php", params); 
   }

   @Override
   public void subAsk3Select(String patno, String ask2, String ask3_question)
   {
	   new ArrayList<>();
       // Sends the patient number, the chosen ask2 value and the selected question together with
       // code 604.
       Map<String, String> params = new HashMap<String, String>();
       params.put("patno", patno);
       params.put("ask2", ask2);
       params.put("ask3_question", ask3_question);
       new HttpUtils(mContext, mHandler).send2Web(604, "http://" + ServerIp.of("203.0.113.14") + "/tcmzj/tcmask3/submit_ask3_select_question.php", params); 
   }

   @Override
   public void getHecanResult(String patno)
   {
       // Takes only the patient number and uses code 605.
       Map<String, String> params = new HashMap<String, String>();
       params.put("patno", patno);
       new HttpUtils(mContext, mHandler).send2Web(605, "http://" + ServerIp.of("203.0.113.14") + "/tcmzj/tcmask3/get_hecan_pythexam_ask3_data.php", params); 
   }
}
