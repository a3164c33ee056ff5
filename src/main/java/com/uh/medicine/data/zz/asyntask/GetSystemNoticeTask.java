/*
 * Fetches a page of system notices and passes the SystemNoticeEntity to onGetSystemNoticeFetched.
 * Four strings are required, in order: session, id, start and count, so fewer than four throws
 * ArrayIndexOutOfBoundsException. doInBackground returns 1 after a completed getSystemNotice call,
 * or 2 with msg set when a connection or JSON error is caught. onPostExecute then delivers the
 * notice or the failure message.
 */
package com.uh.medicine.data.zz.asyntask;

import com.uh.medicine.data.zz._interface.SocietyFactory;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.common.task.BaseAsyncTask;
import com.uh.medicine.data.zz.model.SystemNoticeEntity;

import java.net.ConnectException;

import org.json.JSONException;

public class GetSystemNoticeTask extends BaseAsyncTask<String, Integer, Integer> {
    private SocietyAffair.OnFetched           mOnFetched;
    /**
     * Notice data from getSystemNotice, shared between the background step and onPostExecute.
     */
    private SystemNoticeEntity systemNotice;

    public GetSystemNoticeTask(SocietyAffair.OnFetched onFetched) {
        mOnFetched = onFetched;
    }

    @Override
    protected Integer doInBackground(String... params) {
        String session = params[0];
        String id      = params[1];
        String start   = params[2];
        String count   = params[3];
        try {
            systemNotice = SocietyFactory.getFactoryInstance()
                    .getSocietyImpl().getSystemNotice(session, id, start, count);
        } catch (ConnectException e) {
            e.printStackTrace();
            msg = "连接异常，错误码：" + e.getMessage();
            // Returning 2 makes onPostExecute call onFail with the message built on the line
            // above.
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
                if (systemNotice != null)
                    mOnFetched.onGetSystemNoticeFetched(systemNotice);
                break;
            case 2:
                mOnFetched.onFail(msg);
                break;
        }
    }

}
