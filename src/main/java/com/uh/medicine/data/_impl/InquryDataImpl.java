/*
 * Requests a patient's physical-exam data through the utils HttpUtils class, with the reply
 * delivered to mHandler rather than returned.
 */
package com.uh.medicine.data._impl;

import android.content.Context;
import android.os.Handler;

import com.uh.medicine.bean.jsonkey.ArchivesJsonKey;
import com.uh.medicine.bean.jsonkey.InqurydataJsonKey;
import com.uh.medicine.data._interface.InquryData;
import com.uh.medicine.entity.physiexam.InquryDataEntity;
import com.uh.medicine.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InquryDataImpl implements InquryData
{
   private Context mContext;
   private Handler mHandler;
   
   public InquryDataImpl()
   {
      super();
   }
   
   public InquryDataImpl(Context _context, Handler handler)
   {
      super();
      this.mContext = _context;
      this.mHandler = handler;
   }

   @Override
   public List<InquryDataEntity> getInquryDataList(String session, String pat_no)
   {
      // The returned list is always new and empty. The real data reaches mHandler under code 209,
      // so callers must read it there.
      List<InquryDataEntity> result = new ArrayList<InquryDataEntity>();
      Map<String, String> params = new HashMap<String, String>();
      params.put(ArchivesJsonKey.SS, session);
      // Sends the session under "ss" and the patient number under "patno", both taken from the key
      // classes.
      params.put(InqurydataJsonKey.PAT_NO, pat_no);
      new HttpUtils(mContext, mHandler).send2Web(209, "http://app.health-records.example:8183/tcmapionline/get_physexam_data.php", params);
      return result;
   }

}
