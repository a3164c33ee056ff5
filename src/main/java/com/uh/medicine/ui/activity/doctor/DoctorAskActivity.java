/*
 * Shows a feed screen with three featured categories above a pull-to-refresh, paged post list.
 * onCreate builds one SocietyAffair.OnFetched callback, binds the views, then requests the
 * category list and the first page of posts, and both replies arrive in that callback. A category
 * reply stores its first three entries and posts a message so the handler fills in the icons and
 * names. A post reply either appends to or replaces the parallel lists mWeiboList and mPicsList,
 * then moves mCurStart to the list size for the next page. Tapping a category icon opens
 * SingleShequActivity, and tapping a post opens CommentActivity, each with the chosen item's
 * fields in a Bundle.
 */
package com.uh.medicine.ui.activity.doctor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uh.medicine.R;
import com.uh.medicine.adapter.TopicListAdapter;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.model.SendResult;
import com.uh.medicine.data.zz.model.WeiBoCateEntity;
import com.uh.medicine.data.zz.model.WeiBoListResultEntity;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.utils.NetworkUtils;
import com.uh.medicine.widget.CircleImageView;
import com.uh.medicine.widget.MyGridview;
import com.uh.medicine.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈页面
 */
public class DoctorAskActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Message code posted once all three category entries are stored, telling the handler it can
     * draw them.
     */
    private static final int HANDLER_GET_CATE = 1;
    private static final int HANDLER_GET_TOPIC_LIST = 2;

    private CircleImageView ivShequ1;
    private CircleImageView ivShequ2;
    private CircleImageView ivShequ3;
    private CircleImageView ivShequ4;
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvName3;

    private MyGridview imGrid;

    /**
     * Posts shown by the list, kept index-aligned with mPicsList, where entry i holds the full
     * image URLs of post i. Both list objects are handed to TopicListAdapter, so reassigning
     * either field needs a new adapter.
     */
    private List<WeiBoListResultEntity.WeibolistEntity> mWeiboList = new ArrayList<>();
    private List<List<String>> mPicsList = new ArrayList<>();

    private WeiBoListResultEntity.ResultEntity mResultEntitiy;
    /**
     * First three entries of the last category reply, set only when that reply had at least three;
     * they stay null until then, and sendHotData treats null as nothing to open.
     */
    private WeiBoCateEntity.ResultEntity.CatelistEntity mCateListEntity1;
    private WeiBoCateEntity.ResultEntity.CatelistEntity mCateListEntity2;
    private WeiBoCateEntity.ResultEntity.CatelistEntity mCateListEntity3;

    private WeiBoCateEntity mWeiboCateEntity;

    private RelativeLayout relToMore;
    private XListView lvTopic;
    private TopicListAdapter mAdapter;

    private ProgressDialog mDialog;

    private boolean isShow = true;
    /**
     * True appends the next page, as in load more and the first load from onCreate; false replaces
     * the list, as in pull to refresh.
     */
    private boolean isLoad = true;
    private static final int COUNT = 10;
    /**
     * Offset for the next load-more request, set to the number of posts held after each reply;
     * after a first page of 10 it is 10, so load more asks for start "10".
     */
    private int mCurStart = 0;
    private String basepath;
    /**
     * Image base path from the last post reply; it is prefixed to each picture name and passed on
     * to CommentActivity.
     */
    private String mBasePath;
    /**
     * 存储整个需要的文件信息
     */
    private SharedPreferences sp;

    /**
     * Binds the three featured category icons, their names and the more link; the icons route to
     * onClick, which maps each one to its slot.
     */
    public void initHotShequ() {
        relToMore = (RelativeLayout) findViewById(R.id.friend_circle_to_more);
        relToMore.setOnClickListener(this);

        ivShequ1 = (CircleImageView) findViewById(R.id.friend_circle_hot_cate_1_icon);
        ivShequ1.setOnClickListener(this);
        tvName1 = (TextView) findViewById(R.id.friend_circle_hot_cate_1_name);

        ivShequ2 = (CircleImageView) findViewById(R.id.friend_circle_hot_cate_2_icon);
        ivShequ2.setOnClickListener(this);
        tvName2 = (TextView) findViewById(R.id.friend_circle_hot_cate_2_name);

        ivShequ3 = (CircleImageView) findViewById(R.id.friend_circle_hot_cate_3_icon);
        ivShequ3.setOnClickListener(this);
        tvName3 = (TextView) findViewById(R.id.friend_circle_hot_cate_3_name);
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
            }
            // Runs after onWeiBoCateFetched has stored all three entries; each icon URL is the
            // reply's picpath joined directly to the entry's picurl, with no separator added.
            if (msg.what == HANDLER_GET_CATE) {
                String basepath = mWeiboCateEntity.getResult().getPicpath();
                String picUrl1 = mCateListEntity1.getPicurl();
                String picUrl2 = mCateListEntity2.getPicurl();
                String picUrl3 = mCateListEntity3.getPicurl();
                ImageLoader.getInstance().displayImage(
                        basepath + picUrl1, ivShequ1);
                ImageLoader.getInstance().displayImage(
                        basepath + picUrl2, ivShequ2);
                ImageLoader.getInstance().displayImage(
                        basepath + picUrl3, ivShequ3);
                tvName1.setText(mCateListEntity1.getName());
                tvName2.setText(mCateListEntity2.getName());
                tvName3.setText(mCateListEntity3.getName());
            }
        }
    };

    /**
     * 手动刷新数据
     *
     * @param start 开始序列
     * @param count 数量
     */
    public void getWeiboListData(String start, String count) {
        // When offline it shows a toast and ends the loading dialog and both list animations, so
        // nothing is left spinning; no request is made.
        if (!NetworkUtils.isNetworkConnected(DoctorAskActivity.this)) {
            Toast.makeText(DoctorAskActivity.this, "网络连接错误！请检查网络是否正常！", Toast.LENGTH_LONG).show();
            mDialog.dismiss();
            lvTopic.stopLoadMore();
            lvTopic.stopRefresh();
        } else {
            SocietyAffair affair = new SocietyAffair();
            // Sends the "ss" preference value (an empty string if it is absent) with start and
            // count as strings; the reply comes to mOnFetched.onHotWeiBoListFetched.
            affair.getHotWeiboList(sp.getString("ss", ""), start, count, mOnFetched);
        }
    }

    /**
     * 手动刷新数据
     */
    public void getCateList() {
        if (!NetworkUtils.isNetworkConnected(DoctorAskActivity.this)) {
            Toast.makeText(DoctorAskActivity.this, "网络连接错误！请检查网络是否正常！", Toast.LENGTH_LONG).show();
            mDialog.dismiss();
            lvTopic.stopLoadMore();
            lvTopic.stopRefresh();
        } else {
            SocietyAffair affair = new SocietyAffair();
            // The reply lands in mOnFetched.onWeiBoCateFetched, which needs at least three
            // categories to show anything.
            affair.getWeiboCate(sp.getString("ss", ""), mOnFetched);
        }
    }


    public void initListView() {
        lvTopic = (XListView) findViewById(R.id.lv_topic);

        // The adapter holds these two list objects directly, so appending to them and calling
        // notifyDataSetChanged is enough, while replacing them needs a new adapter.
        mAdapter = new TopicListAdapter(this, mPicsList, mWeiboList, handler);
        lvTopic.setAdapter(mAdapter);
        lvTopic.setOnItemClickListener(this);
        lvTopic.setPullRefreshEnable(true);
        lvTopic.setPullLoadEnable(true);
        lvTopic.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh reloads the categories and restarts the posts at offset 0 in replace
                // mode.
                isLoad = false;
                getCateList();
                getWeiboListData("0", "10");
            }

            @Override
            public void onLoadMore() {
                isLoad = true;
                // Load more asks for 10 posts starting after the ones already held.
                getWeiboListData(mCurStart + "", "10");
            }
        });
    }


    public void setOnFetched() {
        // One callback object serves both requests, so it must exist before getCateList or
        // getWeiboListData runs, since both pass this field.
        mOnFetched = new SocietyAffair.OnFetched() {

            @Override
            public void onWeiBoCateFetched(WeiBoCateEntity cateEntity) {
                super.onWeiBoCateFetched(cateEntity);
                // rs is compared as text; the value 1001 shows a re-login dialog and leaves the
                // current categories untouched.
                if ("1001".equals(String.valueOf(cateEntity.getRs()))) {
                    MyDialogUtil.getInstance(DoctorAskActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                } else {
                    mWeiboCateEntity = cateEntity;
                    if (mWeiboCateEntity != null) {
                        // With fewer than three categories nothing is stored or drawn, and any
                        // earlier entries stay in place.
                        if (mWeiboCateEntity.getResult().getCatelist().size() < 3) {
                        } else {
                            mCateListEntity1 = mWeiboCateEntity.getResult().getCatelist().get(0);
                            mCateListEntity2 = mWeiboCateEntity.getResult().getCatelist().get(1);
                            mCateListEntity3 = mWeiboCateEntity.getResult().getCatelist().get(2);
                            handler.sendEmptyMessage(HANDLER_GET_CATE);
                        }
                    }
                }
            }

            @Override
            public void onHotWeiBoListFetched(WeiBoListResultEntity listEntity) {
                if ("1001".equals(listEntity.getRs())) {
                    MyDialogUtil.getInstance(DoctorAskActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                } else {
                    super.onWeiBoListFetched(listEntity);
                    mDialog.dismiss();
                    mResultEntitiy = listEntity.getResult();
                    if (mResultEntitiy != null) {
                        mBasePath = mResultEntitiy.getPicpath();
                        // Append mode: it builds one URL list per new post and adds those before
                        // the posts themselves, keeping both lists index-aligned, then notifies
                        // the existing adapter.
                        if (isLoad) {
                            for (int i = 0; i < listEntity.getResult().getWeibolist().size(); i++) {
                                List<String> list = getPicUrls(mBasePath, listEntity.getResult().getWeibolist().get(i).getPic());
                                mPicsList.add(list);
                            }
                            List<WeiBoListResultEntity.WeibolistEntity> tempList = mResultEntitiy.getWeibolist();
                            for (int i = 0; i < tempList.size(); i++) {
                                mWeiboList.add(tempList.get(i));
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (!isLoad) {
                            // Replace mode: the reply's own list becomes mWeiboList, so a fresh
                            // picture list and a new adapter are built around the new objects,
                            // because the old adapter still points at the old lists.
                            mWeiboList = mResultEntitiy.getWeibolist();
                            List<List<String>> tmpList = new ArrayList<List<String>>();
                            for (int i = 0; i < listEntity.getResult().getWeibolist().size(); i++) {
                                List<String> list = getPicUrls(mBasePath, listEntity.getResult().getWeibolist().get(i).getPic());
                                tmpList.add(list);
                            }
                            mPicsList = tmpList;
                            mAdapter = new TopicListAdapter(DoctorAskActivity.this, mPicsList, mWeiboList, handler);
                            lvTopic.setAdapter(mAdapter);
                        }
                        // The next load-more offset equals the posts now held; after a refresh
                        // that returned 10 it resets to 10.
                        mCurStart = mWeiboList.size();
                    }
                    // Runs whether or not the reply had a result, ending both pull animations.
                    lvTopic.stopLoadMore();
                    lvTopic.stopRefresh();
                }
            }

            @Override
            public void onDelWeiBoSuccess(SendResult result) {
                super.onDelWeiBoSuccess(result);
            }

        };
    }

    /**
     * Turns a comma-separated picture string into full URLs by prefixing basepath to each part;
     * for basepath "p/" and pics "a.jpg,b.jpg" it returns ["p/a.jpg", "p/b.jpg"]. Null or empty
     * input gives an empty list, so every post still gets its own entry in mPicsList.
     */
    private List<String> getPicUrls(String basepath, String pics) {
        List<String> list = new ArrayList<String>();
        if (pics != null && !"".equals(pics)) {
            Log.w("pic[]", pics.split(",").length + "\n" + pics.split(",")[0]);
            for (int i = 0; i < pics.split(",").length; i++) {
                list.add(basepath + pics.split(",")[i]);
            }
            return list;
        }
        return new ArrayList<>();
    }

    SocietyAffair.OnFetched mOnFetched;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_circle);
        // Preferences file holding the "ss" value sent with every request.
        sp = getSharedPreferences("user", MODE_PRIVATE);
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在加载...");
        mDialog.show();
        // Order matters here: the callback is created before any request uses it, and lvTopic is
        // bound before the fetches, whose offline path touches it. isLoad starts true, so the
        // first page appends to the empty lists.
        setOnFetched();
        initHotShequ();
        initListView();
        getCateList();
        getWeiboListData("0", COUNT + "");
    }

    /**
     * 获取热门话题Data
     *
     * @param which 点击的是第几个话题
     */
    public void sendHotData(int which) {
        if (!NetworkUtils.isNetworkConnected(DoctorAskActivity.this)) {
            Toast.makeText(this, "网络连接错误！请检查网络是否正常！", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, SingleShequActivity.class);
            // Defaults to the first category, so a which outside 1 to 3 opens that one.
            WeiBoCateEntity.ResultEntity.CatelistEntity mTempCateListEntity = mCateListEntity1;
            switch (which) {
                case 1:
                    mTempCateListEntity = mCateListEntity1;
                    break;
                case 2:
                    mTempCateListEntity = mCateListEntity2;
                    break;
                case 3:
                    mTempCateListEntity = mCateListEntity3;
                    break;
            }
            // If the categories are not loaded yet, the click is ignored.
            if (mTempCateListEntity == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // SingleShequActivity receives the category id and name under the keys cateId and
            // name.
            bundle.putString("cateId", mTempCateListEntity.getId());
            bundle.putString("name", mTempCateListEntity.getName());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Checks connectivity before any click; the more link and any other view fall to the
        // default case and do nothing.
        if (!NetworkUtils.isNetworkConnected(DoctorAskActivity.this)) {
            Toast.makeText(DoctorAskActivity.this, "网络连接错误！请检查网络是否正常！", Toast.LENGTH_LONG).show();
            mDialog.dismiss();
        } else {
            switch (v.getId()) {
                case R.id.friend_circle_hot_cate_1_icon:
                    sendHotData(1);
                    break;
                case R.id.friend_circle_hot_cate_2_icon:
                    sendHotData(2);
                    break;
                case R.id.friend_circle_hot_cate_3_icon:
                    sendHotData(3);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取社区页面Data
     *
     * @param entity 点击的数据
     */
    public void sendWeiboData(WeiBoListResultEntity.WeibolistEntity entity) {
        if (!NetworkUtils.isNetworkConnected(DoctorAskActivity.this)) {
            Toast.makeText(DoctorAskActivity.this, "网络连接错误！请检查网络是否正常！", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("mWeiboId", entity.getId());
            bundle.putString("uid", entity.getUid());
            bundle.putString("uname", entity.getUname());
            bundle.putString("content", entity.getContent());
            bundle.putString("cateid", entity.getCateid());
            bundle.putString("catename", entity.getCatename());
            // Passes the raw comma-separated pic string along with mBasePath, not the URLs built
            // by getPicUrls.
            bundle.putString("basepath", mBasePath);
            bundle.putString("pics", entity.getPic());
            System.out.println("sendpics:" + entity.getPic());
            bundle.putString("createTime", entity.getCreate_time());
            bundle.putString("commentAccount", entity.getComment_count());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is shifted by one, so position 1 maps to mWeiboList index 0.
        sendWeiboData(mWeiboList.get(position - 1));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
