/*
 * Fetches the archive-management lists: one from get_archives_list.php and one from
 * get_archives_del_list.php. Each is a synchronous POST that carries only the session under "ss".
 * Both methods expect {"result":{"archiveslist":[...]}}, bind each element to
 * ManagerArchivesListItemEntity with Gson, and return that list, or null on any failure.
 */
package com.uh.medicine.data._impl;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.uh.medicine.bean.jsonkey.ArchivesJsonKey;
import com.uh.medicine.data._interface.ArchivesManageData;
import com.uh.medicine.entity.ManagerArchivesListItemEntity;
import com.uh.medicine.utils.NetworkUtils;
import com.uh.medicine.utils.improve.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArchivesManageDataImpl implements ArchivesManageData
{
   private Context mContext;
   private Handler mHandler;
   
   /**
    * Both list methods read only mContext, for the isNetUseful check, so this constructor is
    * enough for them.
    */
   public ArchivesManageDataImpl(Context context)
   {
      super();
      this.mContext = context;
   }
   
   public ArchivesManageDataImpl(Context _context, Handler handler)
   {
      super();
      this.mContext = _context;
      this.mHandler = handler;
   }
   
   /**
	 * 档案管理     获取未删除档案列表
	 * */
   @Override
   public List<ManagerArchivesListItemEntity> getArchivesList(String ss)
   {
      // Returns null when isNetUseful fails, when the POST returns null, when the JSON shape
      // differs, or when any other exception is thrown. An empty archiveslist yields an empty
      // list, not null.
      List<ManagerArchivesListItemEntity> result = null;
      if (!NetworkUtils.isNetUseful(mContext))
      {
         return null;
      }
      Map<String, String> params = new HashMap<String, String>();
      params.put(ArchivesJsonKey.SS, ss);
      try
      {
         String json = HttpUtils.getResultByPost("http://app.health-records.example:8183/tcmzj/archivesmanager/tcmarchives/get_archives_list.php", params);
         if (json == null) return null;
         JSONObject jsonObject = new JSONObject(json);
         JSONObject resultObject = jsonObject.getJSONObject("result");
         JSONArray jsonArray = resultObject.getJSONArray("archiveslist");
         String jsonString = jsonArray.toString();
         result = new ArrayList<ManagerArchivesListItemEntity>();
         for (int i = 0; i < jsonArray.length(); i++)
         {
            // Each element is re-serialised so Gson can map it field by field onto the entity.
            JSONObject job = jsonArray.getJSONObject(i);
            String timeStr = job.toString();
            ManagerArchivesListItemEntity entity = new Gson().fromJson(timeStr,ManagerArchivesListItemEntity.class);
            result.add(entity);
         }
      }
      catch (JSONException e)
      {
         e.printStackTrace();
         result = null;
      }catch (Exception e)
      {
         // This broader catch also covers runtime errors outside org.json, such as a Gson
         // JsonSyntaxException when an element's fields do not fit the entity.
         e.printStackTrace();
         return null;
      }
      return result;
   }
   /**
	 * 档案管理     获取已删除档案列表
	 * */
   @Override
   public List<ManagerArchivesListItemEntity> getDelArchivesList(String ss)
   {
      // Identical to getArchivesList except for the endpoint; the deleted archives arrive under
      // the same "archiveslist" key, so the parsing is shared in shape.
      List<ManagerArchivesListItemEntity> result = null;
      if (!NetworkUtils.isNetUseful(mContext))
      {
         return null;
      }
      Map<String, String> params = new HashMap<String, String>();
      params.put(ArchivesJsonKey.SS, ss);
      try
      {
         String json = HttpUtils.getResultByPost("http://app.health-records.example:8183/tcmzj/archivesmanager/tcmarchives/get_archives_del_list.php", params);
         if (json == null) return null;
         JSONObject jsonObject = new JSONObject(json);
         JSONObject resultObject = jsonObject.getJSONObject("result");
         JSONArray jsonArray = resultObject.getJSONArray("archiveslist");
         String jsonString = jsonArray.toString();
         result = new ArrayList<ManagerArchivesListItemEntity>();
         for (int i = 0; i < jsonArray.length(); i++)
         {
            JSONObject job = jsonArray.getJSONObject(i);
            String timeStr = job.toString();
            ManagerArchivesListItemEntity entity = new Gson().fromJson(timeStr,ManagerArchivesListItemEntity.class);
            result.add(entity);
         }
      }
      catch (JSONException e)
      {
         e.printStackTrace();
         result = null;
      }catch (Exception e)
      {
         // As in getArchivesList, any non-JSON failure also ends in a null return.
         e.printStackTrace();
         return null;
      }
      return result;
   }
}
