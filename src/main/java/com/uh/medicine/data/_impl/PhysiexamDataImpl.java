/*
 * Requests physical-exam lists and data through the improve HttpUtils. Each method posts the
 * session under "ss" and returns a new empty list at once, while the real reply reaches mHandler
 * under a request code. Codes 208 and 211 go to tcmapionline endpoints, and 212 to 214 go to
 * tcmzj/tcmreport ones. The returned lists are never filled here, so callers must wait for the
 * Handler message.
 */
package com.uh.medicine.data._impl;

import android.content.Context;
import android.os.Handler;

import com.uh.medicine.bean.jsonkey.ArchivesJsonKey;
import com.uh.medicine.data._interface.PhysiexamData;
import com.uh.medicine.entity.physiexam.PhysiexamResultEntity;
import com.uh.medicine.utils.improve.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhysiexamDataImpl implements PhysiexamData
{
   private Context mContext;
   private Handler mHandler;
   
   public PhysiexamDataImpl()
   {
      super();
   }
   
   public PhysiexamDataImpl(Context _context, Handler handler)
   {
      super();
      this.mContext = _context;
      this.mHandler = handler;
   }

   @Override
   public List<PhysiexamResultEntity> getPhysexamList(String session, String archives_no, String listtype)
   {
      // Sends the list type under "listtype" with code 208. This is the same code and URL as the
      // two-argument overload below, so the Handler cannot tell which overload a reply belongs to.
      List<PhysiexamResultEntity> result = new ArrayList<PhysiexamResultEntity>();
      Map<String, String> params = new HashMap<String, String>();
      params.put(ArchivesJsonKey.SS, session);
      params.put(ArchivesJsonKey.ARCHIVES_NO, archives_no);
      params.put(ArchivesJsonKey.LIST_TYPE, listtype);
      new HttpUtils(mContext, mHandler).send2Web(208, "http://app.health-records.example:8183/tcmapionline/get_physexam_list.php", params);
      return result;
   }
   
   @Override
   public List<PhysiexamResultEntity> getReportPhysexamDataList(String session, String archives_no, String dateEXtra)
   {
      List<PhysiexamResultEntity> result = new ArrayList<PhysiexamResultEntity>();
      Map<String, String> params = new HashMap<String, String>();
      // These keys are literals but equal ArchivesJsonKey.SS, ARCHIVES_NO and SELECT_MONTH; the
      // month string goes to the tcmreport endpoint with code 214.
      params.put("ss", session);
      params.put("archivesno", archives_no);
      params.put("select_month", dateEXtra);
      new HttpUtils(mContext, mHandler).send2Web(214, "http://app.health-records.example:8183/tcmzj/tcmreport/get_physexam_data_list.php", params);
      return result;
   }

   @Override
   public List<PhysiexamResultEntity> getPhysexamDataList(String session, String archives_no, String select_month)
   {
      List<PhysiexamResultEntity> result = new ArrayList<PhysiexamResultEntity>();
      Map<String, String> params = new HashMap<String, String>();
      params.put(ArchivesJsonKey.SS, session);
      params.put(ArchivesJsonKey.ARCHIVES_NO, archives_no);
      params.put(ArchivesJsonKey.SELECT_MONTH, select_month);
      // Same parameters as getReportPhysexamDataList, but sent to the tcmapionline
      // get_physexam_data_list.php with code 211.
      new HttpUtils(mContext, mHandler).send2Web(211, "http://app.health-records.example:8183/tcmapionline/get_physexam_data_list.php", params);
      return result;
   }

   
   @Override
   public List<PhysiexamResultEntity> getPhysexamList(String session, String archives_no)
   {
      List<PhysiexamResultEntity> result = new ArrayList<PhysiexamResultEntity>();
      Map<String, String> params = new HashMap<String, String>();
      params.put(ArchivesJsonKey.SS, session);
      params.put(ArchivesJsonKey.ARCHIVES_NO, archives_no);
      // Omits "listtype" entirely rather than sending an empty value.
      new HttpUtils(mContext, mHandler).send2Web(208, "http://app.health-records.example:8183/tcmapionline/get_physexam_list.php", params);
      return result;
   }

   @Override
   public List<PhysiexamResultEntity> getPhysexamDataPatno(String session, String patno)
   {
       List<PhysiexamResultEntity> result = new ArrayList<PhysiexamResultEntity>();
       Map<String, String> params = new HashMap<String, String>();
       // Looks up exam data by patient number instead of archive number, with code 212.
       params.put("ss", session);
       params.put("patno",patno);
       new HttpUtils(mContext, mHandler).send2Web(212, "http://app.health-records.example:8183/tcmzj/tcmreport/get_patno_physexam_data.php", params);
       return result;
   }

   @Override
   public List<PhysiexamResultEntity> getTongueDataPatno(String session, String patno)
   {
       List<PhysiexamResultEntity> result = new ArrayList<PhysiexamResultEntity>();
       Map<String, String> params = new HashMap<String, String>();
       params.put("ss", session);
       params.put("patno",patno);
       // Fetches tongue data by patient number, with code 213.
       new HttpUtils(mContext, mHandler).send2Web(213, "http://app.health-records.example:8183/tcmzj/tcmreport/get_patno_tongue_data.php", params);
       return result;
   }	
}
