/*
 * Shows one patient's report of organ patterns in two linked lists, and lets the user view or
 * share the report as a PDF. On creation it reads session and patno from the arguments and, on a
 * background thread, requests the patient's voice exam records, whose reply reaches handler_voice.
 * The last record's name is split on '-' to choose a data file and to fill entity_zangfu.
 * OssJsonThread fetches that file into handler_result, which builds the left category list and the
 * right detail rows. The view and share buttons set share_type and then request a PDF whose
 * address comes back through handler_voice, so share_type must be set before each request.
 */
package com.uh.medicine.ui.activity.fenzhen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import com.uh.medicine.ShareUtils;
import com.uh.medicine.data._impl.PDFDataImpl;
import com.uh.medicine.data._impl.VoiceDataImpl;
import com.uh.medicine.entity.pdf.ReportPdf_Zangfu_Entity;
import com.uh.medicine.entity.physiexam.VoiceDataPangEntity;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiLeftAdapter;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiRightAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiBean;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;
import com.uh.medicine.tworecyclerview.utils.MyUtils;
import com.uh.medicine.ui.activity.analyze.uinew.reportui.OssJsonThread;
import com.uh.medicine.ui.activity.fenzhen.ZhenghouDetailActivity;
import com.uh.medicine.ui.activity.fenzhen.filedown.JingluoFilename;
import com.uh.medicine.ui.activity.fenzhen.pdf.ReposrtViewPDFActivity;
import com.uh.medicine.widget.ttftextview.TtfTextView;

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
 * A simple {@link Fragment} subclass.  */
public class FenzhenZangfuFragment extends Fragment implements View.OnClickListener, DownloadFile.Listener {
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    /**
     * The no-result layout is hidden once records exist; when none exist, the list container and
     * the share buttons are hidden instead.
     */
    private LinearLayout ll_fenzhen_report_zangfu_noresult, ll_fenzhen_report_zangfu_rv, ll_report_share_button, ll_report_share_pdfview, ll_report_share_wx;
    /**
     * Holds the last record of the voice exam list; jingluo_data reads its name and creation time
     * from here.
     */
    private VoiceDataPangEntity mEntity_VoiceData;
    private TizhiLeftAdapter leftAdapter;
    private TizhiRightAdapter rightAdapter;
    /**
     * Both are read from the fragment arguments in onCreateView and sent with the voice exam and
     * PDF requests.
     */
    private String patno = "", session = "";
    /**
     * The left-hand categories: selecting bean n shows leftList.get(n).list on the right, and
     * index 0 is selected after each load.
     */
    private final List<TizhiBean> leftList = new ArrayList<>();
    private TtfTextView ttf_tv_report_zangfu_voicename;

    public FenzhenZangfuFragment() {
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
        View view = inflater.inflate(R.layout.activity_analyze_report_zangfu_fragment_pdf, null);
        initView(view);
        getArguments().getString("inquiryresult");
        // session and patno must be assigned before getVoiceExams runs, because its worker thread
        // reads them.
        session = getArguments().getString("session");
        patno = getArguments().getString("patno");
        getVoiceExams();
        return view;
    }

    public void getVoiceExams() {
        // The request runs off the main thread, and its reply is posted to handler_voice, where
        // message code 210 handles the record list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VoiceDataImpl dataImpl = new VoiceDataImpl(getActivity(), handler_voice);
                dataImpl.getInquryDataList(session, patno);
            }
        }).start();
    }

    private void initView(View view) {
        leftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_right);
        ll_fenzhen_report_zangfu_noresult = (LinearLayout) view.findViewById(R.id.ll_fenzhen_report_zangfu_noresult);
        ll_fenzhen_report_zangfu_rv = (LinearLayout) view.findViewById(R.id.ll_fenzhen_report_zangfu_rv);
        ll_report_share_pdfview = (LinearLayout) view.findViewById(R.id.ll_report_share_pdfview);
        ll_report_share_wx = (LinearLayout) view.findViewById(R.id.ll_report_share_wx);
        ll_report_share_button = (LinearLayout) view.findViewById(R.id.ll_report_share_button);
        ttf_tv_report_zangfu_voicename = (TtfTextView) view.findViewById(R.id.ttf_tv_report_zangfu_voicename);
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
                // Only rows of view type 0 open the detail screen. item.position is used as an
                // index into zangfu_arr, so a tap works only after handler_result has stored that
                // array.
                if (item.viewType == 0) {
                    try {
                        String zeng_filename = zangfu_arr.getJSONObject(item.position).getString("zeng_filename");
                        String zhenghouname = zangfu_arr.getJSONObject(item.position).getString("zengxing");
                        Toast.makeText(getActivity(), zeng_filename, Toast.LENGTH_SHORT).show();
                        Intent Intenthecan = new Intent(getActivity(), ZhenghouDetailActivity.class);
                        Intenthecan.putExtra("zeng_filename", zeng_filename);
                        Intenthecan.putExtra("zhenghouname", zhenghouname);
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

    // 点击左边(分类)列表
    private void onClickLeftItem(int index) {
        // Marks the tapped category, then swaps the right list to that bean's rows and notifies
        // the adapter so the new rows are drawn.
        leftAdapter.setSelectedPosition(index);
        MyUtils.moveToMiddle(leftRecyclerView, index);
        rightAdapter.setListData(leftList.get(index).list);
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the array from the latest handler_result reply, so right-list taps can look up an
     * entry's file name and name by index.
     */
    private JSONArray zangfu_arr;
    private String json_zangfu = "";

    private void onScrollRightListScrolled() {
        ((LinearLayoutManager) rightRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * Runs on the looper of the thread that built the fragment, so it may update views. msg.obj is
     * the JSON text fetched by OssJsonThread, and the message code is not checked.
     */
    Handler handler_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                JSONObject resultObj = new JSONObject(msg.obj.toString());
                JSONArray arr = resultObj.getJSONArray("zangfu");
                zangfu_arr = resultObj.getJSONArray("zangfu");
                final List<TizhiItem> list = new ArrayList<>();
                // Each array entry yields four rows: a header built with the entry index i, then
                // three labelled rows for the name, the definition and the cause. Three entries,
                // for example, give twelve rows in one bean.
                for (int i = 0; i < arr.length(); i++) {
                    String zengxing = arr.getJSONObject(i).getString("zengxing");
                    String dingyi = arr.getJSONObject(i).getString("dingyi");
                    String chengyin = arr.getJSONObject(i).getString("chengyin");
                    TizhiItem zhenghouItem = new TizhiItem(0, 0, zengxing, "", i);
                    list.add(zhenghouItem);
                    TizhiItem zengxingItem = new TizhiItem(1, 0, "证候", zengxing, 0);
                    list.add(zengxingItem);
                    TizhiItem smallItem_dingyi = new TizhiItem(1, 1, "定义", dingyi, 1);
                    list.add(smallItem_dingyi);
                    TizhiItem smallItem_chengyin = new TizhiItem(1, 2, "成因", chengyin, 2);
                    list.add(smallItem_chengyin);
                }
                // The bean id is leftList.size() + 1, so a first bean added to an empty list gets
                // id 1.
                TizhiBean bean = new TizhiBean(leftList.size() + 1, "潜在证候", list);
                leftList.add(bean);

                String bingzheng = resultObj.getString("bingzheng");
                Log.e("bingzheng", "" + bingzheng);
                // May append a second bean, which makes it a second left-hand category after the
                // first.
                update_bingzheng_data(bingzheng);
                leftAdapter.setListData(leftList);
                // Selection is reset to the first category, and the right list shows its rows
                // before both adapters are notified.
                leftAdapter.setSelectedPosition(0);
                rightAdapter.setListData(leftList.get(0).list);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Splits on the full-width comma "，". For "A，B，C" (length 5) the bean holds the title row plus
     * three rows. A string of four characters or fewer, such as "A，B", adds no bean and drops the
     * title row.
     */
    private void update_bingzheng_data(String bingzheng) {
        final List<TizhiItem> list_bingzheng = new ArrayList<>();
        TizhiItem bigSortItem_titile = new TizhiItem(2, 0, "常见症状", "", 0);
        list_bingzheng.add(bigSortItem_titile);
        if (bingzheng.length() > 4) {
            String[] bingzheng_arr = bingzheng.split("，");
            for (int i = 0; i < bingzheng_arr.length; i++) {
                TizhiItem bigSortItem_bingzheng = new TizhiItem(1, 0, "", bingzheng_arr[i], 0);
                list_bingzheng.add(bigSortItem_bingzheng);
            }
            TizhiBean bean_bingzheng = new TizhiBean(leftList.size() + 1, "常见症状", list_bingzheng);
            leftList.add(bean_bingzheng);
        }
    }

    /**
     * Holds "view" or "share", set in onClick before the PDF request and read when the code-201
     * reply arrives; any other value leaves the reply unused.
     */
    private String share_type = "";
    /**
     * Shared by the voice exam request and the PDF request; msg.what tells the two replies apart,
     * with 210 carrying the record list and 201 the storage location.
     */
    private Handler handler_voice = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 210) {
                Log.e("FenzhenJingluo", msg.obj.toString());
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    JSONObject obj_result = obj.getJSONObject("result");
                    JSONArray arr = obj_result.getJSONArray("datalist");

                    // The loop overwrites mEntity_VoiceData on every pass, so only the last record
                    // in datalist is used.
                    if (obj_result.getInt("count") > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj0 = arr.getJSONObject(i);
                            mEntity_VoiceData = new Gson().fromJson(obj0.toString(), VoiceDataPangEntity.class);
                        }
                        ttf_tv_report_zangfu_voicename.setText(mEntity_VoiceData.getvoicename());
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
            if (msg.what == 201) {
                Log.e("FenzhenJingluo", msg.obj.toString());

                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    JSONObject obj_result = obj.getJSONObject("result");
                    // The PDF address is oss_url joined directly to oss_path, with no separator
                    // added between them.
                    String oss_url = obj_result.getString("oss_url");
                    String oss_path = obj_result.getString("oss_path");
                    Log.e("ReportPDFURL", oss_url + oss_path);
                    // share_type decides whether the PDF opens in the viewer screen or is
                    // downloaded for sharing.
                    if (share_type.equals("view")) {
                        Intent intentreportview = new Intent(getContext(), ReposrtViewPDFActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("reporturl", oss_url + oss_path);
                        intentreportview.putExtras(bundle);
                        startActivity(intentreportview);
                    } else if (share_type.equals("share")) {
                        downPdf_Back(oss_url + oss_path);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    };

    /**
     * Names of four characters or fewer are ignored, which leaves entity_zangfu unset. A longer
     * name needs at least one '-', because part 1 is read. For "ab-cd", "ab" goes to wuyin and
     * "cd" picks the data file and fills both organ fields.
     */
    public void jingluo_data(String jingluo) {
        if (jingluo.length() > 4) {
            String[] jingluo_arr = jingluo.split("-");
            System.out.println(jingluo_arr[1]);
            getzangfujson(jingluo_arr[1]);

            entity_zangfu = new ReportPdf_Zangfu_Entity();
            entity_zangfu.setPatno(patno);
            entity_zangfu.setzhangfu(jingluo_arr[1]);
            entity_zangfu.setwuyin(jingluo_arr[0]);
            entity_zangfu.setzhangfu_file(jingluo_arr[1]);
            entity_zangfu.setCreatetime(mEntity_VoiceData.getCreatetime());
        }
    }

    // 根据脏腑名称获取对应的数据文件
    public void getzangfujson(String zangfu) {
        // JingluoFilename maps the organ name to the file address, and the thread posts the file
        // text to handler_result with code 101.
        String url = JingluoFilename.getFilename_zangfu(zangfu);
        OssJsonThread zangfuThread = new OssJsonThread(getActivity(), url, handler_result, 101);
        zangfuThread.start();
    }


    private ReportPdf_Zangfu_Entity entity_zangfu;

    /**
     * Serializes entity_zangfu with Gson on a background thread. The PDF reply is posted to
     * handler_voice and handled under code 201.
     */
    public void getPdf_Zangfu() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson g = new Gson();
                String json_zangfu = g.toJson(entity_zangfu);
                PDFDataImpl dataImpl = new PDFDataImpl(getActivity(), handler_voice);
                dataImpl.getPdf_Zangfu(session, json_zangfu);
            }
        }).start();
    }

    private void downPdf_Back(String pdfUrl) {
        // The download target is the Temp folder under the external storage root, and onSuccess
        // rebuilds a path in the same folder.
        File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
        File BuildDir = new File(sdCardDir, "/Temp/");
        // The fragment is passed as the DownloadFile listener, so the result arrives in onSuccess,
        // onFailure or onProgressUpdate. The new Handler binds to the calling thread, which here
        // is handler_voice's.
        final DownloadFile downloadFile = new DownloadFileUrlConnectionImpl(getContext(), new Handler(), this);
        downloadFile.download(pdfUrl, new File(BuildDir, FileUtil.extractFileNameFromURL(pdfUrl)).getAbsolutePath());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_report_share_pdfview:
                share_type = "view";
                getPdf_Zangfu();
                break;
            case R.id.ll_report_share_wx:
                share_type = "share";
                getPdf_Zangfu();
                break;
        }
    }

    public String GetFileName(String URL) {
        int index = URL.lastIndexOf("/"); //查找斜杠最后出现的位置
        int index_Point = URL.lastIndexOf("."); //查找点号最后出现的位置

        if (index == -1 || index_Point == -1) { //如果参数类型不合法
            return null;
        }

        return URL.substring(index + 1); //返回截取的字符串
    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
        File BuildDir = new File(sdCardDir, "/Temp/");
        String para_filename = GetFileName(url);
        File saveFile = new File(BuildDir, para_filename);
        ShareUtils.shareWechatFriend(getContext(), saveFile);
    }
}
