/*
 * Shows a zang-fu report screen for one patient session: it loads the patient's voice exam record,
 * splits its name into two parts, fetches a matching JSON file and fills a two-pane list whose
 * left pane holds groups and whose right pane holds the rows of the selected group. Network work
 * runs on plain threads, and results come back through Handler fields bound to the looper of the
 * thread that built the fragment, where views are then updated. Data flows from getVoiceExams to
 * handler_voice (code 210), jingluo_data, getzangfujson and handler_result, then through
 * getTuijian to handler_store for the goods group. The two share buttons set share_type, pass a
 * storage-permission check, request a PDF built from entity_zangfu, and on code 201 either open a
 * viewer or download the file and share it. leftList is the shared group list: a left-pane index
 * maps straight into it, and its last entry must stay the goods group.
 */
package com.uh.medicine.ui.activity.fenzhen.fragment;

import android.Manifest;
import android.content.Context;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.utils.ServerIp;
import com.uh.medicine.ShareUtils;
import com.uh.medicine.data._impl.PDFDataImpl;
import com.uh.medicine.data._impl.TuijianDataImpl;
import com.uh.medicine.data._impl.VoiceDataImpl;
import com.uh.medicine.entity.pdf.ReportPdf_Zangfu_Entity;
import com.uh.medicine.entity.physiexam.VoiceDataPangEntity;
import com.uh.medicine.entity.tuijian.Tuijian_Item_Entity;
import com.uh.medicine.tworecyclerview.adapter.store_goods.StoreGoodsAdapter;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiLeftAdapter;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiRightAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.bean.store_goods.StoreGoodsBean;
import com.uh.medicine.tworecyclerview.bean.store_goods.StoreGoodsItem;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiBean;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;
import com.uh.medicine.tworecyclerview.utils.MyUtils;
import com.uh.medicine.ui.activity.analyze.uinew.reportui.OssJsonThread;
import com.uh.medicine.ui.activity.analyze.uinew.yinsitip.QuanxianTipDialog;
import com.uh.medicine.ui.activity.fenzhen.ZhenghouDetailActivity;
import com.uh.medicine.ui.activity.fenzhen.filedown.JingluoFilename;
import com.uh.medicine.ui.activity.fenzhen.fragment.tuijian.TuijianJson;
import com.uh.medicine.ui.activity.fenzhen.pdf.ReposrtViewPDFActivity;
import com.uh.medicine.ui.activity.shop.GoodsInfoActivity;
import com.uh.medicine.widget.ttftextview.TtfTextView;

import com.uh.medicine.filepath.FilePath;
import com.uh.medicine.ui.activity.fenzhen.filedown.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two share buttons and as the download listener that
 * receives the finished PDF.
 */
public class FenzhenZangfuTuijianFragment extends Fragment implements View.OnClickListener, DownloadFile.Listener{

    /**
     * Patient number and session id are both read from the fragment arguments in onCreateView and
     * sent with the voice exam query and the PDF request.
     */
    private String patno="";
    private String session="";

    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;

    private LinearLayout ll_fenzhen_report_zangfu_noresult;
    private LinearLayout ll_fenzhen_report_zangfu_rv;
    private LinearLayout ll_report_share_pdfview;
    private LinearLayout ll_report_share_wx;
    private LinearLayout ll_report_share_button;

    private TtfTextView ttf_tv_report_zangfu_voicename;

    /**
     * Groups for the left pane, in display order. The list is only ever appended to, and
     * onClickLeftItem treats its last entry as the goods group, so any new group must be added
     * before that one.
     */
    private final List<TizhiBean> leftList = new ArrayList<>();
    /**
     * Holds the zangfu array from the last JSON file, so that a header row tapped in the right
     * pane can be mapped back to its element.
     */
    private JSONArray zangfu_arr;

    private TizhiLeftAdapter leftAdapter;
    private TizhiRightAdapter rightAdapter;
    private StoreGoodsAdapter storeGoodsAdapter;
    /**
     * Goods parsed in handler_store; the goods click handler indexes this list with the tapped row
     * index.
     */
    public StoreGoodsBean store_dataResult;

    private SharedPreferences sp;
    private String json_zangfu="";
    /**
     * Holds view or share. onClick sets it before the permission check, and it is read when the
     * PDF response (code 201) arrives to choose between opening a viewer and downloading for
     * sharing; any other value leaves the response unused.
     */
    private String share_type="";
    private String oss_base_path="http://" + ServerIp.of("203.0.113.14") + "/tuijian_api/";

    /**
     * Report payload for the PDF request. It is built only in jingluo_data, so it stays null when
     * the voice name has four characters or fewer, and Gson then sends the text null.
     */
    private ReportPdf_Zangfu_Entity entity_zangfu;
    /**
     * Voice exam record from the latest 210 response; when the list has several entries, this
     * holds the last one.
     */
    private VoiceDataPangEntity mEntity_VoiceData;

    /**
     * Account stored under the key account in the user preferences, or empty if absent; it is
     * passed to the goods request.
     */
    private String account_name = "";

    private static final int REQUEST_PERMISSION_ACCESS_LOCATION = 1;
    /**
     * Permissions still to request. The list is cleared and rebuilt on every check, so the array
     * sent on code 107 holds only what is currently missing.
     */
    private ArrayList<String> permission_str = new ArrayList<String>();
    /**
     * Code 107 turns permission_str into an array and asks the system for it; code 108 means
     * storage is granted and starts the PDF request. Code 107 is the one handed to the tip dialog.
     */
    Handler handler_permission = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String[] notification = getResources().getStringArray(R.array.hand_file);
            switch (msg.what) {
                case 107:
                    String[] permission_array = new String[permission_str.size()];
                    String[] permission_array1=permission_str.toArray(permission_array);

                    requestPermissions(permission_array1,REQUEST_PERMISSION_ACCESS_LOCATION);
                    break;
                case 108:
                    getPdf_Zangfu();
                    break;
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // An empty result array ends the flow without retrying, so the user has to tap a button
        // again.
        if (grantResults == null || grantResults.length == 0) {

            return;
        }
        // A single denial fails the whole request, and on failure check_Permission runs again, so
        // the tip dialog reappears until storage is granted. requestCode is not checked.
        Boolean permission_flag=true;
        for (int i=0;i<grantResults.length;i++){
            if(grantResults[i]==PackageManager.PERMISSION_DENIED){
                permission_flag=false;
            }
        }
        if(permission_flag){
            handler_permission.sendEmptyMessage(108);
        }else {
            check_Permission();
        }
    }

    /**
     * 检查权限
     */
    private  void check_Permission(){
        String tip_str="";
        permission_str.clear();
        // Only external storage write is checked. When it is missing, a numbered tip line is shown
        // in QuanxianTipDialog, which is given handler_permission and code 107; when it is
        // granted, code 108 goes straight to the PDF request.
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int tipNumber = 1;
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            String tip_str1= tipNumber + "."+"文件存储权限授权通过后，方便为您提供报告生成pdf文件过程中缓存文件存储的能力。" + "\n";
            tip_str=tip_str+tip_str1;
            ++tipNumber;
            permission_str.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            QuanxianTipDialog HecanTipDialog=new QuanxianTipDialog(getActivity(),handler_permission,107);
            HecanTipDialog.Tips_RunTest(tip_str);
        }else {
            handler_permission.sendEmptyMessage(108);
        }
    }
    /**
     * 开始推荐任务
     *
     */
    public void init_zangfu_tuijian(String zangfu_type){
        Tuijian_Item_Entity entitytj=new Tuijian_Item_Entity();

        ArrayList<Tuijian_Item_Entity> arr_tj=new ArrayList<Tuijian_Item_Entity>();
        // A null voice name skips the goods request entirely, which leaves the goods group empty.
        if(zangfu_type!=null){
            TuijianJson mTuijianJson=new TuijianJson();
            String tuijian_json=mTuijianJson.json_zangfu_tuijian(zangfu_type);
            getTuijian(tuijian_json);
        }

    }
    //脏腑推荐
    public void getTuijian(final String item_json){
        // Runs the request off the main thread. TuijianDataImpl reports back to handler_store,
        // which fills the goods adapter, and the category is fixed to zangfu.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TuijianDataImpl impl = new TuijianDataImpl(getActivity(), handler_store );
                impl.get_tizhi_tuijian("zangfu",account_name,item_json);
            }
        }).start();
    }


    private void update_bingzheng_data(String bingzheng){
        // Adds a symptoms group only when the text is longer than four characters; the title row
        // is created either way but dropped when the text is short. Items are split on the
        // full-width comma, so ASCII commas stay inside one row. Example: a five-character text
        // with two full-width commas gives three symptom rows plus the title, four rows in all.
        List<TizhiItem> list_bingzheng = new ArrayList<>();

        TizhiItem bigSortItem_titile = new TizhiItem(2, 0, "常见症状", "", 0);
        list_bingzheng.add(bigSortItem_titile);
        if(bingzheng.length()>4){
            String[] bingzheng_arr=bingzheng.split("，");
            for (int i=0;i<bingzheng_arr.length;i++){
                TizhiItem bigSortItem_bingzheng = new TizhiItem(1, 0, "", bingzheng_arr[i], 0);

                list_bingzheng.add(bigSortItem_bingzheng);
            }
            // The group id is one past the current count, so it follows the latent-syndrome group
            // added just before.
            TizhiBean bean_bingzheng = new TizhiBean(leftList.size()+1, "常见症状", list_bingzheng);
            leftList.add(bean_bingzheng);
        }
    }

    public void jingluo_data(String jingluo) {
        // The name must be longer than four characters and contain a hyphen. The part before the
        // hyphen is stored as wuyin, and the part after it becomes the zangfu key used for both
        // the JSON file and the report. Example: ab-cd splits into ab and cd.
        if (jingluo.length() > 4) {
            String[] jingluo_arr = jingluo.split("-");
            System.out.println(jingluo_arr[1]);
            // 根据筛选后经络数据查询json文件

            getzangfujson(jingluo_arr[1]);
            // The entity is rebuilt on each call and stamped with the create time of the chosen
            // voice record, so mEntity_VoiceData must be set first, as handler_voice does.
            entity_zangfu=new ReportPdf_Zangfu_Entity();
            entity_zangfu.setPatno(patno);
            entity_zangfu.setzhangfu(jingluo_arr[1]);
            entity_zangfu.setwuyin(jingluo_arr[0]);
            entity_zangfu.setzhangfu_file(jingluo_arr[1]);
            entity_zangfu.setCreatetime(mEntity_VoiceData.getCreatetime());
        }
    }
    public void getzangfujson(String zangfu){
        // The file URL comes from JingluoFilename. OssJsonThread delivers the result to
        // handler_result with code 101, although that handler does not check the code.
        String url= JingluoFilename.getFilename_zangfu(zangfu);
        OssJsonThread zangfuThread = new OssJsonThread(getActivity(), url, handler_result, 101);
        zangfuThread.start();

    }
    @Override
    public void onStart() {
        super.onStart();
        Log.d("FezenTizhi", "onStart is invoke");
        if (isAdded()) {
        }
    }
    //接收脏腑推荐文件
    Handler handler_result=new Handler(){
        public void  handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Expects an object with a zangfu array and a bingzheng string; a missing key
                // throws JSONException and skips the adapter refresh below. Each array element
                // becomes four right-pane rows: a header built with the element index i, then
                // labelled rows for syndrome, definition and cause. Two elements therefore give
                // eight rows.
                JSONObject resultObj=new JSONObject(msg.obj.toString());
                JSONArray arr=resultObj.getJSONArray("zangfu");
                zangfu_arr= resultObj.getJSONArray("zangfu");
                List<TizhiItem> list = new ArrayList<>();
                for (int i=0;i<arr.length();i++){

                    String zengxing=arr.getJSONObject(i).getString("zengxing");
                    String dingyi=arr.getJSONObject(i).getString("dingyi");
                    String chengyin=arr.getJSONObject(i).getString("chengyin");

                    // 潜在证候

                    TizhiItem zhenghouItem = new TizhiItem(0, 0, zengxing, "",i);
                    list.add(zhenghouItem);

                    TizhiItem zengxingItem = new TizhiItem(1, 0, "证候", zengxing,0);
                    list.add(zengxingItem);

                    TizhiItem smallItem_dingyi = new TizhiItem(1, 1, "定义", dingyi,1);
                    list.add(smallItem_dingyi);

                    TizhiItem smallItem_chengyin = new TizhiItem(1, 2, "成因", chengyin,2);
                    list.add(smallItem_chengyin);

                }

                //潜在证候列表下添加子项
                TizhiBean bean = new TizhiBean(leftList.size()+1, "潜在证候", list);
                // Group order is latent syndromes, then the optional symptoms group, then goods;
                // onClickLeftItem depends on goods being last.
                leftList.add(bean);

                String bingzheng=resultObj.getString("bingzheng");

                Log.e("bingzheng",bingzheng);

                update_bingzheng_data(bingzheng);

                List<TizhiItem> list_shop = new ArrayList<>();
                TizhiBean bean_shop=new TizhiBean(0, "商家推荐", list_shop);
                // The goods group has no rows of its own; selecting it swaps the right pane over
                // to storeGoodsAdapter.
                leftList.add(bean_shop);

                // Selection starts on group 0, and the right pane shows that group's rows.
                leftAdapter.setListData(leftList);
                leftAdapter.setSelectedPosition(0);

                rightAdapter.setListData(leftList.get(0).list);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                // Goods are fetched only after the groups exist, and the request uses the full
                // voice name rather than the split zangfu key.
                init_zangfu_tuijian(mEntity_VoiceData.getvoicename());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    Handler handler_store= new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Gson gson = new Gson();//新建一个Gson
            // Parses without checking msg.what. The rows shown are whatever getGoodsList returns,
            // and the goods click handler reads the same list by index.
            store_dataResult = gson.fromJson(msg.obj.toString(), StoreGoodsBean.class);//解析
            storeGoodsAdapter.setListData(store_dataResult.getGoodsList());
            storeGoodsAdapter.notifyDataSetChanged();

        }
    };



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_analyze_report_zangfu_fragment_pdf, null);
        sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        account_name = sp.getString("account", "");

        initView(view);
        // Requires arguments; session and patno feed the voice exam query started next.
        String inquiryresult=getArguments().getString("inquiryresult");
        session=getArguments().getString("session");
        patno=getArguments().getString("patno");
        getVoiceExams();
        // The adapter is created after the query starts. handler_voice and handler_store can only
        // run after this method returns, while they share this thread's looper, so the adapter
        // exists before any goods arrive.
        storeGoodsAdapter = new StoreGoodsAdapter();

        return view;
    }

    /**
     * Replies reach handler_voice, where code 210 carries the exam list.
     */
    public void getVoiceExams(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                VoiceDataImpl impl = new VoiceDataImpl(getActivity(), handler_voice );
                impl.getInquryDataList(session,patno);
            }
        }).start();
    }

    private Handler handler_voice = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 210 is the voice exam list. With a positive count, each datalist entry is
            // parsed in turn, so the last entry decides the name shown and the zangfu report. With
            // zero, the share buttons and the list area are hidden and nothing more is loaded.
            if(msg.what== 210){
                Log.e("FenzhenJingluo", msg.obj.toString());
                try {
                    JSONObject obj1 = new JSONObject(msg.obj.toString());
                    JSONObject obj= obj1.getJSONObject("result");
                    JSONArray arr = obj.getJSONArray("datalist");
                    int total = obj.getInt("count");
                    if (total > 0) {

                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj0 = arr.getJSONObject(i);
                            mEntity_VoiceData = new Gson().fromJson(obj0.toString(), VoiceDataPangEntity.class);

                        }
                        ttf_tv_report_zangfu_voicename.setText(mEntity_VoiceData.getvoicename());

                        // The no-result panel is hidden only in this branch; in the zero case it
                        // stays visible.
                        ll_fenzhen_report_zangfu_noresult.setVisibility(View.GONE);
                        jingluo_data(mEntity_VoiceData.getvoicename());
                    } else {
                        ll_report_share_button.setVisibility(View.GONE);
                        ll_fenzhen_report_zangfu_rv.setVisibility(View.GONE);

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            // Code 201 answers getPdf_Zangfu, which uses this same handler. The PDF location is
            // oss_url followed by oss_path, joined with no separator.
            if(msg.what== 201){
                Log.e("FenzhenJingluo", msg.obj.toString());
                try {
                    JSONObject obj1 = new JSONObject(msg.obj.toString());
                    JSONObject obj= obj1.getJSONObject("result");

                    String oss_url= obj.getString("oss_url");
                    String oss_path= obj.getString("oss_path");
                    Log.e("ReportPDFURL",oss_url+oss_path);

                    if(share_type.equals("view")){
                        Intent intentreportview = new Intent(getContext(), ReposrtViewPDFActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("reporturl",oss_url+oss_path);
                        intentreportview.putExtras(bundle);
                        startActivity(intentreportview);
                    }else if(share_type.equals("share")) {
                        // Sharing downloads the file first; the share itself happens in onSuccess.
                        downPdf_Back(oss_url+oss_path);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        }
    };

    private void initView(View view) {
        ttf_tv_report_zangfu_voicename=(TtfTextView)view.findViewById(R.id.ttf_tv_report_zangfu_voicename);
        leftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_right);
        ll_fenzhen_report_zangfu_noresult=(LinearLayout)view.findViewById(R.id.ll_fenzhen_report_zangfu_noresult);
        ll_fenzhen_report_zangfu_rv =(LinearLayout)view.findViewById(R.id.ll_fenzhen_report_zangfu_rv);
        ll_report_share_pdfview=(LinearLayout)view.findViewById(R.id.ll_report_share_pdfview);
        ll_report_share_wx=(LinearLayout)view.findViewById(R.id.ll_report_share_wx);
        ll_report_share_button=(LinearLayout)view.findViewById(R.id.ll_report_share_button);

        ll_report_share_pdfview.setOnClickListener(this);
        ll_report_share_wx.setOnClickListener(this);

        initLeftRecyclerView();
        initRightRecyclerView();
    }

    private void initLeftRecyclerView() {
        // init RecyclerView
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // because ListView default, disable item animation
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        leftAdapter = new TizhiLeftAdapter();
        leftRecyclerView.setAdapter(leftAdapter);
        // Left clicks pass the row index, which onClickLeftItem uses as an index into leftList.
        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<TizhiBean>() {
            @Override
            public void onItemClick(TizhiBean item, int index) {

                onClickLeftItem(index);
            }
        });
    }

    private void initRightRecyclerView() {
        // init RecyclerView
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rightAdapter = new TizhiRightAdapter();
        rightRecyclerView.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<TizhiItem>() {
            @Override
            public void onItemClick(TizhiItem item, int index) {

                // Only header rows (viewType 0) open the detail screen. item.position indexes
                // zangfu_arr, and that element supplies the file name and syndrome name passed as
                // extras; the file name is also shown in a toast.
                if(item.viewType == 0) {
                    try {
                        String zeng_filename= zangfu_arr.getJSONObject(item.position).getString("zeng_filename");
                        String zhenghouname= zangfu_arr.getJSONObject(item.position).getString("zengxing");
                        Toast.makeText(getActivity(), zeng_filename, Toast.LENGTH_SHORT).show();
                        Intent Intenthecan = new Intent(getActivity(), ZhenghouDetailActivity.class);
                        Intenthecan.putExtra("zeng_filename",zeng_filename);
                        Intenthecan.putExtra("zhenghouname",zhenghouname);
                        startActivity(Intenthecan);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrollRightListScrolled();
            }
        });
    }

    private void onClickLeftItem(int index) {
        // change selected position
        leftAdapter.setSelectedPosition(index);
        MyUtils.moveToMiddle(leftRecyclerView, index);

        // The last index is the goods group. Example: with three groups, indices 0 and 1 reattach
        // rightAdapter with that group's rows, because the goods view may have replaced it, and
        // index 2 switches to goods. An index past the end does nothing.
        if (index< leftList.size() - 1) {
            rightRecyclerView.setAdapter(rightAdapter);
            rightAdapter.setListData(leftList.get(index).list);
            rightAdapter.notifyDataSetChanged();
        }else if (index== leftList.size() - 1) {
            initGoodsRecyclerView();
        }
    }

    /**
     * 商品列表
     */
    private void initGoodsRecyclerView() {
        // init RecyclerView
        rightRecyclerView.setAdapter(storeGoodsAdapter);
        // The listener is set again on every visit to the goods group, and it reads
        // store_dataResult at the tapped index.
        storeGoodsAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<StoreGoodsItem>() {
            @Override
            public void onItemClick(StoreGoodsItem item, int index) {

                Intent chayinIntent=new Intent(getActivity(),GoodsInfoActivity.class);
                Bundle bundle_chayin=new Bundle();
                // Passes the goods_id, store_id and buy_url of the tapped entry to
                // GoodsInfoActivity.
                bundle_chayin.putInt("goods_id",store_dataResult.getGoodsList().get(index).goods_id);
                bundle_chayin.putInt("store_id",store_dataResult.getGoodsList().get(index).store_id);
                bundle_chayin.putString("buy_url",store_dataResult.getGoodsList().get(index).buy_url);
                chayinIntent.putExtras(bundle_chayin);
                startActivity(chayinIntent);

            }
        });
    }

    /**
     * 右列表滚动监听
     */
    private void onScrollRightListScrolled() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rightRecyclerView.getLayoutManager();
        layoutManager.findFirstVisibleItemPosition();
    }

    public void getPdf_Zangfu(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson g=new Gson();
                // Runs off the main thread and reports to handler_voice, where the reply is
                // handled as code 201; the local json_zangfu is what gets sent.
                String json_zangfu= g.toJson(entity_zangfu);

                PDFDataImpl impl = new PDFDataImpl(getActivity(), handler_voice );
                impl.getPdf_Zangfu(session,json_zangfu);

            }
        }).start();
    }

    private void downPdf_Back(String pdfUrl ){

        //pdf文件目录位置设置
        File sdCardDir = FilePath.getSDPath(getActivity());
        // Downloads into Temp under the path from FilePath.getSDPath, creating the folder if
        // needed; onSuccess rebuilds the same path to find the file.
        File BuildDir = new File(sdCardDir, "/Temp/");
        if (!BuildDir.exists()){
            BuildDir.mkdirs();
        }


        // A new Handler bound to the calling thread is passed to the downloader, and this fragment
        // receives the success, failure and progress callbacks.
        DownloadFile downloadFile =
                new DownloadFileUrlConnectionImpl(getContext(), new Handler(),this);

        // The saved name comes from FileUtil.extractFileNameFromURL, while onSuccess derives it
        // with GetFileName; both must give the same name for the shared file to be the one
        // downloaded.
        downloadFile.download(pdfUrl,
                new File(BuildDir, FileUtil.extractFileNameFromURL(pdfUrl)).getAbsolutePath());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons record the intended action and then go through the storage check; the
            // PDF is requested only once permission is granted.
            case R.id.ll_report_share_pdfview: {
                share_type="view";
                check_Permission();
            }
            break;
            case R.id.ll_report_share_wx: {
                share_type="share";
                check_Permission();
            }
            break;
            default:
                break;
        }
    }
    /**
     * Returns the text after the last slash, or null when the URL has no slash or no dot anywhere;
     * the dot may lie before the slash. Example: x/y/report.pdf has its last slash at index 3 and
     * its dot at index 10, so the result is report.pdf.
     */
    public String GetFileName(String URL) {

        String ret;
        int Ind1 = URL.lastIndexOf("/");
        int Ind2 = URL.lastIndexOf(".");
        if ((Ind1 == -1) || (Ind2 == -1))        return null;
        ret = URL.substring(Ind1 + 1);
        return ret;
    }
    @Override
    public void onSuccess(String url, String destinationPath) {
        //下载成功

        File sdCardDir = FilePath.getSDPath(getActivity());
        // The file is located again from the URL inside the same Temp folder rather than from
        // destinationPath, then passed to ShareUtils.shareWechatFriend.
        File BuildDir = new File(sdCardDir, "/Temp/");
        if (!BuildDir.exists()){
            BuildDir.mkdirs();
        }
        String para_filename=GetFileName(url);


        File saveFile = new File(BuildDir, para_filename);
        //打开分享方法
        ShareUtils.shareWechatFriend(getContext(),saveFile);

    }

    @Override
    public void onFailure(Exception exception) {
        //下载失败
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }
}
