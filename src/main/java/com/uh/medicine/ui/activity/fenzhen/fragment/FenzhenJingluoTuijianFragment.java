/*
 * Loads one patient's pulse exam, shows its result with a colour by rate, lists detail tabs plus a
 * goods tab, and builds a PDF report that can be viewed or shared. onCreateView reads the account
 * from preferences and session/patno from the arguments, then getPusleExams fetches the exam on a
 * worker thread and replies to handler_puslehand. A 117 reply fills the views and calls
 * jingluo_data, which queues one file fetch per ';'-separated part and fills entity_jingluo. Each
 * file reply on handler_result adds a tab and requests goods, whose reply lands on handler_store.
 * The view and share buttons pass through check_Permission to getPdf_Jingluo, whose 202 reply
 * opens a viewer or downloads the file for sharing.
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
import com.uh.medicine.data._impl.PuslehandDataImpl;
import com.uh.medicine.data._impl.TuijianDataImpl;
import com.uh.medicine.entity.pdf.ReportPdf_Jingluo_Entity;
import com.uh.medicine.entity.physiexam.PusleDataDetailEntity;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenzhenJingluoTuijianFragment extends Fragment implements View.OnClickListener, DownloadFile.Listener {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not check it, so
     * any permission result in this fragment takes the same path.
     */
    private static final int REQUEST_PERMISSION_ACCESS_LOCATION = 1;

    /**
     * Report payload built by jingluo_data once the exam is parsed and serialized by
     * getPdf_Jingluo; it stays null until a 117 reply has been handled.
     */
    private ReportPdf_Jingluo_Entity entity_jingluo;

    private String patno = "";
    private String session = "";

    private TtfTextView ttf_tv_report_pusle_jingluo;
    private LinearLayout ll_report_mai_yichang;
    private LinearLayout ll_report_mai_jieguo;
    private LinearLayout ll_fenzhen_report_jingluo_noresult, ll_fenzhen_report_jingluo_rv;
    private TtfTextView ttf_tv_report_pusle_yichang;

    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private TizhiLeftAdapter leftAdapter;
    /**
     * Tabs of the left list; once the first detail file arrives, the goods tab is appended and
     * every later tab is inserted before it, so the goods tab is always last.
     */
    private final List<TizhiBean> leftList = new ArrayList<>();


    private TizhiRightAdapter rightAdapter;

    /**
     * Latest goods reply; the goods click listener reads items from it by adapter index, so it
     * must match what storeGoodsAdapter shows.
     */
    public StoreGoodsBean store_dataResult;
    private StoreGoodsAdapter storeGoodsAdapter;

    /**
     * Parsed exam, set in the 117 branch; jingluo_data and handler_result read it, and they only
     * run after it is set.
     */
    private PusleDataDetailEntity mEntity_pusledata;
    private String json_jingluo = "";

    private LinearLayout ll_report_share_pdfview, ll_report_share_wx, ll_report_share_button;

    /**
     * Set by onClick to "view" or "share" and read when the 202 PDF reply arrives to pick between
     * opening the viewer and downloading to share.
     */
    private String share_type = "";

    private String oss_base_path = "http://" + ServerIp.of("203.0.113.14") + "/tuijian_api/";

    /**
     * Makes the goods tab appended only once, on the first detail-file reply.
     */
    private boolean tuijian_flag = false;


    private SharedPreferences sp;
    // 依次读取各结果文件，回复按请求顺序到达
    private static final ExecutorService FILE_FETCHES = Executors.newSingleThreadExecutor();
    /**
     * Account read from the "user" preferences; sent with every goods request.
     */
    private String account_name = "";


    /**
     * Permissions still missing, rebuilt by each check_Permission call and turned into the system
     * request by the 107 branch.
     */
    private ArrayList<String> permission_str = new ArrayList<String>();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An interrupted request gives empty arrays; nothing is done, and the user has to tap
        // again.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }

        // One denial among all results is enough to re-run check_Permission, which shows the tip
        // dialog again, so this repeats until the user grants or leaves.
        Boolean permission_flag = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                permission_flag = false;
            }
        }
        if (permission_flag) {
            // Message 108 moves on to PDF generation, the same as when the permission was already
            // held.
            handler_permission.sendEmptyMessage(108);
        } else {
            check_Permission();
        }
    }

    private void check_Permission() {
        String tip_str = "";

        permission_str.clear();
        // Only external storage write is checked; the PDF is later saved under a Temp folder for
        // sharing.
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Counter that numbers the tip lines; with one checked permission the tip always starts at
        // 1.
        int i = 1;
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            String tip_str1 = i + ".文件存储权限授权通过后，方便为您提供报告生成pdf文件过程中缓存文件存储的能力。\n";
            tip_str = tip_str + tip_str1;
            i++;
            permission_str.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The dialog receives handler_permission and code 107, and the 107 branch issues the
            // system permission request from permission_str.
            QuanxianTipDialog HecanTipDialog = new QuanxianTipDialog(getActivity(), handler_permission, 107);
            HecanTipDialog.Tips_RunTest(tip_str);
        } else {
            handler_permission.sendEmptyMessage(108);
        }
    }


    /**
     * Created with no looper argument, so it runs on the thread that built the fragment, the main
     * thread, which lets it touch views and request permissions.
     */
    Handler handler_permission = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            getResources().getStringArray(R.array.hand_file);

            switch (msg.what) {
                case 108:
                    getPdf_Jingluo();
                    break;
                case 107:
                    // Copies the pending list into an array sized to match, the form
                    // requestPermissions needs.
                    String[] permission_array = new String[permission_str.size()];
                    String[] permission_array1 = permission_str.toArray(permission_array);
                    requestPermissions(permission_array1, REQUEST_PERMISSION_ACCESS_LOCATION);
                    break;
            }
        }
    };

    /**
     * Each message is one detail file's JSON, with string keys jingluo, bingzheng and biaoxian and
     * an array bingji of objects carrying detail; a missing key throws, and that file adds no tab.
     */
    Handler handler_result = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            try {
                JSONObject resultObj = new JSONObject(msg.obj.toString());
                String jingluo = resultObj.getString("jingluo");
                String bingzheng = resultObj.getString("bingzheng");
                String biaoxian = resultObj.getString("biaoxian");

                JSONArray arr = resultObj.getJSONArray("bingji");

                Log.d("FezenJingluo", "jingluo" + jingluo);
                Log.d("FezenJingluo", "bingzheng" + bingzheng);
                Log.d("FezenJingluo", "biaoxian" + biaoxian);

                List<TizhiItem> list = new ArrayList<>();

                // The tab's rows are three labelled fields, one section header, then one row per
                // bingji entry.
                TizhiItem bigSortItem = new TizhiItem(1, 0, "经络名称", jingluo, 0);
                list.add(bigSortItem);
                TizhiItem smallItem_tz = new TizhiItem(1, 1, "病症", bingzheng, 1);
                list.add(smallItem_tz);
                TizhiItem smallItem_cy = new TizhiItem(1, 2, "表象", biaoxian, 2);
                list.add(smallItem_cy);

                TizhiItem smallItem_hecanresult_title = new TizhiItem(2, 1, "病理", "", 1);
                list.add(smallItem_hecanresult_title);
                for (int i = 0; i < arr.length(); i++) {
                    String bingjistr = arr.getJSONObject(i).getString("detail");
                    // Rows are numbered from 1, e.g. details "a" and "b" become "1.a" and "2.b".
                    TizhiItem bingji = new TizhiItem(1, 1, "", (i + 1) + "." + bingjistr, 1);
                    list.add(bingji);
                }

                TizhiBean bean = new TizhiBean(leftList.size() + 1, jingluo, list);
                // Inserting at size-1 keeps the goods tab last: [A, goods] plus B becomes [A, B,
                // goods]; the first reply finds an empty list, adds A, and the goods tab is added
                // just below.
                if (leftList.size() == 0) {
                    leftList.add(bean);
                } else {
                    leftList.add(leftList.size() - 1, bean);
                }

                if (!tuijian_flag) {
                    List<TizhiItem> list_shop = new ArrayList<>();
                    TizhiBean bean_shop = new TizhiBean(0, "商家推荐", list_shop);
                    leftList.add(bean_shop);
                    tuijian_flag = true;
                }

                // Each reply resets the selection to the first tab and shows its rows, even if the
                // user had picked another tab.
                leftAdapter.setListData(leftList);
                leftAdapter.setSelectedPosition(0);
                rightAdapter.setListData(leftList.get(0).list);

                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();

                // Passes the whole exam result, not this file's part, so each detail reply sends
                // the same goods request again and handler_store keeps the last answer.
                init_jingluo_tuijian(mEntity_pusledata.getjieguo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Replaces the goods list with the newest reply; the listener set in initGoodsRecyclerView
     * reads the same object by index.
     */
    Handler handler_store = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            Gson gson = new Gson();
            store_dataResult = gson.fromJson(msg.obj.toString(), StoreGoodsBean.class);
            storeGoodsAdapter.setListData(store_dataResult.getGoodsList());

            storeGoodsAdapter.notifyDataSetChanged();
        }
    };


    /**
     * A null result type sends no goods request.
     */
    public void init_jingluo_tuijian(String jingluo_type) {
        if (jingluo_type != null) {
            TuijianJson tuijianAllJson = new TuijianJson();
            String tuijian_json = tuijianAllJson.json_jingluo_tuijian(jingluo_type);
            getTuijian(tuijian_json);
        }
    }

    /**
     * The network call runs off the main thread, and TuijianDataImpl replies through
     * handler_store.
     */
    public void getTuijian(final String item_json) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                TuijianDataImpl impl = new TuijianDataImpl(getActivity(), handler_store);
                impl.get_tizhi_tuijian("jingluo", account_name, item_json);
            }
        }).start();
    }


    /**
     * Splits the exam result on ';' and fetches one file per part; e.g. "A;B;C" gives three tabs
     * but only A and B reach the PDF payload, and a trailing ';' yields no empty part.
     */
    public void jingluo_data(String jingluo) {
        String[] jingluo_arr = jingluo.split(";");
        for (String s : jingluo_arr) {
            System.out.println(s);
            getjingluojson(s);
        }
        entity_jingluo = new ReportPdf_Jingluo_Entity();

        entity_jingluo.setPatno(patno);
        entity_jingluo.setjingluoyichang(mEntity_pusledata.getyichang());

        // Slots without a part get the fixed placeholder string, so the payload always has both
        // slots filled.
        if (jingluo_arr.length > 0) {
            entity_jingluo.setjingluo1(jingluo_arr[0]);
            entity_jingluo.setjingluo1_file(jingluo_arr[0]);
        } else {
            entity_jingluo.setjingluo1("无");
            entity_jingluo.setjingluo1_file("无");
        }

        if (jingluo_arr.length > 1) {
            entity_jingluo.setjingluo2(jingluo_arr[1]);
            entity_jingluo.setjingluo2_file(jingluo_arr[1]);
        } else {
            entity_jingluo.setjingluo2("无");
            entity_jingluo.setjingluo2_file("无");
        }
        entity_jingluo.setCreatetime(mEntity_pusledata.getCreatetime());
    }

    /**
     * Maps the part to a file name and queues it on the shared single-thread executor, so tabs are
     * added in split order; replies reach handler_result as message 101.
     */
    public void getjingluojson(String jingluo) {
        String filename = JingluoFilename.getFilename_jingluo(jingluo);

        OssJsonThread jingluoThread = new OssJsonThread(getActivity(), filename, handler_result, 101);
        FILE_FETCHES.execute(jingluoThread);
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
        View view = inflater.inflate(R.layout.activity_analyze_report_jingluo_fragment_pdf, null);
        initView(view);
        sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        account_name = sp.getString("account", "");
        getArguments().getString("inquiryresult");
        // Arguments must carry session and patno, which every exam and PDF request sends.
        session = getArguments().getString("session");
        patno = getArguments().getString("patno");
        // The fetch starts before storeGoodsAdapter is created, but replies are handled on the
        // main thread only after this method returns, so the adapter exists by the time handlers
        // use it.
        getPusleExams();
        storeGoodsAdapter = new StoreGoodsAdapter();
        return view;
    }

    public void getPusleExams() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PuslehandDataImpl impl = new PuslehandDataImpl(getActivity(), handler_puslehand);
                impl.getPuslehandDataDetailList(session, patno);
            }
        }).start();
    }

    /**
     * Handles two replies: 117 carries the exam detail and 202 carries the generated PDF location.
     */
    private Handler handler_puslehand = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            if (msg.what == 117) {
                // The reply can come after the fragment was detached, when views and resources are
                // not usable.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    // The exam sits at result.datalist in the reply.
                    JSONObject obj0 = obj.getJSONObject("result").getJSONObject("datalist");

                    Gson gson = new Gson();

                    mEntity_pusledata = gson.fromJson(obj0.toString(), PusleDataDetailEntity.class);

                    if (mEntity_pusledata == null) {
                        ll_fenzhen_report_jingluo_rv.setVisibility(View.GONE);
                        ll_report_share_button .setVisibility(View.GONE);
                    } else {
                        ttf_tv_report_pusle_jingluo.setText(mEntity_pusledata.getjieguo());
                        ttf_tv_report_pusle_yichang.setText(mEntity_pusledata.getyichang());
                        jingluo_data(mEntity_pusledata.getjieguo());

                        // Rate above 1.5 colours both panels red, below 0.75 blue, otherwise
                        // yellow; e.g. 1.0 and exactly 1.5 both give yellow.
                        float mai_rate = Float.parseFloat(mEntity_pusledata.getmai_rate());
                        if (mai_rate > 1.5) {
                            ll_report_mai_yichang.setBackgroundColor(getResources().getColor(R.color.yichangred));
                            ll_report_mai_jieguo.setBackgroundColor(getResources().getColor(R.color.yichangred));
                        } else if (mai_rate < 0.75) {
                            ll_report_mai_yichang.setBackgroundColor(getResources().getColor(R.color.blue));
                            ll_report_mai_jieguo.setBackgroundColor(getResources().getColor(R.color.blue));
                        } else {
                            ll_report_mai_yichang.setBackgroundColor(getResources().getColor(R.color.yellow));
                            ll_report_mai_jieguo.setBackgroundColor(getResources().getColor(R.color.yellow));
                        }

                        // The no-result panel is hidden only once an exam was parsed.
                        ll_fenzhen_report_jingluo_noresult.setVisibility(View.GONE);

                    }


                } catch (JSONException e) {
                    // A malformed reply hides the list and the share buttons, leaving the
                    // no-result panel visible.
                    e.printStackTrace();
                    ll_fenzhen_report_jingluo_rv.setVisibility(View.GONE);
                    ll_report_share_button .setVisibility(View.GONE);
                }
            }

            if (msg.what == 202) {
                Log.e("FenzhenJingluo", msg.obj.toString());
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    JSONObject obj0 = obj.getJSONObject("result");
                    // The full PDF URL is oss_url followed by oss_path, with nothing added between
                    // them.
                    String oss_url = obj0.getString("oss_url");
                    String oss_path = obj0.getString("oss_path");
                    Log.e("ReportPDFURL", oss_url + oss_path);

                    // A share_type that is still empty, or any other value, opens nothing.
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

    private void initView(View view) {
        ttf_tv_report_pusle_jingluo = (TtfTextView) view.findViewById(R.id.ttf_tv_report_pusle_jingluo);
        ttf_tv_report_pusle_yichang = (TtfTextView) view.findViewById(R.id.ttf_tv_report_pusle_yichang);
        ll_report_mai_yichang = (LinearLayout) view.findViewById(R.id.ll_report_mai_yichang);
        ll_report_mai_jieguo = (LinearLayout) view.findViewById(R.id.ll_report_mai_jieguo);
        ll_fenzhen_report_jingluo_noresult = (LinearLayout) view.findViewById(R.id.ll_fenzhen_report_jingluo_noresult);
        ll_fenzhen_report_jingluo_rv =(LinearLayout) view.findViewById(R.id.ll_fenzhen_report_jingluo_rv);



        leftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_right);


        ll_report_share_pdfview = (LinearLayout) view.findViewById(R.id.ll_report_share_pdfview);
        ll_report_share_wx = (LinearLayout) view.findViewById(R.id.ll_report_share_wx);
        ll_report_share_button = (LinearLayout)view.findViewById(R.id.ll_report_share_button);

        // Both buttons are handled by this fragment's onClick.
        ll_report_share_pdfview.setOnClickListener(this);
        ll_report_share_wx.setOnClickListener(this);


        initLeftRecyclerView();
        initRightRecyclerView();
    }

    private void initLeftRecyclerView() {
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);   // 防止刷新闪烁

        leftAdapter = new TizhiLeftAdapter();
        leftRecyclerView.setAdapter(leftAdapter);

        // Clicking a tab goes through onClickLeftItem, which decides between detail rows and
        // goods.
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
                // Tapping a detail row only shows its name as a toast.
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

    private void onClickLeftItem(int index) {
        leftAdapter.setSelectedPosition(index);
        MyUtils.moveToMiddle(leftRecyclerView, index);

        // Every index before the last is a detail tab; e.g. with three tabs, 0 and 1 show rows and
        // 2 shows goods.
        if (index < leftList.size() - 1) {
            // The adapter is set again because choosing the goods tab swapped the right list to
            // storeGoodsAdapter.
            rightRecyclerView.setAdapter(rightAdapter);
            rightAdapter.setListData(leftList.get(index).list);
            rightAdapter.notifyDataSetChanged();

        } else if (index == leftList.size() - 1) {
            initGoodsRecyclerView();
        }
    }

    /**
     * Swaps the right list to the goods adapter and sets the click listener again on each visit;
     * the listener opens the goods page with that item's ids and buy URL.
     */
    private void initGoodsRecyclerView() {
        rightRecyclerView.setAdapter(storeGoodsAdapter);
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

    private void onScrollRightListScrolled() {
        ((LinearLayoutManager) rightRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }


    /**
     * Serializes entity_jingluo on a worker thread and posts it with the session; PDFDataImpl
     * replies on handler_puslehand, where the 202 branch handles the result.
     */
    public void getPdf_Jingluo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson g = new Gson();
                // This local shadows the field of the same name, so the field stays empty.
                String json_jingluo = g.toJson(entity_jingluo);
                PDFDataImpl impl = new PDFDataImpl(getActivity(), handler_puslehand);
                impl.getPdf_Jingluo(session, json_jingluo);
            }
        }).start();
    }

    /**
     * Saves into a Temp folder under FilePath.getSDPath, creating it if needed, using the file
     * name taken from the URL; the download reports back through this fragment's listener methods.
     */
    private void downPdf_Back(String pdfUrl) {
        File sdCardDir = FilePath.getSDPath(getActivity());
        File BuildDir = new File(sdCardDir, "/Temp/");
        if (!BuildDir.exists()) {
            BuildDir.mkdirs();
        }
        DownloadFile downloadFile = new DownloadFileUrlConnectionImpl(getContext(), new Handler(), this);
        downloadFile.download(pdfUrl, new File(BuildDir, FileUtil.extractFileNameFromURL(pdfUrl)).getAbsolutePath());
    }

    @Override
    public void onClick(View view) {
        // Both buttons record the wanted action, then go through the permission check, which leads
        // to PDF generation when granted.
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

    public String GetFileName(String URL) {
        int start = URL.lastIndexOf("/");
        int end = URL.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return URL.substring(start + 1);
        } else {
            return null;
        }
    }

    @Override
    public void onFailure(Exception e) {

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
    public void onProgressUpdate(int progress, int total) {

    }
}
