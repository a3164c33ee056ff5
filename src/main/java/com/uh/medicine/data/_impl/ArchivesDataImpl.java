/*
 * Sends the health-archive requests (create, edit, list, detail, bind, confirm, search, unbind,
 * exam record, remark change) to the web API as POST maps, each carrying the session under "ss".
 * Two styles sit side by side. getArchivesList, getArchivesInfo and searchArchivesInfo call
 * HttpUtils.getResultByPost, parse the JSON with org.json plus Gson, and return the result or
 * null. Every other method hands its map to an HttpUtils instance through send2Web with a request
 * code from 201 to 207, so its reply travels through mHandler instead of a return value. Most of
 * those asynchronous methods post 401 to mHandler when offline.
 */
package com.uh.medicine.data._impl;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.uh.medicine.bean.jsonkey.ArchivesJsonKey;
import com.uh.medicine.data._interface.ArchivesData;
import com.uh.medicine.entity.GetArchivesInfoEntity;
import com.uh.medicine.entity.GetArchivesListItemEntity;
import com.uh.medicine.entity.PushArchivesInfoEntity;
import com.uh.medicine.entity.SearchArchivesInfoEntity;
import com.uh.medicine.utils.NetworkUtils;
import com.uh.medicine.utils.improve.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArchivesDataImpl implements ArchivesData
{
   private Context mContext;
   private Handler mHandler;
   
   /**
    * Leaves mHandler null, which is enough only for the three synchronous methods; every other
    * method passes mHandler on or calls it directly.
    */
   public ArchivesDataImpl(Context context)
   {
      super();
      this.mContext = context;
   }
   
   /**
    * Required for each method that answers through mHandler; the offline branches call
    * mHandler.sendEmptyMessage without a null check.
    */
   public ArchivesDataImpl(Context _context, Handler handler)
   {
      super();
      this.mContext = _context;
      this.mHandler = handler;
   }

   /**
    * Serialises the whole entity with Gson into one JSON string under "archivesdata" and sends it
    * with request code 201. There is no connectivity check here, so 401 is never posted from this
    * method.
    */
   public void createArchives(String ss, PushArchivesInfoEntity pushArchivesInfoEntity){
	   Map<String, String> params = new HashMap<String, String>();
	      params.put(ArchivesJsonKey.SS, ss);
	      
	      String json = new Gson().toJson(pushArchivesInfoEntity);
	      params.put("archivesdata", json);
	      new HttpUtils(mContext, mHandler).send2Web(201, "http://app.health-records.example:8183/tcmapionline/create_archives.php", params);
   }
   
   //修改档案
   public void operationArchivesInfo(String ss, PushArchivesInfoEntity entity, String archiveNo){
	   // Same payload shape as createArchives plus the target archive number under "archivesno";
	   // the request is tagged 202 and also skips the connectivity check.
	   Map<String, String> params = new HashMap<String, String>();
	      params.put(ArchivesJsonKey.SS, ss);
	      params.put(ArchivesJsonKey.ARCHIVES_NO, archiveNo);
	      String json = new Gson().toJson(entity);
	      params.put("archivesdata", json);
	      new HttpUtils(mContext, mHandler).send2Web(202, "http://app.health-records.example:8183/tcmapionline/operation_archives_info.php", params);
   }
   
   
   /**
    * Returns null when isNetUseful fails, when the POST yields null, or when the body lacks
    * result.archiveslist. Otherwise it returns one entry per array element, and an empty list for
    * []. For example, {"result":{"archiveslist":[{...},{...}]}} gives a list of two.
    */
   public List<GetArchivesListItemEntity> getArchivesList(String ss)
   {
      List<GetArchivesListItemEntity> result = null;
      if (!NetworkUtils.isNetUseful(mContext))
      {
         return null;
      }
      Map<String, String> params = new HashMap<String, String>();
      params.put(ArchivesJsonKey.SS, ss);
      try
      {
         String json = HttpUtils.getResultByPost("http://app.health-records.example:8183/tcmapionline/get_archives_list.php", params);
         if (json == null) return null;
         JSONObject jsonObject = new JSONObject(json);
         JSONObject resultObject = jsonObject.getJSONObject("result");
         JSONArray jsonArray = resultObject.getJSONArray("archiveslist");
         String jsonString = jsonArray.toString();
         result = new ArrayList<GetArchivesListItemEntity>();
         for (int i = 0; i < jsonArray.length(); i++)
         {
            // Each element is turned back into text so Gson can bind its fields to
            // GetArchivesListItemEntity.
            JSONObject job = jsonArray.getJSONObject(i);
            String timeStr = job.toString();
            GetArchivesListItemEntity entity = new Gson().fromJson(timeStr, GetArchivesListItemEntity.class);
            result.add(entity);
         }
      }
      catch (JSONException e)
      {
         // A missing key or a non-object element lands here, and the call returns null rather than
         // the entries parsed so far.
         e.printStackTrace();
         result = null;
      }
      return result;
   }

	/**
	 * 获取档案信息详细内容
	 */
   public GetArchivesInfoEntity getArchivesInfo(String ss, String archivesNo)
   {
      // Here "result" is an array, not an object; for {"result":[{...}]} only element 0 is bound
      // to GetArchivesInfoEntity, and any further elements are ignored.
      GetArchivesInfoEntity result = null;
      if (!NetworkUtils.isNetUseful(mContext))
      {
         return null;
      }
      Map<String, String> params = new HashMap<String, String>();
      params.put(ArchivesJsonKey.SS, ss);
      params.put(ArchivesJsonKey.ARCHIVES_NO, archivesNo);
      try
      {
         String json = HttpUtils.getResultByPost("http://app.health-records.example:8183/tcmapionline/get_archives_info.php", params);
         if (json == null) return null;
         JSONObject jsonObject = new JSONObject(json);
         JSONArray json2Array = jsonObject.getJSONArray("result");
         // An empty "result" array makes get(0) throw JSONException, which the catch below turns
         // into a null return.
         result = new Gson().fromJson(json2Array.get(0).toString(), GetArchivesInfoEntity.class);
      }
      catch (JSONException e)
      {
         e.printStackTrace();
         result = null;
      }
      return result;
   }

	/*
	 * 提交绑定档案请求
	 * */
   public void bindArchives(String ss, String account, String friend_account, String archivesNo, String archivesRemark)
   {
      // Offline, this posts 401 instead of sending. The remark travels under "content", not under
      // "archives_remark" as in modifyBondrchives; the request code is 203.
      if(!NetworkUtils.isNetworkConnected(mContext)){
 		 mHandler.sendEmptyMessage(401);
 	   }else{
 		  Map<String, String> params = new HashMap<String, String>();
 	      params.put(ArchivesJsonKey.SS, ss);
 	      params.put(ArchivesJsonKey.ACCOUNT,account);
 	      params.put(ArchivesJsonKey.FRIEND_ACCOUNT, friend_account);
 	      params.put(ArchivesJsonKey.ARCHIVES_NO, archivesNo);
 	      params.put(ArchivesJsonKey.CONTENT, archivesRemark);
 		  new HttpUtils(mContext, mHandler).send2Web(203, "http://app.health-records.example:8183/tcmapionline/bind_archives.php", params);
 	   }
   }

   /**
    * 确认绑定档案
    */
   public void comfirmBindArchives(String ss, String friendAccount, String archivesno)
   {
      // Posts 401 when offline; otherwise sends session, friend account and archive number with
      // request code 204.
      if(!NetworkUtils.isNetworkConnected(mContext)){
    	  mHandler.sendEmptyMessage(401);
    	}else{
    		Map<String, String> params = new HashMap<String, String>();
    		params.put(ArchivesJsonKey.SS, ss);
    		params.put(ArchivesJsonKey.FRIEND_ACCOUNT, friendAccount);
    		params.put(ArchivesJsonKey.ARCHIVES_NO, archivesno);
    		new HttpUtils(mContext, mHandler).send2Web(204, "http://app.health-records.example:8183/tcmapionline/confirm_bind_archives.php", params);
    	}
   }
      
   
   
   /**
    *  搜索账号信息
    */
   public List<SearchArchivesInfoEntity> searchArchivesInfo(String session, String search_content )
   {
      // Unlike the asynchronous methods, being offline here returns null and posts nothing to
      // mHandler.
      List<SearchArchivesInfoEntity> result = null;
      if(!NetworkUtils.isNetworkConnected(mContext)){
    	  return null;
    	}else{
    		Map<String, String> params = new HashMap<String, String>();
    		params.put(ArchivesJsonKey.SS, session);
    	    // The search text goes under "filter". The expected body is
    	    // {"result":{"accountlist":[...]}}, parsed element by element like getArchivesList.
    	    params.put(ArchivesJsonKey.FILTER, search_content);
    	    try
    	    {
    	         String json = HttpUtils.getResultByPost("http://app.health-records.example:8183/tcmapionline/search_archives_infos.php", params);
    	         if (json == null) return null;
    	         JSONObject jsonObject = new JSONObject(json);
    	         JSONObject resultObject = jsonObject.getJSONObject("result");
    	         JSONArray jsonArray = resultObject.getJSONArray("accountlist");
    	         result = new ArrayList<SearchArchivesInfoEntity>();
    	         for (int i = 0; i < jsonArray.length(); i++)
    	         {
    	            JSONObject job = jsonArray.getJSONObject(i);
    	            String timeStr = job.toString();
    	            SearchArchivesInfoEntity entity = new Gson().fromJson(timeStr,SearchArchivesInfoEntity.class);
    	            result.add(entity);
    	         }
    	    }
    	    catch (JSONException e)
    	    {
    	       e.printStackTrace();
    	       // Any JSON shape mismatch discards the partial list and returns null.
    	       result = null;
    	    }
    	}
      return result;
   }
   /*
    *  解除绑定档案
    */
   public void unBindArchives(String session, String archivesNo){
	   // Posts 401 when offline; otherwise only the session and archive number go to
	   // del_bondarchives.php with code 205.
	   if(!NetworkUtils.isNetworkConnected(mContext)){
 		 mHandler.sendEmptyMessage(401);
 	   }else{
 		  final Map<String, String> params = new HashMap<String, String>();
 		  params.put(ArchivesJsonKey.SS, session);
 		  params.put(ArchivesJsonKey.ARCHIVES_NO, archivesNo);
 		  new HttpUtils(mContext, mHandler).send2Web(205, "http://app.health-records.example:8183/tcmapionline/del_bondarchives.php", params);
 	   }
    }
   /*
    *  根据session和archivesno  生成检查记录
    */
   public void createPhysiexamRecord(String session, String archivesNo){
	   // Same two keys as unBindArchives, but with request code 206 and the
	   // create_physiexam_record endpoint.
	   if(!NetworkUtils.isNetworkConnected(mContext)){
 		 mHandler.sendEmptyMessage(401);
 	   }else{
 		  final Map<String, String> params = new HashMap<String, String>();
 		  params.put(ArchivesJsonKey.SS, session);
 		  params.put(ArchivesJsonKey.ARCHIVES_NO, archivesNo);
 		  new HttpUtils(mContext, mHandler).send2Web(206, "http://app.health-records.example:8183/tcmapionline/create_physiexam_record.php", params);
 	   }
   }
   /*
    * 绑定档案以后更改备注
    */
   public void modifyBondrchives(String session, String archives_no, String archives_remark){
	   // Sends the new remark under "archives_remark" with code 207, or posts 401 when offline.
	   if(!NetworkUtils.isNetworkConnected(mContext)){
 		 mHandler.sendEmptyMessage(401);
 	   }else{
 		  final Map<String, String> params = new HashMap<String, String>();
 		  params.put(ArchivesJsonKey.SS, session);
 		  params.put(ArchivesJsonKey.ARCHIVES_NO, archives_no);
 		  params.put(ArchivesJsonKey.ARCHIVES_REMARK, archives_remark);
 		  new HttpUtils(mContext, mHandler).send2Web(207, "http://app.health-records.example:8183/tcmapionline/modify_bondarchives.php", params);
 	   }
   }
	
}
