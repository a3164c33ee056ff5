/*
 * Shows a two-pane report: the left list holds section titles and the right list holds the header
 * and entries of the selected section. When the view is created, both lists are set up. A file
 * name is then read from the fragment arguments and turned into a URL, and an OssJsonThread is
 * started that posts the response to handler_result. That handler parses the JSON with Gson into
 * dataResult, rebuilds the left and right data, and selects section 0. Left-item clicks later
 * rebuild the right pane from the same dataResult through getRightDataList.
 */
package com.uh.medicine.ui.activity.fenzhen.fragment;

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
import com.uh.medicine.tworecyclerview.entity.hecan.HecanDataResult;
import com.uh.medicine.tworecyclerview.entity.hecan.HecanResultEntity;
import com.uh.medicine.tworecyclerview.utils.MyUtils;
import com.uh.medicine.tworecyclerview.utils.http.OssJsonThread;

import java.util.ArrayList;
import java.util.List;

public class FezenTizhiRecyberFragment_old extends Fragment {

    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;

    /**
     * leftList has one TizhiBean per section. rightList is every section's header and entries
     * flattened in order, while rightDataList holds only the section the right adapter is showing.
     */
    private final List<TizhiBean> leftList = new ArrayList<>();
    private final List<TizhiItem> rightList = new ArrayList<>();
    private final List<TizhiItem> rightDataList = new ArrayList<>();

    private TizhiLeftAdapter leftAdapter;
    private TizhiRightAdapter rightAdapter;

    private LinearLayout ll_fenzhen_report_pusle_noresult;
    private LinearLayout ll_fenzhen_report_pusle_rv;

    /**
     * Rebuilds rightDataList in place and returns that same shared list instance, so the right
     * adapter always holds one list object whose contents change. For example, if section 2 has
     * three entries, the result has four items: a header with position 2, then three entries with
     * position -1. This reads dataResult, so it must only run after a response has been parsed.
     */
    public List<TizhiItem> getRightDataList(int i){
        rightDataList.clear();
        final List<TizhiItem> list = new ArrayList<>();
        // type 0 is the section title, type 1 an entry of that section
        TizhiItem item = new TizhiItem(0, i,dataResult.getResults().get(i).getTitle(),"", i);
        list.add(item);
        for (int j=0;j<dataResult.getResults().get(i).getHecanList().size();j++){
            HecanResultEntity bean = dataResult.getResults().get(i).getHecanList().get(j);
            HecanResultEntity beanmy = new HecanResultEntity();
            beanmy.setHecanId(bean.getID());
            beanmy.setType(dataResult.getResults().get(i).getTitle());
            beanmy.setResultName(bean.getResultName());
            beanmy.setresultContent(bean.getresultContent());
            beanmy.setSeleteId(i);
            TizhiItem item_sort = new TizhiItem(1, i, bean.getResultName(), bean.getresultContent(), -1);
            list.add(item_sort);
        }
        rightDataList.addAll(list);
        return rightDataList;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container's layout params are not
        // applied to the root view.
        View view = inflater.inflate(R.layout.activity_fenzhen_fragment_pdf, null);
        initView(view);
        // This must follow initView, because gettizhi changes the visibility of layouts that
        // initView looks up.
        gettizhi();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("FezenTizhi","onStart is invoke");
    }

    public void gettizhi(){
        // If the fragment is not attached, nothing is loaded and both layouts keep their inflated
        // visibility.
        if(isAdded()) {
            String str = getArguments().getString("tizhijson");
            if (str != null) {
                ll_fenzhen_report_pusle_noresult.setVisibility(View.GONE);
                Log.d("FezenTizhi", str);
                // String.replace changes every occurrence, not just the extension: "a.xml" becomes
                // "a.json", and "xmlx.xml" becomes "jsonx.json".
                str = str.replace("xml", "json");
                String url = "https://reports.example/test/html/tizhijson/" + str;
                gettizhilist(url);
            } else {
                // With no file name in the arguments, the list area is hidden and the no-result
                // layout stays visible.
                ll_fenzhen_report_pusle_rv.setVisibility(View.GONE);
            }
        }
    }

    private void initView(View view) {
        leftRecyclerView = view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = view.findViewById(R.id.rv_sort_right);
        ll_fenzhen_report_pusle_noresult = view.findViewById(R.id.ll_fenzhen_report_pusle_noresult);
        ll_fenzhen_report_pusle_rv =  view.findViewById(R.id.ll_fenzhen_report_pusle_rv);

        initLeftRecyclerView();
        initRightRecyclerView();
    }

    private HecanDataResult dataResult;
    public void gettizhilist(String url){
        // The request runs on a separate thread, and its result reaches the UI only as a Message
        // whose obj is the response text.
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(),url, handler_result);
        ossJsonThread.start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * handleMessage runs there.
     */
    Handler handler_result = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String info = msg.obj.toString();
            // A response containing "NoSuchKey" is treated as a missing file and leaves both lists
            // untouched.
            if(!(info.contains("NoSuchKey"))) {
                Gson gson = new Gson();
                dataResult = gson.fromJson(msg.obj.toString(), HecanDataResult.class);
                List<HecanResultEntity> hecanresults = new ArrayList<>();
                // Both lists are cleared first so that a repeated response replaces the old data
                // instead of appending to it.
                leftList.clear();
                rightList.clear();
                for (int i = 0; i < dataResult.getResults().size(); i++) {
                    final List<TizhiItem> list = new ArrayList<>();
                    TizhiItem item = new TizhiItem(0, i, dataResult.getResults().get(i).getTitle(), "", i);
                    list.add(item);
                    for (int j = 0; j < dataResult.getResults().get(i).getHecanList().size(); j++) {
                        HecanResultEntity bean = dataResult.getResults().get(i).getHecanList().get(j);
                        HecanResultEntity beanmy = new HecanResultEntity();
                        beanmy.setHecanId(bean.getID());
                        beanmy.setType(dataResult.getResults().get(i).getTitle());
                        beanmy.setResultName(bean.getResultName());
                        beanmy.setresultContent(bean.getresultContent());
                        beanmy.setSeleteId(i);
                        hecanresults.add(beanmy);
                        TizhiItem item_sort = new TizhiItem(1, i, bean.getResultName(), bean.getresultContent(), -1);
                        list.add(item_sort);
                    }
                    TizhiBean bean_c = new TizhiBean(i, dataResult.getResults().get(i).getTitle(), list);
                    leftList.add(bean_c);
                    rightList.addAll(bean_c.list);
                }
                leftAdapter.setListData(leftList);
                // Section 0 is marked as selected even when there are no results. The right pane
                // is filled only when at least one section exists, because getRightDataList(0)
                // would otherwise index past the end.
                leftAdapter.setSelectedPosition(0);
                if (!dataResult.getResults().isEmpty()) {
                    rightAdapter.setListData(getRightDataList(0));
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        }
    };

    private void initLeftRecyclerView() {
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        leftAdapter = new TizhiLeftAdapter();
        leftAdapter.setListData(leftList);
        leftRecyclerView.setAdapter(leftAdapter);

        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<TizhiBean>() {
            @Override
            public void onItemClick(TizhiBean data, int position) {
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
            public void onItemClick(TizhiItem data, int position) {
                // Tapping a right-hand item (header or entry) only shows its name in a short
                // toast.
                Toast.makeText(getActivity(), data.name, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Selecting a section updates the highlight, passes the position to MyUtils.moveToMiddle, and
     * then swaps the right pane to that section's header and entries.
     */
    private void onClickLeftItem(int position) {
        leftAdapter.setSelectedPosition(position);
        MyUtils.moveToMiddle(leftRecyclerView, position);
        rightAdapter.setListData(getRightDataList(position));
        rightAdapter.notifyDataSetChanged();
    }

    private void onScrollRightListScrolled() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rightRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        // The position of the first visible row is used as an index into the full flattened
        // rightList.
        TizhiItem sortData = rightList.get(position);
        int currLeftPosition = sortData.position;
        // Only header items carry their section index, while entries carry -1. So the left
        // selection changes only when a header is the first visible row.
        if (currLeftPosition != -1) {
            MyUtils.moveToMiddle(leftRecyclerView, currLeftPosition);
            leftAdapter.setSelectedPosition(currLeftPosition);
        }
    }
}
