/*
 * Requests one page of cure articles and reports it through onGetArticleListFetched, the same
 * callback used by the ordinary article list task. It reads session, category id, start and count
 * from params in that order. doInBackground logs the paging values, calls getCureArticleList, and
 * returns 1, or 2 with msg set on a connection or JSON error. onPostExecute turns that status into
 * a callback.
 */
package com.uh.medicine.data.zz.asyntask;

import android.util.Log;

import com.uh.medicine.data.zz._interface.SocietyFactory;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.common.task.BaseAsyncTask;
import com.uh.medicine.data.zz.model.ArticleListEntity;

import java.net.ConnectException;

import org.json.JSONException;

public class GetCureListAsyntask extends BaseAsyncTask<String, Integer, Integer> {
    private SocietyAffair.OnFetched     mOnFetched;
    /**
     * Entity from getCureArticleList, filled in the background step and read in onPostExecute.
     */
    private ArticleListEntity articleList;

    public GetCureListAsyntask(SocietyAffair.OnFetched listener){
        this.mOnFetched = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        String session       = params[0];
        String cateid = params[1];
        String start = params[2];
        String acount = params[3];
        // Uses the tag articlelist, the same tag the ordinary article list task logs under, so
        // both tasks' entries appear together in the log.
        Log.w("articlelist",cateid+"\n"+start+"\n"+acount);
        try {
            articleList = SocietyFactory.getFactoryInstance()
                    .getSocietyImpl().getCureArticleList(session, cateid, start, acount);
        } catch (ConnectException e) {
            e.printStackTrace();
            msg = "连接异常，错误码："+e.getMessage();
            // Status 2 selects onFail; the list field stays null on this path.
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
                if(articleList!=null)
                    mOnFetched.onGetArticleListFetched(articleList);
                break;
            case 2:
                mOnFetched.onFail(msg);
                break;
        }
    }

}
