/*
 * Checks a response string for the substring "error". If found, it parses the string as JSON,
 * stores error_code and error_msg in the public fields, logs them and returns true; otherwise it
 * returns false.
 */
package com.uh.medicine.ui.activity.analyze.hecan.tongueui;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class EazyDLErrorUtil 
{
	public int error_code = 0;
	public String error_msg = "";
	// constructor， 
	public EazyDLErrorUtil()
	{

	}
	
	// Intentionally does nothing
	public void setmsg(String baidumsg)
	{
	}
	
	public boolean baidu_retry(String baidumsg)
	{
		boolean flag_return = true;
	 	if (baidumsg.contains("error"))
	 	{	
			flag_return = true;
			// A JSONException is only printed, so true is still returned and the fields keep their
			// earlier values.
			try 
		 	{
				JSONObject resultObj = new JSONObject(baidumsg.toString());
				error_code = resultObj.getInt("error_code");
				error_msg = resultObj.getString("error_msg");
				Log.e("eazydle", "error_code:"+ error_code + " error_msg:" + error_msg);
			} 
		 	catch (JSONException e) 
		 	{
				e.printStackTrace();
			}
			
	 	}
	 	else
	 	{
	 		flag_return = false;
		}
		return flag_return;
	}
}
