/*
 * Loads one page of the weibo list for a category and date and reports it through
 * SocietyAffair.OnFetched. doInBackground passes five positional strings to getWeiboList and
 * stores the returned entity. It returns 1 on success or 2 after setting msg in a catch block.
 * onPostExecute maps 1 to onWeiBoListFetched and 2 to onFail.
 */
package com.uh.medicine.data.zz.asyntask;

import com.uh.medicine.data.zz._interface.SocietyFactory;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.common.task.BaseAsyncTask;
import com.uh.medicine.data.zz.model.WeiBoListResultEntity;

import java.net.ConnectException;

import org.json.JSONException;

public class GetWeiBoListTask extends BaseAsyncTask<String, Integer, Integer> {
	private WeiBoListResultEntity weiboList;
	private SocietyAffair.OnFetched mOnFetched;

	public GetWeiBoListTask(SocietyAffair.OnFetched onFetched) {
		this.mOnFetched = onFetched;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Parameters are read by index as ss, cateid, weibodate, start, acount. This matches the
		// argument order in SocietyAffair.getWeiboList, and swapping them there would pass wrong
		// values silently, since all are Strings.
		String ss = params[0];
		String cateid = params[1];
		String weibodate = params[2];
		String start = params[3];
		String acount = params[4];

		try {
			weiboList = SocietyFactory.getFactoryInstance().getSocietyImpl().getWeiboList(ss, cateid, weibodate, start, acount);
		} catch (ConnectException e) {
			e.printStackTrace();
			msg = "连接异常，错误码：" + e.getMessage();
			return 2;
		} catch (JSONException e) {
			e.printStackTrace();
			msg = "Json解析异常";
			return 2;
		}
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		switch (result) {
		case 1:
			// A null list on status 1 produces no callback, so the caller hears neither success
			// nor failure.
			if (weiboList != null) {
				mOnFetched.onWeiBoListFetched(weiboList);
			}
			break;
		case 2:
			mOnFetched.onFail(msg);
			break;

		default:
			break;
		}
	};
}
