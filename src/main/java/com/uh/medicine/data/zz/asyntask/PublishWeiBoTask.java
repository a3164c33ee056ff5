/*
 * Publishes a new weibo with optional pictures and reports the SendResult through
 * SocietyAffair.OnFetched. The pictures arrive through the constructor, and the text fields arrive
 * through execute. doInBackground combines them in one publishWeibo call and stores the result.
 * onPostExecute calls onPublishWeiBoSuccess when that result is non-null on status 1, or onFail
 * with msg on status 2.
 */
package com.uh.medicine.data.zz.asyntask;

import com.uh.medicine.data.zz._interface.SocietyFactory;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.common.task.BaseAsyncTask;
import com.uh.medicine.data.zz.model.PicsEntity;
import com.uh.medicine.data.zz.model.SendResult;

import java.net.ConnectException;

import org.json.JSONException;

public class PublishWeiBoTask extends BaseAsyncTask<String, Integer, Integer> {
	private PicsEntity pics;
	private SendResult publishWeibo;
	private SocietyAffair.OnFetched mOnFetched;

	/**
	 * pics is not a String, so it cannot travel through execute's String varargs and is held here
	 * until doInBackground runs.
	 */
	public PublishWeiBoTask(SocietyAffair.OnFetched onFetched, PicsEntity pics) {
		this.mOnFetched = onFetched;
		this.pics = pics;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Reads ss, cateid and content by index, in the order SocietyAffair.publishWeibo passes
		// them.
		String ss = params[0];
		String cateid = params[1];
		String content = params[2];
		try {
			publishWeibo = SocietyFactory.getFactoryInstance().getSocietyImpl().publishWeibo(ss, cateid, content, pics);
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
			// A null SendResult on status 1 fires no callback.
			if (publishWeibo != null) {
				mOnFetched.onPublishWeiBoSuccess(publishWeibo);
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
