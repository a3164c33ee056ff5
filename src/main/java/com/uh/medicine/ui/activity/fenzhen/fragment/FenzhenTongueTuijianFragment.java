/*
 * Shows a patient's tongue-diagnosis result with explanations and shop recommendations, and lets
 * the user view or share it as a PDF. getTongue loads the record for the session and patno
 * arguments on a worker thread. handler_tongue_data (code 213) parses it into mEntity_tongue,
 * shows the photo, queues one explanation file per recognised attribute and builds the PDF payload
 * entity_tongue. Each explanation reply in handler_result becomes a section in leftList, followed
 * by a final '商家推荐' section whose goods come from a recommendation request answered in
 * handler_store. The two buttons set share_type and pass the storage-permission check; the PDF
 * reply (code 203) then either opens a viewer or downloads the file and shares it through the
 * DownloadFile listener callbacks.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uh.medicine.R;
import com.uh.medicine.utils.ServerIp;
import com.uh.medicine.ShareUtils;
import com.uh.medicine.data._impl.PDFDataImpl;
import com.uh.medicine.data._impl.PhysiexamDataImpl;
import com.uh.medicine.data._impl.TuijianDataImpl;
import com.uh.medicine.data.zz.model.TongueDataEntity;
import com.uh.medicine.entity.pdf.ReportPdf_Tongue_Entity;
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
import com.uh.medicine.ui.activity.analyze.uinew.reportui.tongue.TongueFilename;
import com.uh.medicine.ui.activity.analyze.uinew.reportui.tongue.TonguePdfFilename;
import com.uh.medicine.ui.activity.analyze.uinew.yinsitip.QuanxianTipDialog;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class FenzhenTongueTuijianFragment extends Fragment implements View.OnClickListener, DownloadFile.Listener {
    /**
     * Containers switched by the 213 reply: the no-result panel is hidden only after a record
     * parses, while a parse failure hides the report list, the photo header and the share buttons
     * instead.
     */
    private LinearLayout ll_fenzhen_report_tongue_noresult, ll_fenzhen_report_tongue_rv,
            ll_report_share_pdfview, ll_report_share_wx,ll_report_share_button;



    private RecyclerView leftRecyclerView, rightRecyclerView;
    private ImageView mImageView_report_tongue;
    private RelativeLayout activity_imagecrop_main_top;

    private TizhiLeftAdapter leftAdapter;
    private TizhiRightAdapter rightAdapter;
    /**
     * Goods adapter that is swapped into rightRecyclerView when the last left section is chosen;
     * handler_store fills it.
     */
    private StoreGoodsAdapter storeGoodsAdapter;

    /**
     * Left-column sections in display order; once any explanation has arrived, the last entry is
     * the shop-recommendation section and later sections are inserted before it.
     */
    private final List<TizhiBean> leftList = new ArrayList<>();
    private final List<TizhiItem> rightList = new ArrayList<>();
    private final List<TizhiItem> rightDataList = new ArrayList<>();

    /**
     * Payload serialised by getPdf_Jingluo; it stays null until a 213 reply has parsed, and fields
     * for attributes that were empty or contained '无' are left unset.
     */
    private ReportPdf_Tongue_Entity entity_tongue;
    /**
     * Parsed tongue record from the 213 reply; its attribute getters feed init_data,
     * init_pdf_tongue_data, the recommendation JSON and the section titles in handler_result.
     */
    private TongueDataEntity mEntity_tongue;
    /**
     * Latest goods reply; the goods click listener indexes its list by row position.
     */
    public StoreGoodsBean store_dataResult;

    private String patno = "";
    private String session = "";
    /**
     * Base URL from the 213 reply, prefixed to the photo path in init_tongue_pic.
     */
    private String oss_url = "";
    private String json_tongue = "";
    /**
     * Set by onClick to 'view' or 'share' and read when the 203 PDF reply arrives, so it decides
     * what that reply does; any other value leaves the reply doing nothing beyond logging.
     */
    private String share_type="";
    private String oss_base_path="http://" + ServerIp.of("203.0.113.10") + "/tuijian_api/";
    /**
     * Guards the one-time append of the shop section and the single recommendation request per
     * fragment instance.
     */
    private boolean tuijian_flag=false;
    private SharedPreferences sp;
    // 依次读取各结果文件，回复按请求顺序到达
    private static final ExecutorService FILE_FETCHES = Executors.newSingleThreadExecutor();
    /**
     * Account read from the 'user' preferences in onCreateView and sent with the recommendation
     * request.
     */
    private String account_name="";
    private static final int REQUEST_PERMISSION_ACCESS_LOCATION = 1;
    /**
     * Permissions still missing, rebuilt on each check_Permission call and turned into the array
     * that message 107 requests.
     */
    private ArrayList<String> permission_str = new ArrayList<String>();
    /**
     * Message 107 requests the collected permissions under REQUEST_PERMISSION_ACCESS_LOCATION;
     * message 108 means storage access is available and starts the PDF request.
     */
    Handler handler_permission = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            final String[] hand_data =getResources().getStringArray(R.array.hand_file);

            switch (msg.what) {

                case 107:
                    String[] permission_array = new String[permission_str.size()];
                    final String[] permission_array1=permission_str.toArray(permission_array);
                    requestPermissions(
                            permission_array1,
                            REQUEST_PERMISSION_ACCESS_LOCATION);
                    break;
                case 108:
                    getPdf_Jingluo();
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as Android delivers when the request is interrupted, stops the
        // flow here with no PDF request and no new dialog.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // Value -1 is PackageManager.PERMISSION_DENIED, and a single denied entry fails the whole
        // request.
        Boolean permission_flag = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == -1) {

                permission_flag = false;
            }
        }
        if (permission_flag == true) {
            handler_permission.sendEmptyMessage(108);
        } else {
            // Storage is still missing at this point, so the check shows the explanation dialog
            // again instead of proceeding.
            check_Permission();
        }
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE. When it is missing, a numbered tip is shown in
     * QuanxianTipDialog, which is given handler_permission and code 107; otherwise message 108
     * goes straight to the PDF request. With one permission checked, the tip always begins '1.'.
     */
    private void check_Permission()
    {

        String tip_str="";
        // Cleared first so that repeated checks after a denial do not request the same permission
        // twice.
        permission_str.clear();
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int index=1;
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            String tip_str1=index+".文件存储权限授权通过后，方便为您提供报告生成pdf文件过程中缓存文件存储的能力。\n";
            tip_str+=tip_str1;index++;
            permission_str.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            QuanxianTipDialog HecanTipDialog = new QuanxianTipDialog(getActivity(),handler_permission,107);
            HecanTipDialog.Tips_RunTest(tip_str);



        }else {
            handler_permission.sendEmptyMessage(108);
        }
    }


    /**
     * Handles replies from both PhysiexamDataImpl and PDFDataImpl by msg.what: 401 shows a
     * network-error toast, 213 carries the tongue record and 203 carries the generated PDF
     * location.
     */
    private Handler handler_tongue_data = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 401) {
                Toast.makeText(getActivity(), "网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 213) {
                try {
                    // Expected shape: a 'result' object holding 'oss_url' and a 'datalist' object
                    // that Gson maps to TongueDataEntity; a missing key throws JSONException and
                    // takes the catch branch.
                    JSONObject obj = new JSONObject(msg.obj.toString()).getJSONObject("result");
                    oss_url = obj.getString("oss_url");
                    JSONObject obj0 = obj.getJSONObject("datalist");
                    mEntity_tongue = new Gson().fromJson(obj0.toString(), TongueDataEntity.class);

                    // init_tongue_pic needs the oss_url and mEntity_tongue set just above, and
                    // init_pdf_tongue_data prepares the entity_tongue that getPdf_Jingluo later
                    // serialises.
                    init_tongue_pic();
                    init_data();
                    init_pdf_tongue_data();
                    ll_fenzhen_report_tongue_noresult.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ll_fenzhen_report_tongue_rv.setVisibility(View.GONE);
                    activity_imagecrop_main_top.setVisibility(View.GONE);
                    ll_report_share_button.setVisibility(View.GONE);
                }

            }
            if (msg.what == 203) {
                Log.e("FenzhenJingluo", msg.obj.toString());
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString()).getJSONObject("result");
                    String oss_url = obj.getString("oss_url");
                    String oss_path = obj.getString("oss_path");
                    Log.e("ReportPDFURL", oss_url + oss_path);

                    // With 'view', the viewer opens with the address under key 'reporturl'; with
                    // 'share', the file is downloaded first and shared once onSuccess runs.
                    if(share_type.equals("view")){
                        Intent intentreportview = new Intent(getContext(), ReposrtViewPDFActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putString("reporturl", oss_url + oss_path);
                        intentreportview.putExtras(bundle);
                        startActivity(intentreportview);
                    }else if(share_type.equals("share")){
                        downPdf_Back(oss_url + oss_path);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Reads session and patno from the arguments, then makes the network call off the main thread;
     * handler_tongue_data receives the reply.
     */
    public void getTongue(){
        session = getArguments().getString("session");
        patno = getArguments().getString("patno");
        new Thread(new Runnable() {
            @Override
            public void run() {

                PhysiexamDataImpl impl = new PhysiexamDataImpl(getActivity(), handler_tongue_data);
                impl.getTongueDataPatno(session, patno);
            }
        }).start();
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.d("FezenTizhi", "onStart is invoke");
        // The isAdded check skips the reread while the fragment is not attached to an activity.
        if (isAdded()) {
            session = getArguments().getString("session");
            patno = getArguments().getString("patno");
            Log.d("FezenTongue", patno);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before getTongue so the handlers have targets. The store adapter is
        // created after the load starts, yet still before its first use, because the handlers
        // deliver on the main thread only after this method returns.
        View view = inflater.inflate(R.layout.activity_fenzhen_fragment_tongue_pdf, null);
        sp=getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        account_name= sp.getString("account","");
        initView(view);
        getTongue();
        storeGoodsAdapter = new StoreGoodsAdapter();

        return view;
    }


    /**
     * Binds the views and registers this fragment as click listener for the view and share
     * buttons, then sets up both lists.
     */
    private void initView(View view) {
        mImageView_report_tongue = view.findViewById(R.id.imageview_report_tongue);
        activity_imagecrop_main_top = view.findViewById(R.id.activity_imagecrop_main_top);
        leftRecyclerView = view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = view.findViewById(R.id.rv_sort_right);
        ll_fenzhen_report_tongue_noresult = view.findViewById(R.id.ll_fenzhen_report_tongue_noresult);
        ll_fenzhen_report_tongue_rv = view.findViewById(R.id.ll_fenzhen_report_tongue_rv);
        ll_report_share_pdfview = view.findViewById(R.id.ll_report_share_pdfview);
        ll_report_share_wx=view.findViewById(R.id.ll_report_share_wx);
        ll_report_share_button=view.findViewById(R.id.ll_report_share_button);
        ll_report_share_pdfview.setOnClickListener(this);
        ll_report_share_wx.setOnClickListener(this);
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
     * Every row except the last shows its section's items through rightAdapter; the last row,
     * which is the shop section once any explanation has arrived, swaps in the goods adapter.
     * Example: with [A, B, shop], positions 0 and 1 show explanations and position 2 shows goods.
     */
    private void onClickLeftItem(int position) {
        leftAdapter.setSelectedPosition(position);
        MyUtils.moveToMiddle(leftRecyclerView, position);

        if (position < leftList.size() - 1) {
            // Set again because an earlier selection of the shop row may have replaced the
            // adapter.
            rightRecyclerView.setAdapter(rightAdapter);
            rightAdapter.setListData(leftList.get(position).list);
            rightAdapter.notifyDataSetChanged();
        } else {
            if (position == leftList.size() - 1) {
                initGoodsRecyclerView();
            }
        }
    }
    /**
     * Runs on every selection of the shop row, resetting the adapter and listener. A click opens
     * GoodsInfoActivity with goods_id, store_id and buy_url taken from store_dataResult at the
     * tapped position, so the row order must match the list handed to the adapter in
     * handler_store.
     */
    private void initGoodsRecyclerView() {
        rightRecyclerView.setAdapter(storeGoodsAdapter);
        storeGoodsAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<StoreGoodsItem>() {
            @Override
            public void onItemClick(StoreGoodsItem item, int position) {
                Intent chayinIntent = new Intent(getActivity(), GoodsInfoActivity.class);
                Bundle bundle_chayin = new Bundle();
                bundle_chayin.putInt("goods_id",store_dataResult.getGoodsList().get(position).goods_id);
                bundle_chayin.putInt("store_id", store_dataResult.getGoodsList().get(position).store_id);
                bundle_chayin.putString("buy_url", store_dataResult.getGoodsList().get(position).buy_url);
                chayinIntent.putExtras(bundle_chayin);
                startActivity(chayinIntent);
            }
        });
    }


    private void onScrollRightListScrolled() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rightRecyclerView.getLayoutManager();
        /**
         * 获取可见的第一个view
         */
        int position = layoutManager.findFirstVisibleItemPosition();
    }
    /**
     * Makes the header visible and loads oss_url plus the record's photo path into it.
     */
    private void init_tongue_pic() {
        activity_imagecrop_main_top.setVisibility(View.VISIBLE);
        Log.e("FrenzhenTongue", oss_url + mEntity_tongue.getphoto1());
        ImageLoader.getInstance().displayImage(oss_url + mEntity_tongue.getphoto1(), mImageView_report_tongue);
    }
    /**
     * Queues one explanation fetch for each attribute that is non-empty and contains no '无'
     * anywhere; because the executor runs one task at a time, sections are added in the order of
     * these checks.
     */
    private void init_data(){
        if (!mEntity_tongue.getshese().isEmpty() && !mEntity_tongue.getshese().contains("无")) {
            gettongueshese(mEntity_tongue.getshese());
        }
        if (!mEntity_tongue.getshexing().isEmpty() && !mEntity_tongue.getshexing().contains("无")){
            gettongueshexing(mEntity_tongue.getshexing());
        }

        if (!mEntity_tongue.gettaise().isEmpty() && !mEntity_tongue.gettaise().contains("无")) {
            gettonguetaise(mEntity_tongue.gettaise());
        }
        if (!mEntity_tongue.getrunzao().isEmpty() && !mEntity_tongue.getrunzao().contains("无")) {
            gettonguerunzao(mEntity_tongue.getrunzao());
        }
        if (!mEntity_tongue.getfuni().isEmpty() && !mEntity_tongue.getfuni().contains("无")) {
            gettonguefuni(mEntity_tongue.getfuni());
        }
        if (!mEntity_tongue.gettaizhi().isEmpty() && !mEntity_tongue.gettaizhi().contains("无")) {
            gettonguetaixing(mEntity_tongue.gettaizhi());
        }
    }
    /**
     * Copies the same qualifying attributes into the PDF entity with their PDF file names. runzao
     * and funi both write the taizhi fields, so when both qualify the funi value replaces the
     * runzao one; the record's taizhi value goes into the taixing fields.
     */
    private void init_pdf_tongue_data(){
        entity_tongue=new ReportPdf_Tongue_Entity();
        entity_tongue.setPatno(patno);
        entity_tongue.setCreatetime(mEntity_tongue.getCreatetime());

        if (!mEntity_tongue.getshese().isEmpty() && !mEntity_tongue.getshese().contains("无")) {

            entity_tongue.setshese(mEntity_tongue.getshese());
            entity_tongue.setshese_file(TonguePdfFilename.getFilename_shese(mEntity_tongue.getshese()));
        }
        if (!mEntity_tongue.getshexing().isEmpty() && !mEntity_tongue.getshexing().contains("无")){
            entity_tongue.setshexing(mEntity_tongue.getshexing());
            entity_tongue.setshexing_file(TonguePdfFilename.getFilename_shexing(mEntity_tongue.getshexing()));
        }

        if (!mEntity_tongue.gettaise().isEmpty() && !mEntity_tongue.gettaise().contains("无")) {
            entity_tongue.settaise(mEntity_tongue.gettaise());
            entity_tongue.settaise_file(TonguePdfFilename.getFilename_taise(mEntity_tongue.gettaise()));
        }
        if (!mEntity_tongue.getrunzao().isEmpty() && !mEntity_tongue.getrunzao().contains("无")) {
            entity_tongue.settaizhi(mEntity_tongue.getrunzao());
            entity_tongue.settaizhi_file(TonguePdfFilename.getFilename_taizhi(mEntity_tongue.getrunzao()));
        }
        if (!mEntity_tongue.getfuni().isEmpty() && !mEntity_tongue.getfuni().contains("无")) {
            entity_tongue.settaizhi(mEntity_tongue.getfuni());
            entity_tongue.settaizhi_file(TonguePdfFilename.getFilename_taizhi(mEntity_tongue.getfuni()));
        }
        if (!mEntity_tongue.gettaizhi().isEmpty() && !mEntity_tongue.gettaizhi().contains("无")) {
            entity_tongue.settaixing(mEntity_tongue.gettaizhi());
            entity_tongue.settaixing_file(TonguePdfFilename.getFilename_taixing(mEntity_tongue.gettaizhi()));
        }


    }

    /**
     * Does nothing until a record has parsed; otherwise converts it with TuijianJson and sends the
     * request. handler_result calls it once, when the shop section is first added.
     */
    public void init_tongue_tuijian(){
        if(mEntity_tongue!=null){
            TuijianJson tuijian_json=new TuijianJson();
            String tuijian_Entity_json=tuijian_json.json_tongue_tuijian(mEntity_tongue);
            getTuijian(tuijian_Entity_json);
        }

    }

    /**
     * Sends the 'tongue' type, the account name and the attribute JSON to TuijianDataImpl on a
     * worker thread; handler_store receives the reply.
     */
    public void getTuijian(final String item_json){
        new Thread(new Runnable() {
            @Override
            public void run() {
                TuijianDataImpl impl = new TuijianDataImpl(getActivity(), handler_store);
                impl.get_tizhi_tuijian("tongue",account_name, item_json);
            }
        }).start();

    }
    /**
     * Each fetch passes its own code (shese 1, shexing 2, taise 5, taixing 7, runzao 8, funi 9),
     * and handler_result switches on msg.what with these values to title the section. The executor
     * is static, so these tasks also queue behind fetches from any other instance of this
     * fragment.
     */
    public void gettongueshese(String shese){
        String url = TongueFilename.getFilename_shese(shese);
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(),url,handler_result,1);
        FILE_FETCHES.execute(ossJsonThread);
    }
    public void gettongueshexing(String shexing){
        String url = TongueFilename.getFilename_shexing(shexing);
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(),url,handler_result,2);
        FILE_FETCHES.execute(ossJsonThread);
    }
    public void gettonguetaise(String taise){
        String url = TongueFilename.getFilename_taise(taise);
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(),url,handler_result,5);
        FILE_FETCHES.execute(ossJsonThread);
    }
    /**
     * runzao, funi and taixing all use TongueFilename.getFilename_taizhi for their file path, so
     * only the code tells their replies apart.
     */
    public void gettonguerunzao(String runzao){
        String url = TongueFilename.getFilename_taizhi(runzao);
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(),url,handler_result,8);
        FILE_FETCHES.execute(ossJsonThread);
    }
    public void gettonguefuni(String funi){
        String url = TongueFilename.getFilename_taizhi(funi);
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(),url,handler_result,9);
        FILE_FETCHES.execute(ossJsonThread);
    }
    public void gettonguetaixing(String taixing){
        String url = TongueFilename.getFilename_taizhi(taixing);
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(),url,handler_result,7);
        FILE_FETCHES.execute(ossJsonThread);
    }

    /**
     * Serialises entity_tongue when the worker runs, so the payload reflects the latest 213 reply;
     * the PDF location comes back as message 203 to handler_tongue_data.
     */
    public void getPdf_Jingluo(){
        new Thread(new Runnable() {
            @Override
            public void run() {


                Gson g =new Gson();
                String json_tongue = g.toJson(entity_tongue);
                PDFDataImpl impl = new PDFDataImpl(getActivity(), handler_tongue_data);
                impl.getPdf_Tongue(session,json_tongue);


            }
        }).start();
    }

    /**
     * Builds one left-column section per explanation reply; only replies with arg1 equal to 2
     * become sections.
     */
    Handler handler_result = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Defaults kept when the reply cannot be parsed, so a failed parse still adds a
            // section whose three entries read '无'.
            String tongue_tz="无";
            String tongue_cy="无";
            String tongue_zb="无";
            if(msg.arg1==2){
                try {
                    JSONObject resultObj = new JSONObject(msg.obj.toString());
                    tongue_tz = resultObj.getString("tongue_tz");
                    tongue_cy = resultObj.getString("tongue_cy");
                    tongue_zb = resultObj.getString("tongue_zb");
                    Log.d("FezenTongue", "tongue_tz" + tongue_tz);
                    Log.d("FezenTongue", "tongue_cy" + tongue_cy);
                    Log.d("FezenTongue", "tongue_zb" + tongue_zb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String titlename = "";
                // Maps the fetch code back to the attribute that titles the section; a code
                // outside this list leaves the title empty.
                switch (msg.what) {
                    case 1:
                        titlename = mEntity_tongue.getshese();
                        break;
                    case 2:
                        titlename = mEntity_tongue.getshexing();
                        break;
                    case 5:
                        titlename = mEntity_tongue.gettaise();
                        break;
                    case 6:
                        titlename = mEntity_tongue.gettaizhi();
                        break;
                    case 7:
                        titlename = mEntity_tongue.gettaizhi();
                        break;
                    case 8:
                        titlename = mEntity_tongue.getrunzao();
                        break;
                    case 9:
                        titlename = mEntity_tongue.getfuni();
                        break;
                }
                // Each section is a header row followed by the 特征, 成因 and 主病 rows that carry the
                // three parsed texts.
                List<TizhiItem> list = new ArrayList<>();
                TizhiItem bigSortItem = new TizhiItem(0, 0, titlename, "", 0);
                list.add(bigSortItem);
                TizhiItem smallItem_tz = new TizhiItem(1, 1, "特征", tongue_tz, 1);
                list.add(smallItem_tz);

                TizhiItem smallItem_cy = new TizhiItem(1, 2, "成因", tongue_cy, 2);
                list.add(smallItem_cy);

                TizhiItem smallItem_zb = new TizhiItem(1, 3, "主病", tongue_zb, 3);
                list.add(smallItem_zb);

                // The id is the list size plus one at creation. Trace: the first reply A goes into
                // the empty list and the shop section is appended, giving [A, shop]; a second
                // reply B gets id 3 and is inserted at index 1, giving [A, B, shop].
                TizhiBean bean = new TizhiBean(leftList.size() + 1, titlename, list);
                if (leftList.size() == 0) {
                    leftList.add(bean);
                } else {
                    leftList.add(leftList.size() - 1, bean);
                }
                // The first reply appends the shop section and starts the recommendation request;
                // tuijian_flag prevents both from repeating.
                if (!tuijian_flag) {
                    List<TizhiItem> list_shop = new ArrayList<>();
                    TizhiBean bean_shop = new TizhiBean(0, "商家推荐", list_shop);
                    leftList.add(bean_shop);
                    tuijian_flag = true;
                    init_tongue_tuijian();
                }
                // After each reply the selection returns to the first section and the right list
                // shows that section's items.
                leftAdapter.setListData(leftList);
                leftAdapter.setSelectedPosition(0);
                rightAdapter.setListData(leftList.get(0).list);

                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
            if(msg.arg1==1){

            }
        }
    };
    /**
     * Parses every message it receives as a StoreGoodsBean, whatever msg.what holds, and replaces
     * the goods list that the shop section shows.
     */
    Handler handler_store = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            store_dataResult = new Gson().fromJson(msg.obj.toString(), StoreGoodsBean.class);

            storeGoodsAdapter.setListData(store_dataResult.getGoodsList());
            storeGoodsAdapter.notifyDataSetChanged();

        }
    };

    /**
     * 将下载的pdf保存到分享的sdcard里
     */

    private void downPdf_Back(String pdfUrl) {
        // Saves into a Temp folder under FilePath.getSDPath, creating it if absent, under the file
        // name FileUtil extracts from the URL; the download reports back to this fragment's
        // listener methods.
        File sdCardDir = FilePath.getSDPath(getActivity());
        File BuildDir = new File(sdCardDir, "/Temp/");
        if (!BuildDir.exists()) {
            BuildDir.mkdirs();
        }
        DownloadFile downloadFile = new DownloadFileUrlConnectionImpl(getContext(), new android.os.Handler(), this);
        //请求接口下载pdf
        downloadFile.download(pdfUrl,
                new File(BuildDir, FileUtil.extractFileNameFromURL(pdfUrl)).getAbsolutePath());

    }

    @Override
    public void onClick(View v) {
          switch (v.getId()){
              // Both buttons set share_type before the storage check, because the 203 reply that
              // eventually arrives reads it.
              case R.id.ll_report_share_pdfview:
                  share_type="view";
                  check_Permission();
                  break;
              case R.id.ll_report_share_wx:
                  share_type="share";
                  check_Permission();
                  break;
          }

    }

    public String GetFileName(String URL) {
        String url = URL;
        int lastIndex = url.lastIndexOf("/");
        int end = url.lastIndexOf(".");
        if (lastIndex == -1 || end == -1) {
            return null;
        }
        String filename = url.substring(lastIndex + 1);
        return filename;
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        File sdCardDir = FilePath.getSDPath(getActivity());
        File BuildDir = new File(sdCardDir, "/Temp/");
        if (!BuildDir.exists()) {
            BuildDir.mkdirs();
        }
        String para_filename = GetFileName(url);
        File saveFile = new File(BuildDir, para_filename);
        ShareUtils.shareWechatFriend(getContext(), saveFile);
    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }
}
