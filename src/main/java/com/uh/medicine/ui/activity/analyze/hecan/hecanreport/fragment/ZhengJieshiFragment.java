/*
 * Shows a two-pane report: a left list of categories chooses which rows fill the right list. When
 * the view is created, the fragment reads its arguments and starts an OssJsonThread for a JSON
 * text file named by the "zhenghoufilename" argument, handing it handler_result and code 101. When
 * that handler gets code 101, it parses the text into a HecanBingzhengJieshiEntity. It then
 * rebuilds leftList as an explanation section followed by a warning section and selects the first
 * one. Tapping a left entry swaps the right adapter's data to that entry's rows, and a parse
 * failure shows the no-result panel instead.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiLeftAdapter;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiRightAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiBean;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;
import com.uh.medicine.tworecyclerview.utils.MyUtils;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.Ask3ListBean;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.HecanBingzhengJieshiEntity;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.HecanResultAsk3Entity;
import com.uh.medicine.ui.activity.analyze.uinew.reportui.OssJsonThread;

import java.util.ArrayList;
import java.util.List;

public class ZhengJieshiFragment extends Fragment {

    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private TizhiLeftAdapter leftAdapter;
    private TizhiRightAdapter rightAdapter;
    private LinearLayout ll_fenzhen_report_pusle_noresult;
    /**
     * One bean per left-hand category, in display order; each bean's own list is what the right
     * adapter shows while that category is selected.
     */
    private final List<TizhiBean> leftList = new ArrayList<>();
    private final List<TizhiItem> rightList = new ArrayList<>();
    private final List<TizhiItem> rightDataList = new ArrayList<>();
    private String patno = "";
    private String session = "";
    private String oss_url = "";
    private String zhenghoufilename = "";
    /**
     * Set only in handler_result and null until a download has been parsed; the init_jieshi
     * builders read its fields without checking.
     */
    private HecanBingzhengJieshiEntity mEntity_hecan_jieshi;
    /**
     * Parcelable taken from the arguments; init_bing_data, init_qian_data and init_result_data
     * read its text and JSON fields.
     */
    private HecanResultAsk3Entity mEntity_hecanresult;

    @Override
    public void onStart() {
        super.onStart();

        Log.d("FezenTizhi", "onStart is invoke");

        if (isAdded()) {
        }


    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so no container layout params are applied to the root view.
        View view = inflater.inflate(R.layout.activity_fenzhen_fragment_pdf, null);

        initView(view);

        //获取传递过来的值
        session = getArguments().getString("session");
        patno = getArguments().getString("patno");
        mEntity_hecanresult = getArguments().getParcelable("hecanresult");
        zhenghoufilename = getArguments().getString("zhenghoufilename");
        Log.d("FezenTongue", patno);

        // Runs after initView so the adapters and the no-result panel exist before any result can
        // reach the handler.
        init_data();

        return view;
    }

    private void initView(View view) {

        leftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_right);
        ll_fenzhen_report_pusle_noresult = (LinearLayout) view.findViewById(R.id.ll_fenzhen_report_pusle_noresult);
        // Hidden at start; only a failed or null parse in handler_result makes it visible.
        ll_fenzhen_report_pusle_noresult.setVisibility(View.GONE);

        initLeftRecyclerView();
        initRightRecyclerView();
    }

    private void initLeftRecyclerView() {

        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 取消局部刷新时候的闪烁效果
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        leftAdapter = new TizhiLeftAdapter();
        leftRecyclerView.setAdapter(leftAdapter);

        // The clicked bean is ignored and only its position is passed on, so onClickLeftItem looks
        // the bean up again in leftList.
        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<TizhiBean>() {

            @Override
            public void onItemClick(TizhiBean item, int position) {
                onClickLeftItem(position);
            }
        });
    }

    private void initRightRecyclerView() {

        rightRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        rightAdapter = new TizhiRightAdapter();
        rightRecyclerView.setAdapter(rightAdapter);

        rightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<TizhiItem>() {

            @Override
            public void onItemClick(TizhiItem item, int position) {

                Toast.makeText(getActivity(), item.name, Toast.LENGTH_SHORT).show();
            }
        });

        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                onScrollRightListScrolled();
            }
        });
    }

    /**
     * position indexes leftList, which is the same list handed to leftAdapter in init_jieshi_data,
     * so both stay aligned; after a load, tapping position 1 shows the 疾病预警 rows.
     */
    private void onClickLeftItem(int position) {

        // 改变左侧的选择位置
        leftAdapter.setSelectedPosition(position);
        // 将选中项移动到中间
        MyUtils.moveToMiddle(leftRecyclerView, position);
        // 更新右侧全部数据
        rightAdapter.setListData(leftList.get(position).list);
        rightAdapter.notifyDataSetChanged();
    }

    // 右侧盒子滚动的处理
    private void onScrollRightListScrolled() {

        // 找到右侧现在第一个可见的item在整体中的位置
        LinearLayoutManager rightManager = (LinearLayoutManager) rightRecyclerView.getLayoutManager();
        int firstItemPosition = rightManager.findFirstVisibleItemPosition();

    }

    //处理返回的结论数据
    Handler handler_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 101 is handled, the same code passed to OssJsonThread in
            // getzhengzhou_jieshi; any other code is ignored.
            switch (msg.what) {
                case 101:
                    Log.d("hecanjieshi", msg.obj.toString());
                    // A JsonParseException is mapped to null, so malformed text and a JSON null
                    // take the same branch: the panel is shown and the lists keep whatever they
                    // held before.
                    try {
                        mEntity_hecan_jieshi = new Gson().fromJson(msg.obj.toString(), HecanBingzhengJieshiEntity.class);
                    } catch (JsonParseException e) {
                        mEntity_hecan_jieshi = null;
                    }
                    if (mEntity_hecan_jieshi == null) {
                        ll_fenzhen_report_pusle_noresult.setVisibility(View.VISIBLE);
                        break;
                    }

                    init_jieshi_data();
                    break;
            }

        }
    };

    /**
     * Clears leftList before rebuilding, so each bean id (leftList.size() + 1) restarts at 1: 症候解释
     * gets 1 and 疾病预警 gets 2. get(0) below cannot fail because both builders always add a bean.
     */
    private void init_jieshi_data(){

        leftList.clear();
        init_bingzhengjieshi_data();
        init_jibingyujing_data();
        leftAdapter.setListData(leftList);
        // Selection and right pane both start on the first category so the panes agree before any
        // click.
        leftAdapter.setSelectedPosition(0);
        rightAdapter.setListData(leftList.get(0).list);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the URL by placing json_name between the fixed folder path and ".txt", so "abc" gives
     * a path ending in "json_zhenduan/abc.txt". The thread gets handler_result and code 101, the
     * only case that handler processes.
     */
    public void getzhengzhou_jieshi(String json_name){

        String url = "https://report-storage.example/tcm/hecan/result/json_zhenduan/"+ json_name +".txt";
        Log.d("hecanresult",  url);
        OssJsonThread zhengzhuang_jieshi_Thread = new OssJsonThread(getActivity(),url,handler_result,101);
        zhengzhuang_jieshi_Thread.start();

    }

    private void init_data() {

        getzhengzhou_jieshi(zhenghoufilename);

    }

    /**
     * Parses ask3_bing as a JSON array of Ask3ListBean, then builds a heading item followed by one
     * numbered row per entry; entries A and B become "1.A" and "2.B".
     */
    private void init_bing_data(){

        Gson gson = new Gson();

        List<Ask3ListBean> ask3_bing_list = gson.fromJson(mEntity_hecanresult.ask3_bing, new TypeToken<List<Ask3ListBean>>() {}.getType());
        List<TizhiItem> list = new ArrayList<>();
        // The heading differs from the numbered rows in its first constructor argument and its
        // empty value.
        TizhiItem smallItem_hecanresult_title = new TizhiItem(2, 1, "现行病状", "", 1);
        list.add(smallItem_hecanresult_title);
        for (int i =0; i< ask3_bing_list.size();i++){

            TizhiItem smallItem_bingzhuang_name = new TizhiItem(1, 1, "", (i+1) +"."+ask3_bing_list.get(i).zhengzhuang, 1);
            list.add(smallItem_bingzhuang_name);

        }
        // The id is one more than the number of beans already added, so it depends on call order.
        TizhiBean bean = new TizhiBean(leftList.size() + 1, "现行病状", list);
        leftList.add(bean);

    }

    /**
     * Built the same way as init_bing_data, but it reads ask3_qian and titles the section 潜在病状.
     */
    private void init_qian_data(){

        Gson gson = new Gson();
        List<Ask3ListBean> ask3_bing_list = gson.fromJson(mEntity_hecanresult.ask3_qian, new TypeToken<List<Ask3ListBean>>() {}.getType());
        List<TizhiItem> list = new ArrayList<>();
        TizhiItem smallItem_hecanresult_title = new TizhiItem(2, 1, "潜在病状", "", 1);
        list.add(smallItem_hecanresult_title);
        for (int i =0; i< ask3_bing_list.size();i++){

            TizhiItem smallItem_bingzhuang_name = new TizhiItem(1, 1, "", (i+1) +"."+ask3_bing_list.get(i).zhengzhuang, 1);
            list.add(smallItem_bingzhuang_name);

        }
        TizhiBean bean = new TizhiBean(leftList.size() + 1, "潜在病状", list);
        leftList.add(bean);

    }

    /**
     * Builds the 检测诊断 category as three label/value rows taken straight from hecanresult,
     * pulseresult and tongueresult, after logging each raw field.
     */
    private void init_result_data(){

        Log.d("hecanresult", mEntity_hecanresult.hecanresult);
        Log.d("hecanresult", mEntity_hecanresult.pulseresult);
        Log.d("hecanresult", mEntity_hecanresult.tongueresult);
        Log.d("hecanresult", mEntity_hecanresult.ask3_bing);
        Log.d("hecanresult", mEntity_hecanresult.ask3_qian);


        List<TizhiItem> list = new ArrayList<>();
        TizhiItem smallItem_hecanresult_name = new TizhiItem(1, 1, "症状", mEntity_hecanresult.hecanresult, 1);
        list.add(smallItem_hecanresult_name);

        TizhiItem smallItem_pusle_name = new TizhiItem(1, 1, "脉象", mEntity_hecanresult.pulseresult, 1);
        list.add(smallItem_pusle_name);

        TizhiItem smallItem_cy_zy = new TizhiItem(1, 1, "舌诊", mEntity_hecanresult.tongueresult, 1);
        list.add(smallItem_cy_zy);

        TizhiBean bean = new TizhiBean(leftList.size() + 1, "检测诊断", list);
        leftList.add(bean);
    }

    /**
     * Splits jibingyujing only on the full-width comma "，", so ASCII commas stay inside one entry;
     * "A，B，C" becomes the heading plus "1.A", "2.B" and "3.C".
     */
    private void init_jibingyujing_data(){

        List<TizhiItem> list = new ArrayList<>();
        TizhiItem smallItem_hecanresult_title = new TizhiItem(2, 1, "疾病预警", "", 1);
        list.add(smallItem_hecanresult_title);
        String[] jibingyujing = mEntity_hecan_jieshi.jibingyujing.split("，");
        for (int i =0;i<jibingyujing.length;i++){

            TizhiItem smallItem_hecanresult_name = new TizhiItem(1, 1, "", (i+1)+"."+jibingyujing[i], 1);
            list.add(smallItem_hecanresult_name);
        }

        TizhiBean bean = new TizhiBean(leftList.size() + 1, "疾病预警", list);
        leftList.add(bean);
    }
    /**
     * Builds the 症候解释 category as rows labelled 名称, 定义 and 成因, holding guishuzhenghou, dingyi and
     * bingyin. init_jieshi_data calls it first, so it becomes the default selection.
     */
    private void init_bingzhengjieshi_data(){

        List<TizhiItem> list = new ArrayList<>();
        TizhiItem smallItem_hecanresult_name = new TizhiItem(1, 1, "名称", mEntity_hecan_jieshi.guishuzhenghou, 1);
        list.add(smallItem_hecanresult_name);

        TizhiItem smallItem_pusle_name = new TizhiItem(1, 1, "定义", mEntity_hecan_jieshi.dingyi, 1);
        list.add(smallItem_pusle_name);

        TizhiItem smallItem_cy_zy = new TizhiItem(1, 1, "成因", mEntity_hecan_jieshi.bingyin, 1);
        list.add(smallItem_cy_zy);

        TizhiBean bean = new TizhiBean(leftList.size() + 1, "症候解释", list);
        leftList.add(bean);
    }

}
