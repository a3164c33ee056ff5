/*
 * Submits a session and a device MAC to the check_mac endpoint, and the reply is delivered through
 * mHandler under code 3001.
 */
package com.uh.medicine.data._impl;

import android.content.Context;
import android.os.Handler;

import com.uh.medicine.data._interface.MacData;
import com.uh.medicine.entity.physiexam.PhysiexamResultEntity;
import com.uh.medicine.utils.improve.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MacDataImpl implements MacData
{
   private Context mContext;
   private Handler mHandler;
   
   public MacDataImpl()
   {
      super();
   }
   
   public MacDataImpl(Context _context, Handler handler)
   {
      super();
      this.mContext = _context;
      this.mHandler = handler;
   }

   @Override
   public List<PhysiexamResultEntity> check_mac(String session, String mac)
   {
      // Always returns an empty list at once. The keys "ss" and "mac" are literals here, not
      // key-class constants.
      List<PhysiexamResultEntity> result = new ArrayList<PhysiexamResultEntity>();
      Map<String, String> params = new HashMap<String, String>();
      params.put("ss", session);
      params.put("mac", mac);
      new HttpUtils(mContext, mHandler).send2Web(3001, "http://app.health-records.example:8183/tcmzj/mac_api/check_mac.php", params);
      return result;
   }
	
}
