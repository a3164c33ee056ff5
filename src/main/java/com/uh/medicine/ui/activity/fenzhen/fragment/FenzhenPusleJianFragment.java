/*
 * Loads one patient's pulse-exam record and shows it as a two-pane report: a left list of
 * categories and a right list that shows the selected category's details or recommended goods.
 * onCreateView reads session and patno and starts a background fetch. The reply reaches
 * handler_puslehand, which builds FenzhenPusleResult and FenzhenPuslePdfInit and requests
 * recommendations. handler_update_ui later fills the left list from FenzhenPusleResult. The two
 * report buttons set share_type and check storage permission. They then ask the server for a PDF,
 * which is either opened in a viewer or downloaded and passed to ShareUtils.shareWechatFriend.
 */
package com.uh.medicine.ui.activity.fenzhen.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import com.uh.medicine.utils.ServerIp;
import com.uh.medicine.ShareUtils;
import com.uh.medicine.data._impl.PDFDataImpl;
import com.uh.medicine.data._impl.PuslehandDataImpl;
import com.uh.medicine.data._impl.TuijianDataImpl;
import com.uh.medicine.entity.pdf.ReportPdf_Pusle_Entity;
import com.uh.medicine.entity.physiexam.PusleDataDetailEntity;
import com.uh.medicine.entity.tuijian.Tuijian_Entity;
import com.uh.medicine.tworecyclerview.adapter.jian.JianDetailRecyclerAdapter;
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
import com.uh.medicine.ui.activity.analyze.uinew.yinsitip.QuanxianTipDialog;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.FenzhenPuslePdfInit;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.FenzhenPusleResult;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultBean;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultItem;
import com.uh.medicine.ui.activity.fenzhen.fragment.tuijian.TuijianJson;
import com.uh.medicine.ui.activity.fenzhen.pdf.ReposrtViewPDFActivity;
import com.uh.medicine.ui.activity.shop.GoodsInfoActivity;

import com.uh.medicine.filepath.FilePath;
import com.uh.medicine.ui.activity.fenzhen.filedown.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handlers created in field initialisers bind to the thread that constructs the fragment, so
 * replies posted by the worker threads below are handled on that thread and may touch views
 * directly.
 */
public class FenzhenPusleJianFragment extends Fragment implements View.OnClickListener, DownloadFile.Listener {

    private LinearLayout ll_fenzhen_report_pusle_noresult;
    private LinearLayout ll_fenzhen_report_pusle_rv;
    private LinearLayout ll_report_share_pdfview;
    private LinearLayout ll_report_share_wx;
    private LinearLayout ll_report_share_button;

    /**
     * The right list switches between rightAdapter, right_jian_Adapter and storeGoodsAdapter
     * depending on which left row is selected.
     */
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private PusleLeftAdapter leftAdapter;
    private PusleDetailRecyclerAdapter rightAdapter;
    private JianDetailRecyclerAdapter right_jian_Adapter;
    private StoreGoodsAdapter storeGoodsAdapter;

    /*左侧内容集合*/
    private final List<PusleResultBean> leftList = new ArrayList<>();
    /*右侧内容集合*/
    private final List<TizhiItem> rightList = new ArrayList<>();
    private final List<TizhiItem> rightDataList = new ArrayList<>();

    /**
     * patno and session come from the fragment arguments in onCreateView and are sent with every
     * server request.
     */
    private String patno = "";
    private String session = "";
    private String oss_url = "";
    private String oss_base_path = "http://" + ServerIp.of("203.0.113.10") + "/tuijian_api/";
    private String json_zangfu = "";

    /**
     * Set to "view" or "share" by onClick before the permission check; the 204 branch of
     * handler_puslehand reads it to decide what to do with the PDF URL.
     */
    private String share_type = "";

    //请求码
    private static final int REQUEST_PERMISSION_ACCESS_LOCATION = 1;

    /**
     * The "user" preferences supply account_name, which is sent with the recommendation request.
     */
    private SharedPreferences sp;
    private String account_name = "";
    /**
     * Rebuilt by check_Permission on every call and turned into the array passed to
     * requestPermissions in the 107 branch below.
     */
    private ArrayList<String> permission_str=new ArrayList<>();

    //107：申请权限；108：权限已具备，生成pdf
    Handler handler_permission = new Handler() {
        // What 107 asks the system for the permissions in permission_str; what 108 means they are
        // already granted and starts PDF generation.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String[] list_hand_file = getResources().getStringArray(R.array.hand_file);
            switch (msg.what) {
                case 107:
                    // toArray fills the pre-sized array, so permission_array1 holds exactly the
                    // collected permission names in order.
                    String[] permission_array = new String[permission_str.size()];
                    String[] permission_array1 = permission_str.toArray(permission_array);
                    requestPermissions(permission_array1, REQUEST_PERMISSION_ACCESS_LOCATION);  //申请授权——弹出系统授权框
                    break;
                case 108:
                    getPdf_Zangfu();
                    break;
            }
        }
    };

    /**
     * Receives replies both for the exam detail request (what 117) and for the PDF request from
     * getPdf_Zangfu (what 204), because both data classes are given this handler.
     */
    private Handler handler_puslehand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply is expected to look like {"result":{"datalist":{...}}}, where datalist
            // maps onto PusleDataDetailEntity.
            if (msg.what == 117) {
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    JSONObject obj0 = obj.getJSONObject("result").getJSONObject("datalist");
                    mEntity_pusledata = new Gson().fromJson(obj0.toString(), PusleDataDetailEntity.class);
                    // A null entity hides the report list and share buttons but leaves the
                    // no-result panel. Otherwise only the no-result panel is hidden. Both init
                    // calls still run, and init_pusle_tuijian skips the request when the entity is
                    // null.
                    if (mEntity_pusledata == null) {
                        ll_fenzhen_report_pusle_rv.setVisibility(View.GONE);
                        ll_report_share_button.setVisibility(View.GONE);
                    } else {
                        ll_fenzhen_report_pusle_noresult.setVisibility(View.GONE);
                    }
                    init_pusle_dimension();
                    init_pusle_tuijian();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is treated like an empty one: list and share buttons
                    // hidden, no-result panel left visible.
                    ll_fenzhen_report_pusle_rv.setVisibility(View.GONE);
                    ll_report_share_button.setVisibility(View.GONE);
                }
            }
            if (msg.what == 204) {
                Log.e("FenzhenJingluo", msg.obj.toString());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(msg.obj.toString());
                    JSONObject result = obj.getJSONObject("result");
                    // This local oss_url shadows the field of the same name. The final PDF address
                    // is the plain concatenation oss_url + oss_path, so oss_url must end where
                    // oss_path begins.
                    String oss_url = result.getString("oss_url");
                    String oss_path = result.getString("oss_path");
                    Log.e("ReportPDFURL", oss_url + oss_path);
                    // Any share_type other than "view" or "share", including the initial empty
                    // string, ignores the reply.
                    if (share_type.equals("view")) {
                        Intent intentreportview = new Intent(getContext(), ReposrtViewPDFActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("reporturl", oss_url + oss_path);
                        intentreportview.putExtras(bundle);
                        startActivity(intentreportview);
                    } else if (share_type.equals("share")) {
                        downPdf_Back(oss_url + oss_path);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Rebuilds the left category list from pusleResult. It must not run before update_left_data
     * has assigned pusleResult. The helper objects given this handler are the ones expected to
     * trigger it.
     */
    Handler handler_update_ui = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("FezenPusle","handler_update_ui");
            //商家推荐项
            List<PusleResultItem> list=new ArrayList<PusleResultItem>();
            // The goods row carries an empty item list; its right-side content comes from
            // storeGoodsAdapter, not from this bean.
            PusleResultBean bean_shop=new PusleResultBean(0,"商家推荐",list);

            // Order matters: onClickLeftItem treats index 0 and 1 as hand results, 2 as the "jian"
            // list and 3 as goods.
            leftList.clear();
            leftList.add(pusleResult.bean_left);
            leftList.add(pusleResult.bean_right);
            leftList.add(pusleResult.bean_jian);
            leftList.add(bean_shop);

            // rightAdapter and right_jian_Adapter are only created in initRightRecyclerView, so it
            // has to run before rightAdapter.setListData below. It also replaces the goods adapter
            // installed in onCreateView.
            initRightRecyclerView();
            leftAdapter.setListData(leftList);
            // Row 0 is selected and the right list shows its items, so the first screen after
            // loading is bean_left's details.
            leftAdapter.setSelectedPosition(0);
            rightAdapter.setListData(leftList.get(0).list);

            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Builds a detail list for one hand from a JSON reply. msg.arg1 == 2 means the reply carries
     * data; any other value keeps every field at the placeholder set just below.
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
            // A parse error part-way leaves the fields read so far and placeholders for the rest;
            // the exception is only printed.
            if(msg.arg1==2) {
                try {
                    JSONObject resultObj = new JSONObject(msg.obj.toString());
                    cy_zy=resultObj.getString("cy_zy");
                    cy_xy=resultObj.getString("cy_xy");
                    zb_zy=resultObj.getString("zb_zy");
                    zb_xy=resultObj.getString("zb_xy");
                    pusle_name=resultObj.getString("pusle_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(msg.arg1==1){
            }


            String titlename="左手脉象";
            // msg.what 101 or 102 picks the left or right hand title only when arg1 is 2;
            // otherwise the default left-hand title stays.
            switch (msg.what) {
                case 101://左手
                    if(msg.arg1==2){
                        titlename="左手脉象";
                    }else if(msg.arg1==1){
                    }
                    break;
                case 102://右手
                    if(msg.arg1==2){
                        titlename="右手脉象";
                    }else if(msg.arg1==1){
                    }
                    break;
            }

            // Two header rows (the pulse name, then the detail heading), each followed by their
            // content rows: the name, then causes and main conditions in the two schools.
            List<TizhiItem> list = new ArrayList<>();
            TizhiItem bigSortItem_pusleresult = new TizhiItem(0, 0, "脉象", pusle_name, 0);
            list.add(bigSortItem_pusleresult);
            TizhiItem smallItem_pusle_name = new TizhiItem(1, 1, "", pusle_name, 1);
            list.add(smallItem_pusle_name);
            TizhiItem bigSortItem = new TizhiItem(0, 0, "脉象详解", "", 0);
            list.add(bigSortItem);
            TizhiItem smallItem = new TizhiItem(1, 1, "成因_中医", cy_zy, 1);
            list.add(smallItem);
            TizhiItem smallItem_cy_xy = new TizhiItem(1, 2, "成因_西医", cy_xy, 2);
            list.add(smallItem_cy_xy);
            TizhiItem smallItem_zb_zy = new TizhiItem(1, 3, "主病_中医", zb_zy, 3);
            list.add(smallItem_zb_zy);
            TizhiItem smallItem_zb_xy = new TizhiItem(1, 3, "主病_西医", zb_xy, 4);
            list.add(smallItem_zb_xy);

            TizhiBean bean = new TizhiBean(leftList.size() + 1, titlename, list);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, which the system delivers when the request is interrupted, does
        // nothing. The request code is not checked.
        if (grantResults == null || grantResults.length == 0) {

        } else {
            // Any single denial clears the flag. For example, results {GRANTED, DENIED} lead to
            // check_Permission again, which shows the tip dialog anew.
            Boolean permission_flag=true;
            for(int i=0;i<grantResults.length;i++){
                if(grantResults[i]==PackageManager.PERMISSION_DENIED){
                    permission_flag=false;
                }
            }
            if (permission_flag) {
                handler_permission.sendEmptyMessage(108);
            } else {
                check_Permission();
            }
        }
    }


    /**
     * Only WRITE_EXTERNAL_STORAGE is checked. When it is granted, the flow goes straight to PDF
     * generation through message 108.
     */
    private void check_Permission() {
        String tip_str="";
        int i=1;
        permission_str.clear();
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            // i numbers the tip lines, starting at 1; with one permission the tip always begins
            // "1.".
            tip_str+=i+".文件存储权限授权通过后，方便为您提供报告生成pdf文件过程中缓存文件存储的能力。\n";i++;
            permission_str.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The dialog receives handler_permission and code 107, the code whose branch raises
            // the system permission request.
            QuanxianTipDialog HecanTipDialog = new QuanxianTipDialog(getActivity(), handler_permission, 107);
            HecanTipDialog.Tips_RunTest(tip_str);
        }else{
            handler_permission.sendEmptyMessage(108);
        }
    }


    private ReportPdf_Pusle_Entity entity_pusle;
    private FenzhenPuslePdfInit entity_pusle_pdf;
    private FenzhenPusleResult pusleResult;
    private PusleDataDetailEntity mEntity_pusledata;
    //根据脉诊数据获取推荐商品
    public void init_pusle_tuijian() {
        // Recommendations are requested only after pulse data has arrived, since the request body
        // is built from that entity.
        if (mEntity_pusledata != null) {
            String tuijian_json = new TuijianJson().json_pusle_tuijian(mEntity_pusledata);
            getTuijian(tuijian_json);
        }
    }

    public void getPusleExams() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread; the result comes back as message 117 on
                // handler_puslehand.
                PuslehandDataImpl impl = new PuslehandDataImpl(getActivity(), handler_puslehand);
                impl.getPuslehandDataDetailList(session, patno);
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
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // against the container.
        View view = inflater.inflate(R.layout.activity_fenzhen_fragment_pdf, null);
        sp = getActivity().getSharedPreferences("user", 0);
        account_name = sp.getString("account", "");
        initView(view);
        // Expects arguments holding "session" and "patno"; the exam request below uses them
        // immediately.
        session = this.getArguments().getString("session");
        patno = this.getArguments().getString("patno");
        Log.d("FezenTongue", patno);
        getPusleExams();

        // The goods adapter is created before any data arrives and installed as the initial
        // right-side adapter. The goods rows can therefore appear before the pulse results replace
        // the adapter.
        storeGoodsAdapter = new StoreGoodsAdapter();
        initGoodsRecyclerView();
        return view;
    }

    public StoreGoodsBean store_dataResult;

    private Tuijian_Entity tuijian_entity = new Tuijian_Entity();


    /**
     * item_json is built by TuijianJson from the pulse entity. The request is tagged "pusle"
     * together with the stored account name, and the reply goes to handler_store.
     */
    public void getTuijian(String item_json) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TuijianDataImpl impl = new TuijianDataImpl(getActivity(), handler_store);
                impl.get_tizhi_tuijian("pusle",account_name,item_json);
            }
        }).start();
    }

    /**
     * Also receives replies from getdaichayin. Both are parsed as StoreGoodsBean.
     */
    private Handler handler_store = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the reply cannot be parsed, or has no goods list, the adapter keeps its previous
            // contents.
            store_dataResult = new Gson().fromJson(msg.obj.toString(), StoreGoodsBean.class);
            if (store_dataResult == null || store_dataResult.getGoodsList() == null) {
                return;
            }
            storeGoodsAdapter.setListData(store_dataResult.getGoodsList());
            storeGoodsAdapter.notifyDataSetChanged();
        }

    };


    /**
     * Binds the panels and the two report buttons, whose clicks go to onClick, then prepares the
     * left list.
     */
    private void initView(View view) {
        leftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_right);

        ll_fenzhen_report_pusle_noresult = (LinearLayout) view.findViewById(R.id.ll_fenzhen_report_pusle_noresult);
        ll_fenzhen_report_pusle_rv = (LinearLayout) view.findViewById(R.id.ll_fenzhen_report_pusle_rv);
        ll_report_share_pdfview = (LinearLayout) view.findViewById(R.id.ll_report_share_pdfview);
        ll_report_share_wx = (LinearLayout) view.findViewById(R.id.ll_report_share_wx);
        ll_report_share_button = (LinearLayout) view.findViewById(R.id.ll_report_share_button);

        ll_report_share_pdfview.setOnClickListener(this);
        ll_report_share_wx.setOnClickListener(this);

        initLeftRecyclerView();
    }

    /**
     * 初始化左侧列表
     */
    private void initLeftRecyclerView() {
        // Change animations are switched off so re-selecting a row does not flash the item.
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        leftAdapter = new PusleLeftAdapter();
        leftRecyclerView.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<PusleResultBean>() {
            @Override
            public void onItemClick(PusleResultBean item, int index) {
                onClickLeftItem(index);
            }
        });
    }

    /**
     * 初始化右侧列表
     */
    private void initRightRecyclerView() {
        // Called again each time handler_update_ui runs, so fresh adapter instances replace
        // earlier ones and any previous selection listener.
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rightAdapter = new PusleDetailRecyclerAdapter(getActivity());
        right_jian_Adapter = new JianDetailRecyclerAdapter(getActivity());
        rightRecyclerView.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new PusleDetailRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int pos, List<PusleResultItem> myLiveList) {
            }
        });
        // Every scroll reads the first visible position of the right list.
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrollRightListScrolled();
            }
        });
    }

    /**
     * 点击左侧列表 item 的事件
     */
    private void onClickLeftItem(int index) {
        // 左边列表 item 选中的背景颜色处理
        leftAdapter.setSelectedPosition(index);
        // 点击后该 item 自动滚动到中间位置
        MyUtils.moveToMiddle(leftRecyclerView, index);
        // Index 0 and 1 reuse rightAdapter with that hand's item list; 2 and 3 switch to dedicated
        // adapters.
        if(index<2){
            rightRecyclerView.setAdapter(rightAdapter);
            rightAdapter.setListData(leftList.get(index).list);
            rightAdapter.notifyDataSetChanged();
        }else if(index==2){
            initJianRecyclerView();
        }else if(index==3){
            initGoodsRecyclerView();
        }
    }

    /**
     * Shows leftList entry 2 in the "jian" adapter, so leftList must already hold four rows.
     */
    private void initJianRecyclerView() {
        rightRecyclerView.setAdapter(right_jian_Adapter);
        right_jian_Adapter.setListData(leftList.get(2).list);
        right_jian_Adapter.notifyDataSetChanged();
    }

    /**
     * Goods come from the last reply handled by handler_store, and clicks open the goods detail
     * screen.
     */
    private void initGoodsRecyclerView() {
        rightRecyclerView.setAdapter(storeGoodsAdapter);
        storeGoodsAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<StoreGoodsItem>() {
            @Override
            public void onItemClick(StoreGoodsItem item, int pos) {
                //店内商品详情
                Intent chayinIntent = new Intent(getActivity(), GoodsInfoActivity.class);
                Bundle bundle_chayin = new Bundle();
                // pos indexes store_dataResult's goods list directly, which relies on the adapter
                // showing exactly that list in the same order.
                bundle_chayin.putInt("goods_id", store_dataResult.getGoodsList().get(pos).goods_id);
                bundle_chayin.putInt("store_id", store_dataResult.getGoodsList().get(pos).store_id);
                bundle_chayin.putString("buy_url",store_dataResult.getGoodsList().get(pos).buy_url);
                chayinIntent.putExtras(bundle_chayin);
                startActivity(chayinIntent);
            }
        });
    }

    /**
     * 右侧列表滑动监听
     */
    private void onScrollRightListScrolled() {
        int firstVisiblePosition = ((LinearLayoutManager) rightRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private void init_pusle_dimension() {
        update_left_data();
    }

    /**
     * Both helpers are built from the same entity and handed handler_update_ui. left_init,
     * right_init and jian_init fill the beans that handler_update_ui reads into leftList.
     */
    private void update_left_data() {
        pusleResult = new FenzhenPusleResult(getActivity(), mEntity_pusledata,handler_update_ui);
        pusleResult.left_init();
        pusleResult.right_init();
        pusleResult.jian_init();

        // entity_pusle_pdf is what getPdf_Zangfu later serialises; until this line runs, PDF
        // requests return early.
        entity_pusle_pdf = new FenzhenPuslePdfInit(getActivity(), mEntity_pusledata,handler_update_ui);
        entity_pusle_pdf.pdf_data_init();

    }


    /**
     * Fetches JSON from the given URL on OssJsonThread and routes it to handler_store, the same
     * path as recommendation replies.
     */
    public void getdaichayin(String url) {
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(), url, handler_store);
        ossJsonThread.start();
    }

    /**
     * Serialises the prepared PDF entity to JSON and sends it with the session on a worker thread.
     * The reply is handled by handler_puslehand, whose 204 branch opens or shares the resulting
     * file.
     */
    public void getPdf_Zangfu() {
        if (entity_pusle_pdf == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson g = new Gson();
                String json_pusle = g.toJson(entity_pusle_pdf.entity_pusle);
                PDFDataImpl impl = new PDFDataImpl(getActivity(), handler_puslehand);
                impl.getPdf_Pusle(session, json_pusle);
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        // Both buttons go through the same permission check; only share_type differs, and it
        // decides later whether the PDF is viewed or shared.
        switch (view.getId()) {
            case R.id.ll_report_share_pdfview:
                share_type = "view";
                check_Permission();
                break;
            case R.id.ll_report_share_wx:
                share_type = "share";
                check_Permission();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the PDF into a Temp folder under the path from FilePath.getSDPath, named by
     * FileUtil.extractFileNameFromURL. The download reports back to this fragment's Listener
     * methods.
     */
    private void downPdf_Back(String pdfUrl) {
        File sdCardDir = FilePath.getSDPath(getActivity());
        File BuildDir = new File(sdCardDir, "/Temp/");
        if( !BuildDir.exists() )
            BuildDir.mkdirs();

        DownloadFile downloadFile = new DownloadFileUrlConnectionImpl(getContext(), new Handler(), this);
        downloadFile.download(pdfUrl, new File(BuildDir, FileUtil.extractFileNameFromURL(pdfUrl)).getAbsolutePath());

    }

    /**
     * Returns the text after the last '/' when the URL contains both a '/' and a '.' anywhere,
     * otherwise null. For example ".../report.pdf" gives "report.pdf". A URL whose only dot is in
     * the host and that ends in "/report" gives "report".
     */
    public String GetFileName(String URL){
        String filename = null;
        int start=URL.lastIndexOf("/");
        int end=URL.lastIndexOf(".");
        if(start!=-1 && end!=-1){
            filename=URL.substring(start+1);
        }else{
            return null;
        }
        return filename;
    }

    /**
     * The path is rebuilt with GetFileName instead of using destinationPath. The file is only
     * found when this name equals the one extractFileNameFromURL chose in downPdf_Back.
     */
    @Override
    public void onSuccess(String url, String destinationPath) {
        File sdCardDir = FilePath.getSDPath(getActivity());
        File BuildDir = new File(sdCardDir, "/Temp/");
        if( !BuildDir.exists() )
            BuildDir.mkdirs();

        //拆分获取文件名称
        String para_filename=GetFileName(url);

        File saveFile = new File(BuildDir,para_filename);
        // The downloaded file in Temp is handed to ShareUtils.shareWechatFriend with the
        // fragment's context.
        ShareUtils.shareWechatFriend(getContext(), saveFile);
    }

    /**
     * Download failures and progress updates are not reported to the user.
     */
    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }
}
