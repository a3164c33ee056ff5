/*
 * Shows a two-pane regimen report. The patient number, a display name and a JSON file name come
 * from the fragment arguments. The file name selects a text file that an OssJsonThread is started
 * for, and its reply arrives in handler_result with code 101. Gson parses the reply into an
 * HecanBingzhengTiaoyangEntity, and init_tiaoyang_data turns it into six left-hand categories,
 * each holding its own TizhiItem rows. Clicking a left row selects it and loads that category's
 * rows into the right-hand list.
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
import com.google.gson.JsonSyntaxException;
import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiLeftAdapter;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiRightAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiBean;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;
import com.uh.medicine.tworecyclerview.utils.MyUtils;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.HecanBingzhengTiaoyangEntity;
import com.uh.medicine.ui.activity.analyze.uinew.reportui.OssJsonThread;

import java.util.ArrayList;
import java.util.List;

/**
 * The views and both adapters are created in onCreateView before the fetch starts, so they exist
 * when the handler fills them.
 */
public class ZhengTiaoyangFragment extends Fragment {
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private TizhiLeftAdapter leftAdapter;
    private TizhiRightAdapter rightAdapter;

    /**
     * The categories built from the parsed entity. They are cleared and rebuilt on every
     * successful parse and indexed by left-list position when a row is clicked.
     */
    private final List<TizhiBean> leftList = new ArrayList<>();
    private final List<TizhiItem> rightList = new ArrayList<>();
    private final List<TizhiItem> rightDataList = new ArrayList<>();
    private String patno = "";
    private String session = "";

    private String oss_url = "";


    /**
     * Stays null until a reply parses; every init_* method dereferences it, so they may run only
     * after a successful parse.
     */
    private HecanBingzhengTiaoyangEntity mEntity_hecan_tiaoyang;


    private LinearLayout  ll_fenzhen_report_pusle_noresult;
    private String zhenghoufilename="";
    private String zhenghouname="";

    @Override
    public void onStart() {
        super.onStart();
        Log.d("FezenTizhi", "onStart is invoke");
        if (!isAdded()) {
            // 判断Fragment是否已经添加到FragmentManager中

        } else {
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化根界面
        View view = inflater.inflate(R.layout.activity_fenzhen_fragment_pdf, null);
        // Must run before the fetch below, because init_tiaoyang_data writes into the adapters set
        // up here.
        initView(view);
        // getArguments() is null when the creator attached no Bundle, and this line would then
        // throw; the creator must supply "patno", "zhenghouname" and "zhenghoufilename".
        patno = getArguments().getString("patno"); // 获取传递过来的数据
        //        取出名称
        zhenghouname = getArguments().getString("zhenghouname");
//        取出fiename
        zhenghoufilename = getArguments().getString("zhenghoufilename");
        Log.d("FezenTongue", patno);
        // The file name chooses which remote JSON to load, while zhenghouname is shown later as
        // the "名称" row of the first category.
        getzhengzhou_tiaoyangyuanze(zhenghoufilename);


        return view;

    }

    private void initView(View view) {

        leftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_right);
        ll_fenzhen_report_pusle_noresult = (LinearLayout) view.findViewById(R.id.ll_fenzhen_report_pusle_noresult);


        // The no-result panel starts hidden; the two lists are shown empty until data arrives.
        ll_fenzhen_report_pusle_noresult.setVisibility(View.GONE);


        initLeftRecyclerView();
        initRightRecyclerView();
    }

    /**
     * 初始化左边的RecyclerView
     */
    private void initLeftRecyclerView() {
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator)leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//去除默认动画

        // The click listener passes only the position on, and onClickLeftItem looks the category
        // up in leftList by that index.
        leftAdapter = new TizhiLeftAdapter();
        leftRecyclerView.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<TizhiBean>() {
            @Override
            public void onItemClick(TizhiBean item, int position) {
                onClickLeftItem(position);

            }

        });

    }

    /**
     * 初始化右边的RecyclerView
     */
    private void initRightRecyclerView() {
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        rightAdapter = new TizhiRightAdapter();
        rightRecyclerView.setAdapter(rightAdapter);

        rightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<TizhiItem>() {
            @Override
            public void onItemClick(TizhiItem item, int position) {
                // A right-row tap only shows that row's name as a short toast.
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
     * 当左侧列表被点击
     *
     */
    private void onClickLeftItem(int position) {
        // Positions match leftList order because leftAdapter was given leftList itself. Rows exist
        // to click only after a parse, so the index is always in range.
        leftAdapter.setSelectedPosition(position);
        //让列表滚动到相应的位置，居中显示（原理是获取控件的高度，让该控件滚动到屏幕中间）
        MyUtils.moveToMiddle(leftRecyclerView, position);
        // Swaps the right pane to the clicked category's rows, then a full refresh redraws them.
        rightAdapter.setListData(leftList.get(position).list);
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * 当右侧列表发生滚动时
     */
    private void onScrollRightListScrolled() {
        LinearLayoutManager layoutManager = (LinearLayoutManager)rightRecyclerView.getLayoutManager();
        int index = layoutManager.findFirstVisibleItemPosition();

    }

    /**
     * Appends ".txt" to the given name under a fixed folder, so name "abc" fetches
     * ".../json_tiaoyang/abc.txt". A null name becomes "null.txt" through string concatenation.
     */
    public void getzhengzhou_tiaoyangyuanze(  String json_name) {
//        oss地址
        String url = "https://oss-bucket.example/tcm/hecan/result/json_tiaoyang/"+json_name+".txt";
        Log.d("hecanresult",url);
        // The code 101 passed here is the only what value handler_result acts on.
        OssJsonThread zhengzhuang_jieshi_Thread = new OssJsonThread(getActivity(), url, handler_result, 101);
        zhengzhuang_jieshi_Thread.start();
    }

    /**
     * A Handler built with no Looper argument binds to the creating thread's Looper, so replies
     * are handled on the thread that created the fragment, where the adapters may be changed.
     */
    Handler handler_result = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    Log.d("hecanjieshi", msg.obj.toString());
                    // A reply containing "NoSuchKey" is treated as a missing file, and the lists
                    // are left as they were.
                    if (msg.obj.toString().contains("NoSuchKey")) {
                        Log.d("hecanjieshi", "oss文件不存在");
                    } else {
                        try {
                            mEntity_hecan_tiaoyang = new Gson().fromJson(msg.obj.toString(), HecanBingzhengTiaoyangEntity.class);
                        } catch (JsonSyntaxException e) {
                            Log.d("hecanjieshi", "json解析失败");
                            // On a parse error the lists and previous entity are left unchanged,
                            // and the case exits without rebuilding.
                            break;
                        }
                        init_tiaoyang_data();

                    }
                    break;
            }
        }

    };

    /**
     * The call order fixes the left order: 调养原则, 饮食, 经络, 日常保健, 常用中药, 常用方剂. Clearing first makes
     * their ids 1 to 6.
     */
    private void init_tiaoyang_data(){
        leftList.clear();
        init_tiaoyangyuanze_data();
        init_yinshi_data();
        init_jingluo_data();
        init_baojian_data();
        init_zhongyao_data();
        init_fangji_data();
        leftAdapter.setListData(leftList);
        // Each builder adds exactly one category, so index 0 always exists here. The first
        // category is selected and its rows fill the right pane.
        leftAdapter.setSelectedPosition(0);
        rightAdapter.setListData(leftList.get(0).list);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    private void init_tiaoyangyuanze_data(){
//        调养原则

//        名称
        List<TizhiItem> list = new ArrayList<>();
        // In this file a first argument of 2 marks a group heading whose second text is "", while
        // 1 marks a label-and-text row.
        TizhiItem smallItem_hecanresult_name = new TizhiItem(1, 1, "名称", zhenghouname, 1);
        list.add(smallItem_hecanresult_name);
//        总则
        TizhiItem smallItem_hecanresult_yuanze = new TizhiItem(1, 1, "调养总则", mEntity_hecan_tiaoyang.tiaoyangyuanze, 1);
        list.add(smallItem_hecanresult_yuanze);

        // The id is the current size plus one, so after the clear this first category gets 1.
        TizhiBean bean = new TizhiBean(leftList.size() + 1, "调养原则", list);
        leftList.add(bean);
    }
    private void init_yinshi_data(){
        List<TizhiItem> list = new ArrayList<>();
        TizhiItem smallItem_hecanresult_yinshiyuanze = new TizhiItem(1, 1, "饮食原则", mEntity_hecan_tiaoyang.yinshiyuanze, 1);
        list.add(smallItem_hecanresult_yinshiyuanze);

        //        代茶饮
        if (mEntity_hecan_tiaoyang.daichayin!=null){
            TizhiItem smallItem_hecanresult_daichayin = new TizhiItem(2, 1, "代茶饮", "", 1);
            list.add(smallItem_hecanresult_daichayin);
            for (int i=0;i<mEntity_hecan_tiaoyang.daichayin.size();i++){
                TizhiItem smallItem_daichayin_name = new TizhiItem(1, 1, mEntity_hecan_tiaoyang.daichayin.get(i).chaname, mEntity_hecan_tiaoyang.daichayin.get(i).detail, 1);
                list.add(smallItem_daichayin_name);
            }
        }
//        饭菜
        if (mEntity_hecan_tiaoyang.fancai!=null){
            // Same pattern as 代茶饮: the "饭菜" heading row, then one row per dish with its name and
            // detail.
            TizhiItem smallItem_hecanresult_daichayin = new TizhiItem(2, 1, "饭菜", "", 1);
            list.add(smallItem_hecanresult_daichayin);
            for (int i=0;i<mEntity_hecan_tiaoyang.fancai.size();i++){
                TizhiItem smallItem_daichayin_name = new TizhiItem(1, 1, mEntity_hecan_tiaoyang.fancai.get(i).yinshi_name, mEntity_hecan_tiaoyang.fancai.get(i).detail, 1);
                list.add(smallItem_daichayin_name);
            }
        }
//        粥汤
        if (mEntity_hecan_tiaoyang.zhoutang!=null){
            // The 粥汤 group repeats that pattern; all three groups share this one category.
            TizhiItem smallItem_hecanresult_daichayin = new TizhiItem(2, 1, "粥汤", "", 1);
            list.add(smallItem_hecanresult_daichayin);
            for (int i=0;i<mEntity_hecan_tiaoyang.zhoutang.size();i++){
                TizhiItem smallItem_daichayin_name = new TizhiItem(1, 1, mEntity_hecan_tiaoyang.zhoutang.get(i).yinshi_name, mEntity_hecan_tiaoyang.zhoutang.get(i).detail, 1);
                list.add(smallItem_daichayin_name);
            }
        }

        TizhiBean bean = new TizhiBean(leftList.size() + 1, "饮食", list);
        leftList.add(bean);
    }
    private void init_jingluo_data(){
//        经络
        List<TizhiItem> list = new ArrayList<>();
        // This fixed notice is always the first row, even when no acupoints are present.
        TizhiItem smallItem_hecanresult_yinshiyuanze = new TizhiItem(1, 1, "安全提示", "只提供经络穴位，请到专业医师进行按摩治疗", 1);
        list.add(smallItem_hecanresult_yinshiyuanze);
        if (mEntity_hecan_tiaoyang.jingluo!=null){
            TizhiItem smallItem_hecanresult_zhenjiu = new TizhiItem(2, 1, "针灸", "", 1);
            list.add(smallItem_hecanresult_zhenjiu);
            for (int i=0;i<mEntity_hecan_tiaoyang.jingluo.size();i++){
                // Acupoint rows have an empty label and a 1-based number before the text, so a
                // second entry "X" shows as "2.X".
                TizhiItem smallItem_zhenjiu_name = new TizhiItem(1, 1, "", (i+1)+"."+mEntity_hecan_tiaoyang.jingluo.get(i).zhenjiu, 1);
                list.add(smallItem_zhenjiu_name);
            }
        }
        TizhiBean bean = new TizhiBean(leftList.size() + 1, "经络", list);
        leftList.add(bean);
    }
//    保健
    private void init_baojian_data(){
        List<TizhiItem> list = new ArrayList<>();
        // With a null baojian list the category is still added with zero rows, which keeps six
        // categories and their ids stable.
        if (mEntity_hecan_tiaoyang.baojian!=null){
            for (int i=0;i<mEntity_hecan_tiaoyang.baojian.size();i++){
                TizhiItem smallItem_zhenjiu_name = new TizhiItem(1, 1, mEntity_hecan_tiaoyang.baojian.get(i).type,mEntity_hecan_tiaoyang.baojian.get(i).detail, 1);
                list.add(smallItem_zhenjiu_name);
            }
        }
        TizhiBean bean = new TizhiBean(leftList.size() + 1, "日常保健", list);
        leftList.add(bean);
    }
//    中药
    private void init_zhongyao_data(){
        List<TizhiItem> list = new ArrayList<>();
        // Always one row holding the zhongyao text as parsed, even if that field is null.
        TizhiItem smallItem_zhongyao = new TizhiItem(1, 1, "常用中药", mEntity_hecan_tiaoyang.zhongyao, 1);
        list.add(smallItem_zhongyao);

        TizhiBean bean = new TizhiBean(leftList.size() + 1, "常用中药", list);
        leftList.add(bean);
    }
    private void init_fangji_data(){
//        方剂
        List<TizhiItem> list = new ArrayList<>();
        if (mEntity_hecan_tiaoyang.fangji!=null){
            for (int i=0;i<mEntity_hecan_tiaoyang.fangji.size();i++){
                // Each formula adds four rows: its name as a heading, then 功用, 主治 and 配方. Two
                // formulas therefore give eight rows.
                TizhiItem smallItem_fangji_fangji = new TizhiItem(2, 1, mEntity_hecan_tiaoyang.fangji.get(i).changyongfangji, "", 1);
                list.add(smallItem_fangji_fangji);
                TizhiItem smallItem_fangji_gongyong = new TizhiItem(1, 1, "功用", mEntity_hecan_tiaoyang.fangji.get(i).gongyong, 1);
                list.add(smallItem_fangji_gongyong);
                TizhiItem smallItem_fangji_zhuzhi = new TizhiItem(1, 1, "主治", mEntity_hecan_tiaoyang.fangji.get(i).zhuzhi, 1);
                list.add(smallItem_fangji_zhuzhi);
                TizhiItem smallItem_fangji_peifang = new TizhiItem(1, 1, "配方", mEntity_hecan_tiaoyang.fangji.get(i).peifang, 1);
                list.add(smallItem_fangji_peifang);
            }
        }

        // Added even when fangji is null, so the left list always ends with this category.
        TizhiBean bean = new TizhiBean(leftList.size() + 1, "常用方剂", list);
        leftList.add(bean);
    }


}
