/*
 * Shows a health-regimen report as a two-pane list: categories on the left, the selected
 * category's entries on the right. When the view is created, the fragment reads its arguments,
 * builds both lists and starts a background download of a JSON text file named by the
 * "zhenghoufilename" argument. The result comes back through handler_result, is parsed with Gson
 * and turned into six category beans in leftList. Clicking a left category swaps the right
 * adapter's data to that bean's item list. The first category also uses the "hecanresult" entity
 * passed in the arguments, so both sources must be present before the lists are built.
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
import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiLeftAdapter;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiRightAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiBean;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;
import com.uh.medicine.tworecyclerview.utils.MyUtils;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.HecanBingzhengTiaoyangEntity;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.HecanResultAsk3Entity;
import com.uh.medicine.ui.activity.analyze.uinew.reportui.OssJsonThread;

import java.util.ArrayList;
import java.util.List;

public class HecanTiaoyangyuanzeFragment extends Fragment {

    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;

    private TizhiLeftAdapter leftAdapter;
    private TizhiRightAdapter rightAdapter;

    private final List<TizhiBean> leftList = new ArrayList<>();
    private final List<TizhiItem> rightList = new ArrayList<>();


    private final List<TizhiItem> rightDataList = new ArrayList<>();

    //patno
    private String patno = "";
    //session
    private String session = "";
    private String oss_url = "";
    private String zhenghoufilename = "";


    private LinearLayout ll_fenzhen_report_pusle_noresult;

    /**
     * Null until a download succeeds; every init_*_data method dereferences it, so they run only
     * from the handler's success branch.
     */
    private HecanBingzhengTiaoyangEntity mEntity_hecan_tiaoyang;
    /**
     * Comes from the "hecanresult" parcelable argument and supplies the syndrome text shown in the
     * first category.
     */
    private HecanResultAsk3Entity mEntity_hecanresult;

    @Override
    public void onStart() {
        super.onStart();
        Log.d("FezenTizhi", "onStart is invoke");
        if (isAdded()) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before the download starts, so the adapters exist by the time the handler
        // fills them.
        View view = inflater.inflate(R.layout.activity_hecan_fragment_no_pdf, null);
        initView(view);
        // getArguments() must be non-null and carry "patno", "hecanresult" and "zhenghoufilename",
        // or the log call or the first category's build fails.
        patno = getArguments().getString("patno");
        mEntity_hecanresult = (HecanResultAsk3Entity) getArguments().getParcelable("hecanresult");
        zhenghoufilename = getArguments().getString("zhenghoufilename");
        Log.d("FezenTongue", patno);
        getzhengzhou_tiaoyangyuanze(zhenghoufilename);
        return view;
    }


    private void initView(View view) {
        leftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_right);

        ll_fenzhen_report_pusle_noresult = (LinearLayout) view.findViewById(R.id.ll_fenzhen_report_pusle_noresult);
        ll_fenzhen_report_pusle_noresult.setVisibility(View.GONE);

        initLeftRecyclerView();
        initRightRecyclerView();

    }

    private void initLeftRecyclerView() {
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        leftAdapter = new TizhiLeftAdapter();
        leftRecyclerView.setAdapter(leftAdapter);

        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<TizhiBean>() {
            @Override
            public void onItemClick(TizhiBean item, int index) {
                // The index from the adapter is used directly as a position in leftList, which
                // matches because leftAdapter is given that same list.
                onClickLeftItem(index);
            }
        });
    }

    private void initRightRecyclerView() {
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rightAdapter = new TizhiRightAdapter();
        rightRecyclerView.setAdapter(rightAdapter);

        rightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<TizhiItem>() {
            @Override
            public void onItemClick(TizhiItem item, int index) {
                // Only shows the tapped entry's name; the list contents are not changed.
                Toast.makeText(getActivity(), item.name, Toast.LENGTH_SHORT).show();
            }
        });
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step of the right list, including scrolls started by code.
                onScrollRightListScrolled();
            }
        });
    }


    /**
     * Marks the row as selected, scrolls it toward the centre and then shows that category's items
     * on the right; index must be below leftList.size() or get throws.
     */
    private void onClickLeftItem(int index) {
        //left adapter selected
        leftAdapter.setSelectedPosition(index);
        //center to middle
        MyUtils.moveToMiddle(leftRecyclerView, index);
        rightAdapter.setListData(leftList.get(index).list);
        rightAdapter.notifyDataSetChanged();
    }

    private void onScrollRightListScrolled() {
        // The cast is valid because initRightRecyclerView installs a LinearLayoutManager.
        int firstVisibleItem = ((LinearLayoutManager) rightRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }


    public void getzhengzhou_tiaoyangyuanze(String json_name) {
        // The file name is appended between a fixed directory path and a ".txt" suffix, so
        // json_name must be the bare name without an extension.
        String url = "https://oss.medapp.example/tcm/hecan/result/json_tiaoyang/" + json_name + ".txt";
        Log.d("hecanresult", url);
        // The what code 101 passed here must match the case in handler_result, or the reply is
        // ignored.
        OssJsonThread zhengzhuang_jieshi_Thread = new OssJsonThread(getActivity(), url, handler_result, 101);
        zhengzhuang_jieshi_Thread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * replies from the worker thread are handled there and can touch the views.
     */
    Handler handler_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    Log.d("hecanjieshi", msg.obj.toString());
                    // A body containing "NoSuchKey" is treated as a missing file: it is logged and
                    // the lists keep whatever they held before.
                    if (msg.obj.toString().contains("NoSuchKey")) {
                        Log.d("hecanjieshi", "oss文件不存在");
                    } else {
                        mEntity_hecan_tiaoyang = new Gson().fromJson(msg.obj.toString(), HecanBingzhengTiaoyangEntity.class);
                        init_tiaoyang_data();
                    }
                    break;
            }
        }
    };

    private void init_tiaoyang_data() {
        // Clearing first keeps a repeated response from adding a second set of categories. The
        // call order fixes both the display order and each bean's number.
        leftList.clear();
        init_tiaoyangyuanze_data();
        init_yinshi_data();
        init_jingluo_data();
        init_baojian_data();
        init_zhongyao_data();
        init_fangji_data();

        leftAdapter.setListData(leftList);
        leftAdapter.setSelectedPosition(0);
        // leftList.get(0) is always present here, because the six init methods each add exactly
        // one bean, so the first category starts out selected on both sides.
        rightAdapter.setListData(leftList.get(0).list);

        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    private void init_tiaoyangyuanze_data() {


        List<TizhiItem> list = new ArrayList<>();

        // The first argument of TizhiItem is 1 for ordinary label/detail rows in every method
        // below; group header rows use 2 with an empty detail.
        TizhiItem smallItem_hecanresult_name = new TizhiItem(1, 1, "证候", mEntity_hecanresult.hecanresult, 1);
        list.add(smallItem_hecanresult_name);

        TizhiItem smallItem_hecanresult_yuanze = new TizhiItem(1, 1, "调养总则", mEntity_hecan_tiaoyang.tiaoyangyuanze, 1);
        list.add(smallItem_hecanresult_yuanze);

        // Numbers come from the list size before adding, so this bean gets 1 and the later ones
        // get 2 through 6 in call order.
        TizhiBean bean = new TizhiBean(leftList.size() + 1, "调养原则", list);
        leftList.add(bean);
    }


    private void init_yinshi_data() {


        List<TizhiItem> list = new ArrayList<>();

        // The principle row is always added; each of the three groups below is added only when its
        // list is non-null.
        TizhiItem smallItem_hecanresult_yinshiyuanze = new TizhiItem(1, 1, "饮食原则", mEntity_hecan_tiaoyang.yinshiyuanze, 1);
        list.add(smallItem_hecanresult_yinshiyuanze);
        // A non-null but empty list still adds the header row with nothing under it.
        if (mEntity_hecan_tiaoyang.daichayin != null) {
            TizhiItem smallItem_hecanresult_daichayin = new TizhiItem(2, 1, "代茶饮", "", 1);
            list.add(smallItem_hecanresult_daichayin);
            for (int i = 0; i < mEntity_hecan_tiaoyang.daichayin.size(); i++) {
                TizhiItem smallItem_daichayin_name = new TizhiItem(1, 1, mEntity_hecan_tiaoyang.daichayin.get(i).chaname, mEntity_hecan_tiaoyang.daichayin.get(i).detail, 1);
                list.add(smallItem_daichayin_name);
            }
        }

        if (mEntity_hecan_tiaoyang.fancai != null) {
            TizhiItem smallItem_hecanresult_daichayin = new TizhiItem(2, 1, "饭菜", "", 1);
            list.add(smallItem_hecanresult_daichayin);
            for (int i = 0; i < mEntity_hecan_tiaoyang.fancai.size(); i++) {
                TizhiItem smallItem_daichayin_name = new TizhiItem(1, 1, mEntity_hecan_tiaoyang.fancai.get(i).yinshi_name, mEntity_hecan_tiaoyang.fancai.get(i).detail, 1);
                list.add(smallItem_daichayin_name);
            }
        }

        if (mEntity_hecan_tiaoyang.zhoutang != null) {
            TizhiItem smallItem_hecanresult_daichayin = new TizhiItem(2, 1, "粥汤", "", 1);
            list.add(smallItem_hecanresult_daichayin);
            for (int i = 0; i < mEntity_hecan_tiaoyang.zhoutang.size(); i++) {
                TizhiItem smallItem_daichayin_name = new TizhiItem(1, 1, mEntity_hecan_tiaoyang.zhoutang.get(i).yinshi_name, mEntity_hecan_tiaoyang.zhoutang.get(i).detail, 1);
                list.add(smallItem_daichayin_name);
            }
        }

        TizhiBean bean = new TizhiBean(leftList.size() + 1, "饮食", list);
        leftList.add(bean);
    }

    private void init_jingluo_data() {


        List<TizhiItem> list = new ArrayList<>();

        // This fixed notice row is added even when jingluo is null, so the category is never
        // empty.
        TizhiItem smallItem_hecanresult_yinshiyuanze = new TizhiItem(1, 1, "安全提示", "只提供经络穴位，请到专业医师进行按摩治疗", 1);
        list.add(smallItem_hecanresult_yinshiyuanze);

        if (mEntity_hecan_tiaoyang.jingluo != null) {
            TizhiItem smallItem_hecanresult_zhenjiu = new TizhiItem(2, 1, "针灸", "", 1);
            list.add(smallItem_hecanresult_zhenjiu);
            for (int i = 0; i < mEntity_hecan_tiaoyang.jingluo.size(); i++) {
                // Rows have an empty label and are numbered from 1, so the second entry reads "2."
                // followed by its zhenjiu text.
                TizhiItem smallItem_zhenjiu_name = new TizhiItem(1, 1, "", (i + 1) + "." + mEntity_hecan_tiaoyang.jingluo.get(i).zhenjiu, 1);
                list.add(smallItem_zhenjiu_name);
            }
        }

        TizhiBean bean = new TizhiBean(leftList.size() + 1, "经络", list);
        leftList.add(bean);
    }

    private void init_baojian_data() {


        List<TizhiItem> list = new ArrayList<>();


        // No header row here; if baojian is null the category is still added, with an empty item
        // list.
        if (mEntity_hecan_tiaoyang.baojian != null) {

            for (int i = 0; i < mEntity_hecan_tiaoyang.baojian.size(); i++) {
                TizhiItem smallItem_zhenjiu_name = new TizhiItem(1, 1, mEntity_hecan_tiaoyang.baojian.get(i).type, mEntity_hecan_tiaoyang.baojian.get(i).detail, 1);
                list.add(smallItem_zhenjiu_name);
            }
        }

        TizhiBean bean = new TizhiBean(leftList.size() + 1, "日常保健", list);
        leftList.add(bean);
    }

    private void init_zhongyao_data() {


        List<TizhiItem> list = new ArrayList<>();

        // Added even when zhongyao is null, so this category always has exactly one row.
        TizhiItem smallItem_zhongyao = new TizhiItem(1, 1, "常用中药", mEntity_hecan_tiaoyang.zhongyao, 1);
        list.add(smallItem_zhongyao);

        TizhiBean bean = new TizhiBean(leftList.size() + 1, "常用中药", list);
        leftList.add(bean);
    }

    private void init_fangji_data() {


        List<TizhiItem> list = new ArrayList<>();


        if (mEntity_hecan_tiaoyang.fangji != null) {

            // Each formula yields four rows (a header, then three labelled rows), so two formulas
            // give eight items.
            for (int i = 0; i < mEntity_hecan_tiaoyang.fangji.size(); i++) {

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

        TizhiBean bean = new TizhiBean(leftList.size() + 1, "常用方剂", list);
        leftList.add(bean);
    }
}
