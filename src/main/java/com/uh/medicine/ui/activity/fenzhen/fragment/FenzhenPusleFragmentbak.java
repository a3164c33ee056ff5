/*
 * Shows a pulse-diagnosis report for one patient as a two-pane list, where tapping a group in the
 * left RecyclerView loads that group's rows into the right one. onCreateView reads session and
 * patno from the arguments and starts a background thread whose loader posts its JSON reply to
 * handler_puslehand as message 117. That handler parses the entity, may add a "左右兼脉" group, then
 * starts two OSS fetches, one per hand, tagged 101 and 102, whose replies reach handler_result.
 * Each reply appends one group to leftList, so the group order follows arrival order, and the view
 * is reset to show the first group.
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
import com.uh.medicine.data._impl.PuslehandDataImpl;
import com.uh.medicine.entity.physiexam.PusleDataDetailEntity;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiLeftAdapter;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiRightAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiBean;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;
import com.uh.medicine.tworecyclerview.utils.MyUtils;
import com.uh.medicine.ui.activity.analyze.uinew.reportui.OssJsonThread;
import com.uh.medicine.ui.activity.analyze.uinew.reportui.pusle.PusleFilename;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FenzhenPusleFragmentbak extends Fragment {

    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private TizhiLeftAdapter leftAdapter;
    private TizhiRightAdapter rightAdapter;

    /**
     * Backs the left adapter and is appended to by both handlers; each group's list is what the
     * right adapter displays when that group is selected.
     */
    private final List<TizhiBean> leftList = new ArrayList<>();
    private final List<TizhiItem> rightList = new ArrayList<>();
    private final List<TizhiItem> rightDataList = new ArrayList<>();

    private LinearLayout ll_fenzhen_report_pusle_noresult;
    private LinearLayout ll_fenzhen_report_pusle_rv;

    private String patno = "";
    private String session = "";
    private String oss_url = "";



     /**
      * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so
      * handleMessage runs there rather than on the loader thread. Only message 117 is handled; its
      * obj must be JSON text holding result.datalist, and a missing key or bad JSON hides the list
      * layout and skips init_data.
      */
     private Handler handler_puslehand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            try {
                switch (what) {
                    case 117:
                        JSONObject resultobj = new JSONObject(msg.obj.toString());
                        JSONObject obj0 = resultobj.getJSONObject("result").getJSONObject("datalist");
                        mEntity_pusledata = new Gson().fromJson(obj0.toString(), PusleDataDetailEntity.class);
                        // Hides whichever of the two layouts does not apply: the list layout when
                        // there is no entity, the no-result layout otherwise.
                        if (mEntity_pusledata==null){
                            ll_fenzhen_report_pusle_rv.setVisibility(View.GONE);
                        }else {
                            ll_fenzhen_report_pusle_noresult.setVisibility(View.GONE);
                        }
                        init_data();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ll_fenzhen_report_pusle_rv.setVisibility(View.GONE);
            }
        }
    };


    private PusleDataDetailEntity mEntity_pusledata;
    /**
     * The request runs off the calling thread and its result comes back only through
     * handler_puslehand, so nothing here waits for it.
     */
    public void getPusleExams() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                PuslehandDataImpl data_impl = new PuslehandDataImpl(getActivity(), handler_puslehand);
                data_impl.getPuslehandDataDetailList(session, patno);
            }
        });
        t.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("FezenTizhi","onStart is invoke");
        if (isAdded()) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.activity_fenzhen_fragment_pdf, null);
        initView(view);
        // getArguments() must be non-null and is expected to carry session and patno; both are set
        // before getPusleExams starts the thread that reads these fields.
        session = getArguments().getString("session");
        patno = getArguments().getString("patno");
        Log.d("FezenTongue", patno);
        getPusleExams();
        return view;
    }

    /**
     * Adapters are created here, before any data request starts, so the handlers can call
     * setListData on them.
     */
    private void initView(View view) {
        leftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_right);
        ll_fenzhen_report_pusle_noresult= (LinearLayout) view.findViewById(R.id.ll_fenzhen_report_pusle_noresult);
        ll_fenzhen_report_pusle_rv= (LinearLayout) view.findViewById(R.id.ll_fenzhen_report_pusle_rv);
        //初始化分组列表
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
     * 点击左侧的按钮
     *
     * @param index 点击的索引
     */
    private void onClickLeftItem(int index) {
        // Marks the group, scrolls the left list with MyUtils.moveToMiddle, and swaps the right
        // list to that group's rows; index comes from the adapter and indexes leftList directly.
        leftAdapter.setSelectedPosition(index);
        MyUtils.moveToMiddle(leftRecyclerView, index);
        rightAdapter.setListData(leftList.get(index).list);
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * 滚动右侧的列表
     */
    private void onScrollRightListScrolled() {
        /** 右侧的RecyclerView第一个可见Item的索引 */
        ((LinearLayoutManager) rightRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private void init_data() {
        // The "左右兼脉" group is added synchronously before either OSS fetch starts, so when leftList
        // begins empty it is the first group.
        if (mEntity_pusledata.getleft_right()!=null){
            update_left_right_result();
        }

        // The two fetches run on separate threads; whichever reply is handled first becomes the
        // next group.
        getpusle_left(mEntity_pusledata.getleft_maixiang_result());
        getpusle_right(mEntity_pusledata.getright_maixiang_result());
    }

    private void update_left_right_result(){

        List<TizhiItem> list_22 = new ArrayList<>();
        TizhiItem   smallItem_left_right= new TizhiItem( 1,1,"左右兼脉",mEntity_pusledata.getleft_right(),1);
        list_22.add(smallItem_left_right);
        // The id is size()+1 taken before the add, so with an empty list this group gets 1.
        TizhiBean bean_22 = new TizhiBean(leftList.size() + 1, "左右兼脉", list_22);
        leftList.add(bean_22);
        leftAdapter.setListData(leftList);
        leftAdapter.setSelectedPosition(0);
        rightAdapter.setListData(leftList.get(0).list);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }


    public void getpusle_left(final String pusle_name) {

        // PusleFilename turns the pulse name into the url that OssJsonThread loads; the what code
        // 101 marks this as the left-hand reply for handler_result.
        final String url = PusleFilename.getFilename_pusle(pusle_name);
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(), url, handler_result, 101);
        ossJsonThread.start();
    }

    public void getpusle_right(final String pusle_name) {
        final String url = PusleFilename.getFilename_pusle(pusle_name);
        // Same as getpusle_left except for what code 102, which handler_result uses to pick the
        // right-hand title.
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(), url, handler_result, 102);
        ossJsonThread.start();
    }

    /**
     * Builds one report group per OSS reply. An arg1 of 2 is read as a loaded file with JSON text
     * in obj; any other value leaves every field at "无".
     */
    Handler handler_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String cy_zy="无";
            String cy_xy="无";
            String zb_zy="无";
            String zb_xy="无";
            String pusle_name="无";
            if (msg.arg1==2){
                JSONObject resultObj = null;
                // getString throws on the first missing key, so earlier fields keep their values
                // and later ones stay "无"; for example, if zb_zy is missing, cy_zy and cy_xy are
                // filled while zb_zy, zb_xy and pusle_name remain "无".
                try {
                    resultObj = new JSONObject(msg.obj.toString());
                    cy_zy=resultObj.getString("cy_zy");
                    cy_xy=resultObj.getString("cy_xy");
                    zb_zy=resultObj.getString("zb_zy");
                    zb_xy=resultObj.getString("zb_xy");
                    pusle_name=resultObj.getString("pusle_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (msg.arg1==1){

            }

            // The title changes only when arg1 is 2: what 102 gives "右手脉象", while any other case
            // keeps the initial "左手脉象".
            String titlename="左手脉象";
            switch (msg.what) {
                case 101:
                    if (msg.arg1==2){
                        titlename="左手脉象";
                    }else if (msg.arg1==1){
                    }
                    break;
                case 102:
                    if (msg.arg1==2){
                        titlename="右手脉象";
                    }else if (msg.arg1==1){
                    }
                    break;
            }


            // Right-pane rows in display order: a "脉象" entry and a row repeating pusle_name, then
            // a "脉象详解" entry followed by the four cause and main-disease rows.
            List<TizhiItem> list_yu_luck = new ArrayList<>();
            TizhiItem bigSortItem_pusleresult = new TizhiItem(0, 0, "脉象",  pusle_name, 0);
            list_yu_luck.add(bigSortItem_pusleresult);
            TizhiItem   smallItem_pusle_name= new TizhiItem(1, 1,"",pusle_name,1 );
            list_yu_luck.add(smallItem_pusle_name);

            TizhiItem bigSortItem = new TizhiItem(0, 0, "脉象详解", "", 0);
            list_yu_luck.add(bigSortItem);
            TizhiItem   smallItem_cy_zy= new TizhiItem(1, 1,"成因_中医",cy_zy,1 );
            list_yu_luck.add(smallItem_cy_zy);
            TizhiItem   smallItem_cy_xy= new TizhiItem(1, 2,"成因_西医",cy_xy,2 );
            list_yu_luck.add(smallItem_cy_xy);
            TizhiItem   smallItem_zb_zy= new TizhiItem(1, 3,"主病_中医",zb_zy,3);
            list_yu_luck.add(smallItem_zb_zy);
            TizhiItem   smallItem_zb_xy= new TizhiItem(1, 3,"主病_西医",zb_xy,4);
            list_yu_luck.add(smallItem_zb_xy);

            // Same id rule as update_left_right_result: with a "左右兼脉" group and one hand group
            // already present, this third group gets 3.
            TizhiBean bean_0 = new TizhiBean(leftList.size() + 1, titlename, list_yu_luck);
            leftList.add(bean_0);
            leftAdapter.setListData(leftList);
            // Selection is reset to position 0 on every reply, so afterwards the right pane shows
            // the first group, not the newest one.
            leftAdapter.setSelectedPosition(0);
            rightAdapter.setListData(leftList.get(0).list);
            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();

        }
    };



}
