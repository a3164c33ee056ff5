/*
 * Shows a pulse-exam report as a two-pane view: categories on the left, and pulse details or store
 * goods on the right. onCreateView reads session and patno from the arguments and starts two
 * background loads. The pulse data comes back through handler_puslehand, is parsed into an entity
 * and passed to FenzhenPusleResult, which signals handler_update_ui. That handler builds three
 * left entries (left hand, right hand, shop recommendations). The goods JSON comes back through
 * handler_store and fills the goods adapter, which the right list shows for left entries at index
 * 2 or higher.
 */
package com.uh.medicine.ui.activity.fenzhen.fragment;

import android.content.Intent;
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

import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.data._impl.PuslehandDataImpl;
import com.uh.medicine.entity.physiexam.PusleDataDetailEntity;
import com.uh.medicine.tworecyclerview.adapter.pusle.PusleDetailRecyclerAdapter;
import com.uh.medicine.tworecyclerview.adapter.pusle.PusleLeftAdapter;
import com.uh.medicine.tworecyclerview.adapter.store_goods.StoreGoodsAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.bean.store_goods.StoreGoodsBean;
import com.uh.medicine.tworecyclerview.bean.store_goods.StoreGoodsItem;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiBean;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;
import com.uh.medicine.tworecyclerview.utils.MyUtils;
import com.uh.medicine.tworecyclerview.utils.http.OssJsonThread;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.FenzhenPusleResult;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultBean;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultItem;
import com.uh.medicine.ui.activity.shop.GoodsInfoActivity;

import com.uh.medicine.ui.activity.fenzhen.filedown.remote.DownloadFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FenzhenPusleFragment extends Fragment implements View.OnClickListener, DownloadFile.Listener {
    private LinearLayout ll_report_share_pdfview, ll_report_share_wx;
    private LinearLayout ll_fenzhen_report_pusle_noresult;//没有数据界面
    private LinearLayout ll_fenzhen_report_pusle_rv;//有数据界面
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private StoreGoodsAdapter storeGoodsAdapter;
    private PusleLeftAdapter leftAdapter;
    private PusleDetailRecyclerAdapter rightAdapter;
    private FenzhenPusleResult pusleResult;
    /**
     * Order matters: onClickLeftItem treats indices 0 and 1 as pulse-detail entries and anything
     * higher as the shop entry. handler_update_ui fills the list in that order.
     */
    private final List<PusleResultBean> leftList = new ArrayList<>();
    private final List<TizhiItem> rightList = new ArrayList<>();
    private final List<TizhiItem> rightDataList = new ArrayList<>();
    private String patno = "";
    private String session = "";
    private String oss_url = "";
/**
 * Prefix for the goods JSON path; onCreateView appends a store id and ".json", so store id "pusle"
 * yields the prefix followed by "pusle.json".
 */
private String oss_base_path = "https://oss-bucket.example/test/shop/store/store_";

    /**
     * 处理callback结果
     */
    private Handler handler_puslehand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            try {
                switch (what) {
                    // Only messages with what 117 are parsed. The body must be JSON holding
                    // result.datalist, which Gson maps onto PusleDataDetailEntity.
                    case 117:
                        JSONObject jobj_getchecksum = new JSONObject(msg.obj.toString());
                        JSONObject result_json = jobj_getchecksum.getJSONObject("result");
                        JSONObject datalist_json = result_json.getJSONObject("datalist");
                        Gson gson_entity = new Gson();
                        mEntity_pusledata = gson_entity.fromJson(datalist_json.toString(), PusleDataDetailEntity.class);
                        // A null entity hides the data layout and a non-null one hides the
                        // no-result layout. init_pusle_dimension runs in both cases, so
                        // FenzhenPusleResult also receives a null entity.
                        if (mEntity_pusledata == null) {
                            ll_fenzhen_report_pusle_rv.setVisibility(View.GONE);
                        } else {
                            ll_fenzhen_report_pusle_noresult.setVisibility(View.GONE);
                        }
                        init_pusle_dimension();
                        break;
                    default:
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
     * get dimension from server
     */
    public void getPusleExams() {
        // The request runs off the calling thread because onCreateView calls this directly.
        // PuslehandDataImpl gets handler_puslehand so it can deliver the reply back to the
        // handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PuslehandDataImpl puslehandData = new PuslehandDataImpl(getActivity(), handler_puslehand);
                puslehandData.getPuslehandDataDetailList(session, patno);

            }
        }).start();

    }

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
        // Inflated with no parent, so layout params from a container are not applied to the root.
        View view = inflater.inflate(R.layout.activity_fenzhen_fragment_pdf, null);
        initView(view);
        // getArguments() must be non-null and carry "session" and "patno" before the request
        // below, which sends both values.
        session = getArguments().getString("session");
        patno = getArguments().getString("patno");
        Log.d("FezenTongue", patno);
        // initView runs first because both reply handlers write to views and adapters set up
        // there.
        getPusleExams();
        // The goods adapter must exist before initGoodsRecyclerView attaches it. The right list
        // therefore shows goods until handler_update_ui swaps in the detail adapter.
        storeGoodsAdapter = new StoreGoodsAdapter();
        String store_id="pusle";
        initGoodsRecyclerView();
        getdaichayin(oss_base_path+store_id+".json");

        return view;
    }


    @Override
    public void onClick(View v) {

    }

    private void initView(View view) {
        leftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_right);
        ll_fenzhen_report_pusle_noresult = (LinearLayout) view.findViewById(R.id.ll_fenzhen_report_pusle_noresult);
        ll_fenzhen_report_pusle_rv = (LinearLayout) view.findViewById(R.id.ll_fenzhen_report_pusle_rv);
        ll_report_share_pdfview = (LinearLayout) view.findViewById(R.id.ll_report_share_pdfview);
        ll_report_share_wx = (LinearLayout) view.findViewById(R.id.ll_report_share_wx);
        ll_report_share_pdfview.setOnClickListener(this);
        ll_report_share_wx.setOnClickListener(this);
        initLeftRecyclerView();

    }

    private void initLeftRecyclerView() {
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //创建适配器
        leftAdapter = new PusleLeftAdapter();
        //设置给RecyclerView设置适配器
        leftRecyclerView.setAdapter(leftAdapter);
        //设置条目点击事件
        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<PusleResultBean>() {
            @Override
            public void onItemClick(PusleResultBean item, int index) {
                onClickLeftItem(index);
            }
        });
    }

    /**
     * 初始化右边的recyclerView
     */
    private void initRightRecyclerView() {
        // Called from handler_update_ui, so rightAdapter stays null until the first pulse update
        // arrives. Before that, leftList is empty and no left item can be clicked.
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置适配器
        rightAdapter = new PusleDetailRecyclerAdapter(getActivity());
        rightRecyclerView.setAdapter(rightAdapter);
        //点击事件监听
        rightAdapter.setOnItemClickListener(new PusleDetailRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int pos, List<PusleResultItem> myLiveList) {
            }
        });
        //滚动事件监听
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrollRightListScrolled();
            }
        });
    }

    /**
     * 点击左item事件
     *
     * @param index
     */
    private void onClickLeftItem(int index) {
        // Marks the row as selected and scrolls it toward the centre before the right pane is
        // switched.
        leftAdapter.setSelectedPosition(index);
        MyUtils.moveToMiddle(leftRecyclerView, index);

        // Indices 0 and 1 hold the left-hand and right-hand beans. The detail adapter is attached
        // again because a previous shop selection may have replaced it with the goods adapter.
        if(index<2){
            //刷新右边RecyclerView
            rightRecyclerView.setAdapter(rightAdapter);
            rightAdapter.setListData(leftList.get(index).list);
            rightAdapter.notifyDataSetChanged();
        }else{
            initGoodsRecyclerView();
        }
    }

    private void initGoodsRecyclerView() {
        // The click handler reads goods_id and buy_url from dataResult by position. It relies on
        // the adapter having been filled from the same getGoodsList() list in handler_store, so
        // that positions line up.
        rightRecyclerView.setAdapter(storeGoodsAdapter);
        storeGoodsAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<StoreGoodsItem>() {
            @Override
            public void onItemClick(StoreGoodsItem my_Live, int pos) {
                Intent chayinIntent = new Intent(getActivity(), GoodsInfoActivity.class);
                Bundle bundle_chayin=new Bundle();
                bundle_chayin.putInt("goods_id",dataResult.getGoodsList().get(pos).goods_id);
                bundle_chayin.putString("buy_url",dataResult.getGoodsList().get(pos).buy_url);
                chayinIntent.putExtras(bundle_chayin);
                startActivity(chayinIntent);
            }
        });
    }

    public StoreGoodsBean dataResult;
    private void init_pusle_dimension() {
        update_left_data();
    }

    private void update_left_data() {
        // handler_update_ui later reads bean_left and bean_right from this object, so the object
        // must be assigned before that handler receives a message.
        pusleResult = new FenzhenPusleResult(getActivity(),mEntity_pusledata,handler_update_ui);
        pusleResult.left_init();
        pusleResult.right_init();
    }

    Handler handler_update_ui = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message content is ignored; any message rebuilds the panes from pusleResult.
            super.handleMessage(msg);
            Log.d("FezenPusle","handler_update_ui");
            //初始化leftList
            List<PusleResultItem> list_result=new ArrayList<>();
            PusleResultBean bean_shop = new PusleResultBean(0, "商家推荐", list_result);
            // Clearing first keeps a repeated update from appending duplicate entries. The shop
            // entry has id 0 and an empty item list, because its content comes from the goods
            // adapter instead.
            leftList.clear();
            leftList.add(pusleResult.bean_left);
            leftList.add(pusleResult.bean_right);
            leftList.add(bean_shop);
            //默认显示第一个item
            initRightRecyclerView();
            // Selection defaults to index 0, so the right pane opens on the left-hand details from
            // the same list.
            leftAdapter.setListData(leftList);
            leftAdapter.setSelectedPosition(0);
            rightAdapter.setListData(leftList.get(0).list);

            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onSuccess(String url, String destinationPath) {

    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }
    /**
     * 滚动右边的RecyclerView
     */
    private void onScrollRightListScrolled() {
        //获取第一个可见item的位置
        ((LinearLayoutManager) rightRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    Handler handler_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each field defaults to "无". If getString throws partway, the fields already read
            // keep their values and the rest stay at the default.
            String cy_zy = "无";
            String cy_xy = "无";
            String zb_zy = "无";
            String zb_xy = "无";
            String pusle_name = "无";
            // Only arg1 == 2 carries a JSON body with the five string fields; arg1 == 1 keeps the
            // defaults.
            if (msg.arg1==2){
                try {
                    JSONObject resultObj=new JSONObject(msg.obj.toString());
                    cy_zy = resultObj.getString("cy_zy");
                    cy_xy = resultObj.getString("cy_xy");
                    zb_zy = resultObj.getString("zb_zy");
                    zb_xy = resultObj.getString("zb_xy");
                    pusle_name=resultObj.getString("pusle_name");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (msg.arg1==1){

            }
            // what 101 selects the left-hand title and 102 the right-hand one, but only when arg1
            // == 2; every other case keeps the left-hand title.
            String titlename = "左手脉象";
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
                default:
                    break;
            }

            List<TizhiItem> list_result = new ArrayList<>();
            // The first pair is a header and the pulse name. The next header introduces four rows:
            // causes and main diseases, each from a Chinese and a Western medicine view.
            TizhiItem bigSortItem_pusleresult = new TizhiItem(0, 0, "脉象", pusle_name, 0);
            list_result.add(bigSortItem_pusleresult);
            TizhiItem smallItem_pusle_name = new TizhiItem(1, 1, "", pusle_name, 1);
            list_result.add(smallItem_pusle_name);

            TizhiItem bigSortItem = new TizhiItem(0, 0, "脉象详解", "", 0);
            list_result.add(bigSortItem);
            TizhiItem smallItem_cy_zy = new TizhiItem(1, 1, "成因_中医", cy_zy, 1);
            list_result.add(smallItem_cy_zy);
            TizhiItem smallItem_cy_xy = new TizhiItem(1, 2, "成因_西医", cy_xy, 2);
            list_result.add(smallItem_cy_xy);
            TizhiItem smallItem_zb_zy = new TizhiItem(1, 3, "主病_中医", zb_zy, 3);
            list_result.add(smallItem_zb_zy);
            TizhiItem smallItem_zb_xy = new TizhiItem(1, 3, "主病_西医", zb_xy, 4);
            list_result.add(smallItem_zb_xy);

            // The id follows the current left entries: with the three entries from
            // handler_update_ui it is 3 + 1 = 4.
            TizhiBean dataResult = new TizhiBean(leftList.size() + 1, titlename, list_result);
        }
    };

    public void getdaichayin(String daichayin_url_path) {
        // OssJsonThread receives handler_store and delivers the downloaded text to it.
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(), daichayin_url_path, handler_store);
        ossJsonThread.start();
    }
    Handler handler_store = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply containing "NoSuchKey", the object-storage error for a missing object, is
            // skipped. The goods list then stays empty and dataResult keeps its previous value.
            if (!msg.obj.toString().contains("NoSuchKey")) {
                Gson gson_store_goods_bean = new Gson();
                // dataResult is also read by the goods click listener, so it has to be assigned
                // here before that listener can use it.
                dataResult= gson_store_goods_bean.fromJson(msg.obj.toString(),StoreGoodsBean.class);
                storeGoodsAdapter.setListData(dataResult.getGoodsList());
                storeGoodsAdapter.notifyDataSetChanged();
            }
        }
    };
}
