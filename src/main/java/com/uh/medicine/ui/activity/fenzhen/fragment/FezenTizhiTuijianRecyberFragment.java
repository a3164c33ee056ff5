/*
 * Shows a patient's constitution report as two linked lists: a left column of categories and a
 * right pane with the chosen category's content, plus a goods page and PDF view and share actions.
 * Loading is a chain: getExams fetches inquiry records into handler (code 209), which calls
 * setData, which calls gettizhi to fetch the constitution JSON into handler_result, which calls
 * init_tizhi_tuijian to fetch goods into handler_store. Requests run on background threads and
 * answer through Handler messages, where lists and views change. Both buttons pass through
 * check_Permission to getPdf_Jingluo, whose reply under code 205 opens or shares the PDF.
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
import com.uh.medicine.data._impl.InquryDataImpl;
import com.uh.medicine.data._impl.PDFDataImpl;
import com.uh.medicine.data._impl.TuijianDataImpl;
import com.uh.medicine.entity.pdf.ReportPdf_Acquiry_Entity;
import com.uh.medicine.entity.physiexam.InquryDataEntity;
import com.uh.medicine.entity.tuijian.Tuijian_Item_Entity;
import com.uh.medicine.tworecyclerview.adapter.store_goods.StoreGoodsAdapter;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiLeftAdapter;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiRightAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.bean.store_goods.StoreGoodsBean;
import com.uh.medicine.tworecyclerview.bean.store_goods.StoreGoodsItem;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiBean;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;
import com.uh.medicine.tworecyclerview.entity.hecan.HecanDataResult;
import com.uh.medicine.tworecyclerview.entity.hecan.HecanResultEntity;
import com.uh.medicine.tworecyclerview.utils.MyUtils;
import com.uh.medicine.tworecyclerview.utils.http.OssJsonThread;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the DownloadFile listener for the shared PDF: downPdf_Back passes this, and
 * onSuccess does the sharing.
 */
public class FezenTizhiTuijianRecyberFragment extends Fragment implements View.OnClickListener, DownloadFile.Listener {

    /**
     * One bean per left-column entry in display order: the score entry from setData at index 0,
     * then one per result from handler_result, with the shop entry inserted at index 2.
     */
    private final List<TizhiBean> leftList = new ArrayList<>();
    /**
     * Every right-side item of every category, flattened; onScrollRightListScrolled maps a visible
     * row back to a left index through each item's position field.
     */
    private final List<TizhiItem> rightList = new ArrayList<>();
    /**
     * Buffer that getRightDataList clears and refills on every call, so each call returns this
     * same list instance with new content.
     */
    private final List<TizhiItem> rightDataList = new ArrayList<>();
    private SharedPreferences sp;
    private RecyclerView leftRecyclerView;
    private TizhiLeftAdapter leftAdapter;
    private RecyclerView rightRecyclerView;
    private TizhiRightAdapter rightAdapter;

    private String patno = "";
    private String session = "";
    /**
     * Index in mList of the inquiry record whose patno matches; it stays 0 when none matches, so
     * the first record is then shown.
     */
    private int patnoposition = 0;
    public ArrayList<InquryDataEntity> mList = new ArrayList<>();
    /**
     * Parsed constitution JSON; getRightDataList reads categories from it for every index above 0,
     * so handler_result must have set it before such a click.
     */
    private HecanDataResult dataResult;
    public StoreGoodsBean store_dataResult;
    private StoreGoodsAdapter storeGoodsAdapter;
    /**
     * Report file name without its .xml suffix, set in gettizhi and sent with the PDF request.
     */
    private String tizhi_type = "";
    /**
     * Matching inquiry record re-parsed as the PDF request body; null when no record matches
     * patno.
     */
    private ReportPdf_Acquiry_Entity entity_acquiry;
    private LinearLayout ll_fenzhen_report_pusle_noresult, ll_fenzhen_report_pusle_rv, ll_report_share_pdfview, ll_report_share_wx,ll_report_share_button;
    /**
     * Set by onClick to view or share; decides what handler does with the PDF link under code 205.
     */
    private String share_type = "";
    private String oss_base_path = "http://" + ServerIp.of("203.0.113.14") + "/tuijian_api/";
    private String account_name = "";
    /**
     * Permissions still to request, rebuilt by check_Permission and passed to requestPermissions
     * under code 107.
     */
    private ArrayList<String> permission_str = new ArrayList<>();
    private static final int REQUEST_PERMISSION_ACCESS_LOCATION = 1;


    /**
     * Handles replies of the inquiry list (209) and PDF generation (205) requests; a Handler built
     * without a Looper runs on the looper of the thread that constructs it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 209) {
                JSONArray arr;
                try {
                    // Expects a reply shaped as result.datalist; a missing key throws
                    // JSONException, which is only printed, so no list appears.
                    arr = new JSONObject(msg.obj.toString()).getJSONObject("result").getJSONArray("datalist");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        InquryDataEntity entity = new Gson().fromJson(obj.toString(), InquryDataEntity.class);
                        mList.add(entity);
                        // Every record is kept in mList, but only a match sets patnoposition and
                        // entity_acquiry; with duplicate patno values the last match wins.
                        if (entity.getPatno().equals(patno)) {
                            patnoposition = i;
                            entity_acquiry = new Gson().fromJson(obj.toString(), ReportPdf_Acquiry_Entity.class);
                        }
                    }
                    // An empty datalist hides the lists and share buttons and ends the chain here,
                    // since setData reads mList at patnoposition.
                    if (arr.length() > 0) {
                        setData();

                    } else {
                        ll_fenzhen_report_pusle_rv.setVisibility(View.GONE);
                        ll_report_share_button.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (msg.what == 205) {
                Log.e("FenzhenJingluo", msg.obj.toString());
                JSONObject obj;
                try {
                    // The PDF link is oss_url and oss_path joined with no separator added between
                    // them.
                    obj = new JSONObject(msg.obj.toString()).getJSONObject("result");
                    String oss_url = obj.getString("oss_url");
                    String oss_path = obj.getString("oss_path");
                    Log.e("ReportPDFURL", oss_url + oss_path);
                    // Any other share_type, such as the initial empty string, drops the link.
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
     * Receives the constitution JSON requested by gettizhi, so it runs after setData has put the
     * score entry at leftList index 0.
     */
    Handler handler_result = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A body containing NoSuchKey is treated as a missing file and leaves the lists as
            // setData left them.
            if (!msg.obj.toString().contains("NoSuchKey")) {
                // This local shadows the field of the same name; it only carries the type found
                // below to init_tizhi_tuijian.
                String tizhi_type = "";
                dataResult = new Gson().fromJson(msg.obj.toString(), HecanDataResult.class);

                List<HecanResultEntity> hecanresults = new ArrayList<HecanResultEntity>();
                for (int i = 0; i < dataResult.getResults().size(); i++) {
                    List<TizhiItem> list = new ArrayList<>();
                    // Each category becomes a header item (kind 0) whose position is i, then one
                    // kind 1 item per entry with position -1, so scroll syncing reacts only to
                    // headers.
                    final TizhiItem bigSortItem = new TizhiItem(0, i, dataResult.getResults().get(i).getTitle(), "", i);
                    list.add(bigSortItem);
                    for (int j = 0; j < dataResult.getResults().get(i).getHecanList().size(); j++) {
                        HecanResultEntity food = dataResult.getResults().get(i).getHecanList().get(j);
                        HecanResultEntity item = new HecanResultEntity();
                        item.setHecanId(food.getID());
                        item.setType(dataResult.getResults().get(i).getTitle());
                        item.setResultName(food.getResultName());
                        item.setresultContent(food.getresultContent());
                        item.setSeleteId(i);
                        hecanresults.add(item);
                        final TizhiItem smallItem = new TizhiItem(1, i, food.getResultName(), food.getresultContent(), -1);
                        list.add(smallItem);

                    }

                    // The category titled 体质类型 supplies the type from its first entry, so that
                    // category needs at least one entry; without such a category the type stays
                    // empty, not null.
                    if (dataResult.getResults().get(i).getTitle().equals("体质类型")) {
                        tizhi_type = dataResult.getResults().get(i).getHecanList().get(0).getresultContent();
                    }
                    final TizhiBean bean = new TizhiBean(i, dataResult.getResults().get(i).getTitle(), list);
                    leftList.add(bean);
                    rightList.addAll(bean.list);
                }
                List<TizhiItem> list = new ArrayList<>();
                final TizhiBean bean_shop = new TizhiBean(0, "商家推荐", list);
                // The shop entry goes after the score entry and the first category: with results A
                // and B the left column reads score, A, shop, B. add(2, ...) needs two beans
                // already present, so at least one category is required.
                leftList.add(2, bean_shop);
                leftAdapter.setListData(leftList);
                leftAdapter.setSelectedPosition(0);
                rightAdapter.setListData(getRightDataList(0));
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                // Starts the goods request whose reply fills storeGoodsAdapter for the shop entry.
                init_tizhi_tuijian(tizhi_type);
            }
        }
    };

    /**
     * Fills the goods page from the recommendation reply; the parsed bean is kept because item
     * clicks read ids and links from it by index.
     */
    Handler handler_store = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            store_dataResult = new Gson().fromJson(msg.obj.toString(), StoreGoodsBean.class);
            storeGoodsAdapter.setListData(store_dataResult.getGoodsList());
            storeGoodsAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Code 107 follows the tip dialog's confirmation and asks the system for the pending
     * permissions; code 108 means storage access is granted and requests the PDF.
     */
    Handler handler_permission = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String[] hand_permission_arrays = getResources().getStringArray(R.array.hand_file);
            switch (msg.what) {
                case 107://弹框确认后申请权限
                    String[] permission_array = new String[permission_str.size()];
                    permission_array = permission_str.toArray(permission_array);
                    requestPermissions(permission_array, REQUEST_PERMISSION_ACCESS_LOCATION);

                    break;
                case 108://权限已授予，请求生成pdf
                    getPdf_Jingluo();
                    break;
            }
        }
    };


    /**
     * TuijianJson turns the constitution type into the request body for getTuijian; a null type
     * skips the request, while an empty type is still sent.
     */
    public void init_tizhi_tuijian(String tizhi_type) {
        new Tuijian_Item_Entity();
        ArrayList<Tuijian_Item_Entity> tuijian_item_entities = new ArrayList<>();
        String tizhijson = getArguments().getString("tizhijson");
        if (tizhi_type != null) {
            TuijianJson tuijiandata = new TuijianJson();
            String tuijian_json = tuijiandata.json_tizhi_tuijian(tizhi_type);
            getTuijian(tuijian_json);
        }
    }

    /**
     * Runs once the inquiry list is non-empty: adds the score entry, shows it selected, then
     * starts the constitution fetch; patnoposition is below the list length, so mList.get is in
     * range.
     */
    public void setData() {
        List<TizhiItem> list = new ArrayList<>();
        final TizhiItem smallItem = new TizhiItem(3, 0, "", "", mList.get(patnoposition), -1);
        list.add(smallItem);
        final TizhiBean bean = new TizhiBean(0, "体质得分", list);
        leftList.add(bean);
        rightList.addAll(bean.list);
        leftAdapter.setListData(leftList);
        leftAdapter.setSelectedPosition(0);
        rightAdapter.setListData(getRightDataList(0));
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
        gettizhi();
    }

    /**
     * Maps a position to right pane content: 0 gives the single score item from the matched
     * record, any other n gives the header and entries of result n-1. For entries past the shop
     * entry onClickLeftItem passes index - 1, so left index 3 gives getRightDataList(2), showing
     * result 1.
     */
    public List<TizhiItem> getRightDataList(int index) {
        rightDataList.clear();
        List<TizhiItem> list = new ArrayList<>();
        if (index == 0) {
            final TizhiItem smallItem = new TizhiItem(3, 0, "", "", mList.get(patnoposition), -1);
            list.add(smallItem);
            final TizhiBean bean = new TizhiBean(0, "问诊结果", list);

            rightDataList.addAll(bean.list);

        } else {
            final TizhiItem bigSortItem = new TizhiItem(0, index - 1, dataResult.getResults().get(index - 1).getTitle(), "", index - 1);
            list.add(bigSortItem);
            for (int j = 0; j < dataResult.getResults().get(index - 1).getHecanList().size(); j++) {
                HecanResultEntity food = dataResult.getResults().get(index - 1).getHecanList().get(j);
                HecanResultEntity item = new HecanResultEntity();
                item.setHecanId(food.getID());
                item.setType(dataResult.getResults().get(index - 1).getTitle());
                item.setResultName(food.getResultName());
                item.setresultContent(food.getresultContent());
                item.setSeleteId(index - 1);
                final TizhiItem smallItem = new TizhiItem(1, index - 1, food.getResultName(), food.getresultContent(), -1);
                list.add(smallItem);

            }
            rightDataList.addAll(list);
        }
        return rightDataList;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fenzhen_fragment_pdf, null);
        sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        account_name = sp.getString("account", "");
        // The fragment object can outlive its view, so state from an earlier load is reset before
        // the chain restarts; without this each category would be appended again.
        mList.clear();
        leftList.clear();
        rightList.clear();
        patnoposition = 0;
        initView(view);
        getExams();
        storeGoodsAdapter = new StoreGoodsAdapter();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.d("FezenTizhi", "onStart is invoke");

    }


    /**
     * Reads session and patno from the arguments only while attached; otherwise the earlier
     * values, empty strings at first, are sent. The reply reaches handler as code 209.
     */
    public void getExams() {
        if (isAdded()) {

            String inquiryresult = getArguments().getString("inquiryresult");
            session = getArguments().getString("session");
            patno = getArguments().getString("patno");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                InquryDataImpl impl = new InquryDataImpl(getActivity(), handler);
                impl.getInquryDataList(session, patno);
            }
        }).start();
    }

    /**
     * For a name like a.xml the type becomes a and a.json is fetched from the bucket path; replace
     * swaps every occurrence of xml, not only the suffix. Without the argument the lists and share
     * buttons are hidden and no further request is made.
     */
    public void gettizhi() {
        if (isAdded()) {
            String tizhijson = getArguments().getString("tizhijson");
            if (tizhijson != null) {
                ll_fenzhen_report_pusle_noresult.setVisibility(View.GONE);
                Log.d("FezenTizhi", tizhijson);
                tizhi_type = tizhijson.replace(".xml", "");
                tizhijson = tizhijson.replace("xml", "json");
                gettizhilist("https://oss-bucket.example/test/html/tizhijson/" + tizhijson);
            } else {
                ll_fenzhen_report_pusle_rv.setVisibility(View.GONE);
                ll_report_share_button.setVisibility(View.GONE);
            }
        }

    }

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
        initRightRecyclerView();
    }


    /**
     * The downloaded body arrives in handler_result.
     */
    public void gettizhilist(String url) {
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(), url, handler_result);
        ossJsonThread.start();
    }


    private void initLeftRecyclerView() {
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 取消刷新动画
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // 设置adapter
        leftAdapter = new TizhiLeftAdapter();
        leftAdapter.setListData(leftList);
        leftRecyclerView.setAdapter(leftAdapter);
        // 设置item的点击事件
        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<TizhiBean>() {
            @Override
            public void onItemClick(TizhiBean item, int index) {
                // Left clicks go to onClickLeftItem, which picks the right pane's adapter and
                // content.
                FezenTizhiTuijianRecyberFragment.this.onClickLeftItem(index);
            }
        });
    }

    private void initRightRecyclerView() {
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 设置adapter
        rightAdapter = new TizhiRightAdapter();
        rightRecyclerView.setAdapter(rightAdapter);
        // 设置item的点击事件
        rightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<TizhiItem>() {
            @Override
            public void onItemClick(TizhiItem item, int index) {
                Toast.makeText(getActivity(), item.name, Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Left index 2 is the shop entry; entries after it sit one place later than their result,
     * hence index - 1. The right adapter is set again because the shop entry swaps in
     * storeGoodsAdapter.
     */
    private void onClickLeftItem(int index) {

        leftAdapter.setSelectedPosition(index);
        MyUtils.moveToMiddle(leftRecyclerView, index);

        if (index < 2) {
            rightRecyclerView.setAdapter(rightAdapter);
            rightAdapter.setListData(getRightDataList(index));
            rightAdapter.notifyDataSetChanged();
        } else if (index == 2) {
            initGoodsRecyclerView();
        } else if (index > 2) {
            rightRecyclerView.setAdapter(rightAdapter);
            rightAdapter.setListData(getRightDataList(index - 1));
            rightAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Swaps the goods adapter into the right pane; handler_store must have filled store_dataResult
     * before an item is clicked, as the click reads goods from it by index.
     */
    private void initGoodsRecyclerView() {
        // 设置adapter
        rightRecyclerView.setAdapter(storeGoodsAdapter);
        // 设置item的点击事件
        storeGoodsAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<StoreGoodsItem>() {
            @Override
            public void onItemClick(StoreGoodsItem item, int index) {
                Intent chayinIntent = new Intent(getActivity(), GoodsInfoActivity.class);
                Bundle bundle_chayin = new Bundle();
                bundle_chayin.putInt("goods_id", store_dataResult.getGoodsList().get(index).goods_id);
                bundle_chayin.putInt("store_id", store_dataResult.getGoodsList().get(index).store_id);
                bundle_chayin.putString("buy_url", store_dataResult.getGoodsList().get(index).buy_url);
                chayinIntent.putExtras(bundle_chayin);
                startActivity(chayinIntent);

            }
        });

    }


    /**
     * 右侧联动到左侧
     */
    private void onScrollRightListScrolled() {
        // 当前最顶部Item的position
        int topPosition = ((LinearLayoutManager) rightRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // Looks the top visible row up in rightList, the flattened list of all categories, and
        // moves the left selection only when that row is a header, whose position is not -1.
        int currentPosition = rightList.get(topPosition).position;
        if (currentPosition != -1) {
            MyUtils.moveToMiddle(leftRecyclerView, currentPosition);
            leftAdapter.setSelectedPosition(currentPosition);
        }
    }

    /**
     * Sends session, constitution type and matched record as JSON; Gson writes the text null when
     * entity_acquiry was never set. The reply reaches handler as code 205.
     */
    public void getPdf_Jingluo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson g = new Gson();
                String json_acquiry = g.toJson(entity_acquiry);
                PDFDataImpl impl = new PDFDataImpl(getActivity(), handler);
                impl.getPdf_Tizhi(session, tizhi_type, json_acquiry);
            }
        }).start();
    }


    /**
     * Saves under Temp in the storage directory, named from the URL's last path part; mkdirs also
     * creates missing parents. The outcome returns to onSuccess or onFailure, as this fragment is
     * the listener.
     */
    private void downPdf_Back(String pdfUrl) {
        File sdCardDir = FilePath.getSDPath(getActivity());// 获取SDCard目录
        File BuildDir = new File(sdCardDir, "/Temp/");
        if (!BuildDir.exists()) {
            BuildDir.mkdirs();
        }
        DownloadFile downloadFile = new DownloadFileUrlConnectionImpl(getContext(), new Handler(), this);
        downloadFile.download(pdfUrl, new File(BuildDir, FileUtil.extractFileNameFromURL(pdfUrl)).getAbsolutePath());
    }


    /**
     * Any denied result (-1, the platform's PERMISSION_DENIED) re-runs check_Permission, which
     * shows the tip dialog again; only when all are granted does PDF generation start. An empty
     * result array, as given for an interrupted request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (null != grantResults) {
            if (grantResults.length != 0) {
                Boolean permission_flag = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == -1) {
                        permission_flag = false;
                    }

                }
                if (permission_flag) {
                    handler_permission.sendEmptyMessage(108);

                } else {
                    check_Permission();
                }
            }

        }
    }

    /**
     * Only write-external-storage is checked. When missing, the numbered tip is shown in
     * QuanxianTipDialog with code 107, so the system request follows the user's confirmation; when
     * granted, code 108 goes straight to PDF generation.
     */
    private void check_Permission() {
        String tip_str = "";
        int i = 1;
        permission_str.clear();
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            String tip_str1 = i++ + ".文件存储权限授权通过后，方便为您提供报告生成pdf文件过程中缓存文件存储的能力。\n";
            tip_str = tip_str + tip_str1;
            permission_str.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            QuanxianTipDialog HecanTipDialog = new QuanxianTipDialog(getActivity(), handler_permission, 107);
            HecanTipDialog.Tips_RunTest(tip_str);

        } else {
            handler_permission.sendEmptyMessage(108);

        }
    }


    @Override
    public void onClick(View view) {
        // Both buttons take the same permission and PDF path; share_type alone decides the outcome
        // when the reply arrives.
        switch (view.getId()) {

            case R.id.ll_report_share_pdfview:
                share_type = "view";
                check_Permission();
                break;
            case R.id.ll_report_share_wx:
                share_type = "share";
                check_Permission();
                break;

        }
    }

    public String GetFileName(String URL) {
        String st = null;
        int start = URL.lastIndexOf("/");
        int end = URL.lastIndexOf(".");

        if (start != -1 && end != -1) {
            st = URL.substring(start + 1);
            return st;
        } else {
            return null;
        }
    }

    /**
     * Copied to a final local so the background thread can read it; account_name comes from the
     * user preferences read in onCreateView, and the goods reply goes to handler_store.
     */
    public void getTuijian(String item_json) {
        final String item_json_re = item_json;
        new Thread(new Runnable() {
            @Override
            public void run() {

                TuijianDataImpl impl = new TuijianDataImpl(getActivity(), handler_store);
                impl.get_tizhi_tuijian("tizhi", account_name, item_json_re);
            }
        }).start();
    }

    /**
     * Finds the saved file by the name GetFileName takes from the URL rather than by
     * destinationPath, then passes it to ShareUtils.shareWechatFriend.
     */
    @Override
    public void onSuccess(String url, String destinationPath) {
        File sdCardDir = FilePath.getSDPath(getActivity());// 获取SDCard目录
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
