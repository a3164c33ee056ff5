/*
 * Requests server-generated reports, one method per report kind, each posting the session under
 * "ss" plus that kind's data string. Each call gets a request code from 201 to 206 and returns
 * nothing, so the reply can be observed only through mHandler. These codes equal those
 * ArchivesDataImpl uses for different requests, so a Handler serving both cannot tell them apart
 * by code alone.
 */
package com.uh.medicine.data._impl;

import android.content.Context;
import android.os.Handler;

import com.uh.medicine.data._interface.PDFData;
import com.uh.medicine.utils.improve.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PDFDataImpl implements PDFData
{
   private Context mContext;
   private Handler mHandler;
   
   /**
    * Leaves mContext and mHandler null, and every report method then passes those nulls to
    * HttpUtils.
    */
   public PDFDataImpl()
   {
      super();
   }
   
   public PDFDataImpl(Context _context, Handler handler)
   {
      super();
      this.mContext = _context;
      this.mHandler = handler;
   }

   @Override
   public void getPdf_Zangfu(String session, String zangfu)
   {
	   new ArrayList<>();
       Map<String, String> params = new HashMap<String, String>();
       params.put("ss", session);
       params.put("zangfu", zangfu);
       new HttpUtils(mContext, mHandler).send2Web(201, "http://app.health-records.example:8183/tcmzj/reportlab_api/report_zangfu.php", params); 
   }
   
   @Override
   public void getPdf_Jingluo(String session, String jingluo)
   {
	   new ArrayList<>();
       Map<String, String> params = new HashMap<String, String>();
       params.put("ss", session);
       params.put("jingluo", jingluo);
       new HttpUtils(mContext, mHandler).send2Web(202, "http://app.health-records.example:8183/tcmzj/reportlab_api/report_jingluo.php", params); 
   }

   @Override
   public void getPdf_Tongue(String session, String tongue)
   {
	   new ArrayList<>();
       Map<String, String> params = new HashMap<String, String>();
       params.put("ss", session);
       params.put("tongue", tongue);
       new HttpUtils(mContext, mHandler).send2Web(203, "http://app.health-records.example:8183/tcmzj/reportlab_api/report_tongue.php", params); 
   }

   @Override
   public void getPdf_Pusle(String session, String pulse)
   {
	   new ArrayList<>();
       Map<String, String> params = new HashMap<String, String>();
       params.put("ss", session);
       // Both the key and the endpoint are spelled "pusle"; respelling either changes what the
       // server receives.
       params.put("pusle", pulse);
       new HttpUtils(mContext, mHandler).send2Web(204, "http://app.health-records.example:8183/tcmzj/reportlab_api/report_pusle.php", params); 
   }

   @Override
   public void getPdf_Tizhi(String session, String tizhi_type, String acquiry)
   {
	   new ArrayList<>();
       Map<String, String> params = new HashMap<String, String>();
       params.put("ss", session);
       // Only this request carries two data keys besides the session: "tizhi_type" and "acquiry".
       params.put("tizhi_type", tizhi_type);
       params.put("acquiry", acquiry);
       new HttpUtils(mContext, mHandler).send2Web(205, "http://app.health-records.example:8183/tcmzj/reportlab_api/report_tizhi.php", params); 
   }

   @Override
   public void getPdf_Hecan(String session, String hecan)
   {
	   new ArrayList<>();
       Map<String, String> params = new HashMap<String, String>();
       params.put("ss", session);
       params.put("hecan", hecan);
       new HttpUtils(mContext, mHandler).send2Web(206, "http://app.health-records.example:8183/tcmzj/reportlab_api/report_hecan.php", params); 
   }
   
	
}
