/*
 * Fetches the physical-exam version for a given archive number and session, and reports it to
 * onGetPhysiexamVersionFetched. params[0] is the session and params[1] the archive number, passed
 * to getPhysiexamVersion in that order. doInBackground returns 1 on a completed call, or 2 with
 * msg set after a connection or JSON error. onPostExecute selects the callback from that status
 * and the stored entity.
 */
package com.uh.medicine.data.zz.asyntask;

import com.uh.medicine.data.entity.PhysiExamVersionEntity;
import com.uh.medicine.data.zz._interface.SocietyFactory;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.common.task.BaseAsyncTask;

import java.net.ConnectException;

import org.json.JSONException;

public class GetPhysiexamAsyntask extends BaseAsyncTask<String, Integer, Integer> {
    private SocietyAffair.OnFetched        mOnFetched;
    /**
     * Entity produced by getPhysiexamVersion; null when the call threw.
     */
    private PhysiExamVersionEntity physiExamVersion;

    public GetPhysiexamAsyntask(SocietyAffair.OnFetched listener){
        this.mOnFetched = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        String session       = params[0];
        String archivesno    = params[1];
        try {
            physiExamVersion = SocietyFactory.getFactoryInstance()
                    .getSocietyImpl().getPhysiexamVersion(session, archivesno);
        } catch (ConnectException e) {
            e.printStackTrace();
            msg = "连接异常，错误码："+e.getMessage();
            // The caller receives this text through onFail.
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
                if(physiExamVersion!=null)
                mOnFetched.onGetPhysiexamVersionFetched(physiExamVersion);
                break;
            case 2:
                mOnFetched.onFail(msg);
                break;
        }
    }

}
