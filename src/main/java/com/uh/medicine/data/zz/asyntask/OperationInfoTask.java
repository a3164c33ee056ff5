/*
 * Sends a key and content pair for the person's info to operationPersonInfoEntity and reports the
 * outcome through SocietyAffair.OnFetched. doInBackground stores the returned entity in
 * resultEntity and returns status 1, or sets msg and returns 2 when a ConnectException or
 * JSONException is caught. onPostExecute then calls onPersonInfoModify with the stored entity or
 * onFail with msg.
 */
package com.uh.medicine.data.zz.asyntask;

import com.uh.medicine.data.zz._interface.SocietyFactory;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.common.task.BaseAsyncTask;
import com.uh.medicine.data.zz.model.OperationPersonInfoEntity;

import java.net.ConnectException;

import org.json.JSONException;

public class OperationInfoTask extends BaseAsyncTask<String, Integer, Integer> {
	private OperationPersonInfoEntity resultEntity;
	private SocietyAffair.OnFetched mOnFetched;

	public OperationInfoTask(SocietyAffair.OnFetched onFetched) {
		this.mOnFetched = onFetched;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// The order ss, key, content matches SocietyAffair.operationPersonInfo's execute call.
		String ss = params[0];
		String key = params[1];
		String content = params[2];
		try {
			OperationPersonInfoEntity result = SocietyFactory.getFactoryInstance().getSocietyImpl().operationPersonInfoEntity(ss, key, content);
			resultEntity = result;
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
			if (result != null) {
				mOnFetched.onPersonInfoModify(resultEntity);
			}
			break;
		// msg here comes from whichever catch block ran: the connection-error text with the
		// exception message appended, or the fixed JSON-parse text.
		case 2:
			mOnFetched.onFail(msg);
			break;

		default:
			break;
		}
	};
}
