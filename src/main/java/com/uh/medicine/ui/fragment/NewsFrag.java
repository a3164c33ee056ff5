/*
 * Shows a paged list of articles for one category id in an XListView and opens a tapped article in
 * WebAty. Pull-to-refresh asks for the first page and load-more asks for the page at mCurStart,
 * and both send their results to the single OnFetched callback. That callback reads isLoad, which
 * each gesture sets right after it sends its request, to choose between appending and replacing.
 * It then resets mCurStart to the list size. Clicks read the list and the last response to build
 * the article URL.
 */
package com.uh.medicine.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.adapter.ArticleListAdapter;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.model.ArticleEntity;
import com.uh.medicine.data.zz.model.ArticleListEntity;
import com.uh.medicine.ui.activity.WebAty;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.utils.NetworkUtils;
import com.uh.medicine.widget.XListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class NewsFrag extends Fragment implements AdapterView.OnItemClickListener{
    private SharedPreferences sp;
    private ArticleListEntity mListEntity;
    private XListView lvArticle;
    private List<ArticleEntity> mList = new ArrayList<ArticleEntity>();
    private SocietyAffair.OnFetched mOnFetched;
    private ArticleListAdapter mAdapter;
    /**
     * Static, so every instance shares it; each successful response overwrites it, and each new
     * adapter receives its value at creation.
     */
    public static String mPicPath = "";
    /**
     * Starts true so the first fetch from onCreateView appends into the empty list.
     */
    private boolean isLoad = true;
    /**
     * Page size, sent as a string with every request.
     */
    private static final int COUNT = 10; // 每页加载的数据量
    /**
     * Offset for the next load-more; always equal to mList.size() after a successful fetch.
     */
    private int mCurStart = 0;
    private String id;
    public NewsFrag() {


    }
    /**
     * Stores the id in the arguments Bundle as well as the field, so onCreate can read it back
     * after the fragment is re-created.
     */
    public NewsFrag(String id) {

    	this.id = id;
    	Bundle args = new Bundle();
    	args.putString("id", id);
    	setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_article, null);
        sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        mListEntity = new ArticleListEntity();
        lvArticle = (XListView) rootView.findViewById(R.id.article_list);
        mListEntity = new ArticleListEntity();
        mAdapter = new ArticleListAdapter(getActivity(), mPicPath, mList);
        lvArticle.setAdapter(mAdapter);
        lvArticle.setOnItemClickListener(this);
        lvArticle.setPullRefreshEnable(true);
        lvArticle.setPullLoadEnable(true);
        lvArticle.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {

                // Refresh always restarts from offset 0 with one page.
                getData("0", COUNT + "");
                isLoad = false;
            }

            @Override
            public void onLoadMore() {

                // Continues from the current list size, e.g. offset 20 after two full pages of 10.
                getData(mCurStart + "", COUNT + "");
                isLoad = true;
            }
        });

        // Must run before the first getData, because getData passes mOnFetched to the request.
        initOnFetched();
        
        //thread to show
        getData("0", COUNT + "");
        Log.w("counttime:", "cateid:"+id + "counttime:" + Integer.toString(counttime++));
        return rootView;
    }
    /**
     * Per-instance counter, logged and incremented each time the view is created.
     */
    int counttime = 0;
    /**
     * 初始化监听器
     */
    private void initOnFetched() {
        mOnFetched = new SocietyAffair.OnFetched() {

            @Override
            public void onGetArticleListFetched(ArticleListEntity entityArticleResult) {

                // For this result code only a dialog is shown; the list, offset and loading
                // indicators are left unchanged.
                if ("1001".equals(entityArticleResult.getRs())) {
                    MyDialogUtil.getInstance(getActivity()).showDialog("您的账号已在别处登录\n请重新登录");
                } else {
                    // isLoad true means a load-more result, which is appended; otherwise the list
                    // is replaced by the first page.
                    if (isLoad) {
                        List<ArticleEntity> tempList = entityArticleResult.getResult().getArticlelist();
                        for (int i = 0; i < tempList.size(); i++) {
                            mList.add(tempList.get(i));
                        }
                        // Cleared so a later result replaces the list unless another load-more
                        // sets the flag again.
                        isLoad = false;
                    } else {
                        mList.clear();
                        mList.addAll(entityArticleResult.getResult().getArticlelist());
                    }
                    // For example, a refresh returning 10 items gives 10, and a following
                    // load-more returning 7 gives 17.
                    mCurStart = mList.size();
                    // Kept so onItemClick can read the inner URL base from the latest response.
                    mListEntity = entityArticleResult;
                    mPicPath = entityArticleResult.getResult().getPicpath();
                    mAdapter.notifyDataSetChanged();
                    lvArticle.stopLoadMore();
                    lvArticle.stopRefresh();

                }
            }

            @Override
            public void onFail(String msg) {

                // Stops both indicators, since either gesture may have started this request.
                lvArticle.stopLoadMore();
                lvArticle.stopRefresh();
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Sends offset and count as strings along with the session value stored under "ss"; with no
     * network only a toast is shown and no request is made.
     */
    private void getData(String start, String count) {
    	Log.w("cate", "\n" + id);
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
        } else {
            SocietyAffair affair = new SocietyAffair();
            affair.getArticleList(sp.getString("ss", ""), id, start, count, mOnFetched);
        }
    }
    /**
     * Sends the same first-page request as getData, but from its own thread, and catches and
     * prints any exception.
     */
    class GetNewsDataThread extends Thread{
    	@Override
    	public void run() {
    		try {
    			Log.w("cate", "\n" + id);
    			if (!NetworkUtils.isNetworkConnected(getActivity())) {
    				Toast.makeText(getActivity(), "网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
    			} else {
    				SocietyAffair affair = new SocietyAffair();
    				affair.getArticleList(sp.getString("ss", ""), id, "0", COUNT + "", mOnFetched);
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	};
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position 0 is the list header, so items start at 1
        if (null != mListEntity && null != mList && position >= 1 && position <= mList.size()) {
            Intent intent = new Intent(getActivity(), WebAty.class);
            // Items whose urltype is "1" open their external URL; "0" and every other value open
            // the inner URL base followed by the item id.
            if ("0".equals(mList.get(position - 1).getUrltype())) {
                intent.putExtra("url", mListEntity.getResult().getInnerurl() + mList.get(position - 1).getId());
            } else if ("1".equals(mList.get(position - 1).getUrltype())) {
                intent.putExtra("url", mList.get(position - 1).getExtralurl());
            } else {
                intent.putExtra("url", mListEntity.getResult().getInnerurl() + mList.get(position - 1).getId());
            }
            getActivity().startActivity(intent);
        }
    }
}
