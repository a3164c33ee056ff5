/*
 * Shows a patient's inquiry record and constitution results in two linked lists, and can build a
 * PDF report to view or share. onCreateView sets up the views and calls getExams, which loads
 * records for the session and patient number on a worker thread; they come back to handler as
 * message 209. setData puts the matching record at left index 0 and calls gettizhi, which fetches
 * a JSON result file through OssJsonThread into handler_result. That handler appends each titled
 * result group after it. A share or view click sets share_type and requests the PDF; handler's
 * message 205 then opens a viewer or starts a download whose onSuccess shares the file.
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
import com.uh.medicine.data._impl.InquryDataImpl;
import com.uh.medicine.data._impl.PDFDataImpl;
import com.uh.medicine.entity.pdf.ReportPdf_Acquiry_Entity;
import com.uh.medicine.entity.physiexam.InquryDataEntity;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiLeftAdapter;
import com.uh.medicine.tworecyclerview.adapter.tizhi.TizhiRightAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiBean;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;
import com.uh.medicine.tworecyclerview.entity.hecan.HecanDataResult;
import com.uh.medicine.tworecyclerview.entity.hecan.HecanResultEntity;
import com.uh.medicine.tworecyclerview.utils.MyUtils;
import com.uh.medicine.tworecyclerview.utils.http.OssJsonThread;
import com.uh.medicine.ui.activity.fenzhen.pdf.ReposrtViewPDFActivity;

import com.uh.medicine.ui.activity.fenzhen.filedown.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FezenTizhiRecyberFragment extends Fragment implements View.OnClickListener, DownloadFile.Listener {

    private TizhiLeftAdapter leftAdapter;
    private TizhiRightAdapter rightAdapter;
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private final List<TizhiBean> leftList = new ArrayList<>();
    private final List<TizhiItem> rightList = new ArrayList<>();
    /**
     * Reused on every getRightDataList call and handed to rightAdapter, so each call clears and
     * refills the same list instance the adapter holds.
     */
    private final List<TizhiItem> rightDataList = new ArrayList<TizhiItem>();//存储设置的右侧数据

    private HecanDataResult dataResult;
    private String patno="";
    private String session="";
    private LinearLayout ll_fenzhen_report_pusle_noresult;
    private LinearLayout ll_fenzhen_report_pusle_rv;
    private LinearLayout ll_report_share_wx;
    private LinearLayout ll_report_share_pdfview;
    private LinearLayout ll_report_share_button;
    /**
     * Index in mList of the record whose patno matches the argument; stays 0 when none matches, so
     * the first record is shown.
     */
    private int patnoposition=0;
    public ArrayList<InquryDataEntity> mList = new ArrayList<>();
    private ReportPdf_Acquiry_Entity entity_acquiry;
    private String tizhi_type="";
    /**
     * Requires mList to be non-empty, because patnoposition indexes into it; handler only calls
     * this when the parsed array has at least one entry. The single type-3 item wraps the selected
     * record and becomes left entry 0, ahead of any result groups that handler_result adds later.
     */
    public void setData(){
        List<TizhiItem> list = new ArrayList<>();
            TizhiItem smallItem = new TizhiItem(3, 0, "", "", mList.get(patnoposition),-1);
            list.add(smallItem);
        TizhiBean bean = new TizhiBean(0, "体质得分", list);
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
     * Index 0 gives the inquiry record item; any other index k shows result group k-1, because
     * setData already holds left position 0. For example, clicking left row 2 gives right_index 1:
     * one header item (type 0, position 1), then one type-1 item per entry in that group's list,
     * each with position -1.
     */
    public List<TizhiItem> getRightDataList(int index) {
        rightDataList.clear();
        List<TizhiItem> list = new ArrayList<>();
        if(index==0) {
            TizhiItem smallItem = new TizhiItem(3, 0, "", "", mList.get(patnoposition), -1);
            list.add(smallItem);
            TizhiBean bean = new TizhiBean(0, "问诊结果", list);
            rightDataList.addAll(bean.list);
        }
        else{
            int right_index = index - 1;
            TizhiItem bigSortItem = new TizhiItem(0, right_index, dataResult.getResults().get(right_index).getTitle(), "", right_index);
            list.add(bigSortItem);
            for (int j = 0; j < dataResult.getResults().get(right_index).getHecanList().size(); j++) {
                HecanResultEntity food = dataResult.getResults().get(right_index).getHecanList().get(j);
                // This copy is filled but never added to any list here; only the TizhiItem below
                // reaches the right pane.
                HecanResultEntity item = new HecanResultEntity();
                item.setHecanId(food.getID());
                item.setType(dataResult.getResults().get(right_index).getTitle());
                item.setResultName(food.getResultName());
                item.setresultContent(food.getresultContent());
                item.setSeleteId(right_index);

                TizhiItem smallItem = new TizhiItem(1, right_index, food.getResultName(), food.getresultContent(), -1);
                list.add(smallItem);
            }
            rightDataList.addAll(list);
        }

        return rightDataList;
    }
    /**
     * Same as the non-zero branch of getRightDataList but without the offset, so index i reads
     * group i directly; it needs dataResult to be loaded.
     */
    public List<TizhiItem> getRightDataList_old0207(int i) {
        rightDataList.clear();
        List<TizhiItem> list = new ArrayList<>();
            TizhiItem bigSortItem = new TizhiItem(0, i, dataResult.getResults().get(i).getTitle(), "", i);
            list.add(bigSortItem);

            for (int j = 0; j < dataResult.getResults().get(i).getHecanList().size(); j++) {
                HecanResultEntity food = dataResult.getResults().get(i).getHecanList().get(j);
                HecanResultEntity item = new HecanResultEntity();
                item.setHecanId(food.getID());
                item.setType(dataResult.getResults().get(i).getTitle());
                item.setResultName(food.getResultName());
                item.setresultContent(food.getresultContent());
                item.setSeleteId(i);

                TizhiItem smallItem = new TizhiItem(1, i, food.getResultName(), food.getresultContent(), -1);
                list.add(smallItem);
            }

            rightDataList.addAll(list);

        return rightDataList;
    }
    public FezenTizhiRecyberFragment() {
        // Required empty public constructor
    }
    @Nullable
          @Override
     public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View  view = inflater.inflate(R.layout.activity_fenzhen_fragment_pdf, null);

        initView(view);
        getExams();
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.d("FezenTizhi","onStart is invoke");
    }
    /**
     * Arguments are only read while the fragment is attached; otherwise session and patno keep
     * their empty defaults and the request still runs with them.
     */
    public void getExams() {
        if(isAdded()) {
            getArguments().getString("inquiryresult");
            session = getArguments().getString("session");
            patno = getArguments().getString("patno");
        }
        // The network call runs off the main thread; its result is posted back to handler, which
        // updates the views on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InquryDataImpl impl = new InquryDataImpl(getActivity(), handler);
                impl.getInquryDataList(session, patno);
            }
        }).start();
    }
    /**
     * When a "tizhijson" argument exists, it names an XML file whose JSON twin is fetched. For
     * example, "type1.xml" gives tizhi_type "type1" and the URL ends in "type1.json". Without the
     * argument, the list and share buttons are hidden instead.
     */
    public void gettizhi() {
        if(isAdded()) {
            String tizhijson = getArguments().getString("tizhijson");
            if(tizhijson!=null){
                ll_fenzhen_report_pusle_noresult.setVisibility(View.GONE);
                Log.d("FezenTizhi",tizhijson);
                tizhi_type = tizhijson.replace(".xml","");
                // replace swaps every "xml" in the name, not only the extension.
                tizhijson = tizhijson.replace("xml","json");
                gettizhilist("https://reports.example/test/html/tizhijson/"+tizhijson);
            }
            else {
                ll_fenzhen_report_pusle_rv.setVisibility(View.GONE);
                ll_report_share_button.setVisibility(View.GONE);
            }
        }
    }
    private void initView(View view) {
        leftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_right);
        ll_fenzhen_report_pusle_noresult=(LinearLayout) view.findViewById(R.id.ll_fenzhen_report_pusle_noresult);
        ll_fenzhen_report_pusle_rv=(LinearLayout) view.findViewById(R.id.ll_fenzhen_report_pusle_rv);
        ll_report_share_pdfview=(LinearLayout) view.findViewById(R.id.ll_report_share_pdfview);
        ll_report_share_wx=(LinearLayout) view.findViewById(R.id.ll_report_share_wx);
        ll_report_share_button=(LinearLayout) view.findViewById(R.id.ll_report_share_button);
        // Both share rows route to onClick, which tells them apart by view id.
        ll_report_share_pdfview.setOnClickListener(this);
        ll_report_share_wx.setOnClickListener(this);
        initLeftRecyclerView();
        initRightRecyclerView();


    }
    /**
     * Handles two replies: 209 carries the inquiry record list and 205 carries the generated PDF
     * location.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 209) {
                try {
                    JSONArray arr = new JSONObject(msg.obj.toString()).getJSONObject("result").getJSONArray("datalist");

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj0 = arr.getJSONObject(i);
                        InquryDataEntity entity = new Gson().fromJson(obj0.toString(), InquryDataEntity.class);
                        // The first record is the fallback for the PDF payload; a later record
                        // whose patno matches overwrites it, so the last match wins.
                        if (i == 0 || entity.getPatno().equals(patno)) {
                            entity_acquiry = new Gson().fromJson(obj0.toString(), ReportPdf_Acquiry_Entity.class);
                        }
                        mList.add(entity);
                        if(entity.getPatno().equals(patno)){
                            patnoposition=i;
                        }
                    }
                    // An empty list leaves setData, and with it gettizhi, uncalled, so no result
                    // file is fetched.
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
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString()).getJSONObject("result");
                    String oss_url=obj.getString("oss_url");
                    String oss_path=obj.getString("oss_path");
                    Log.e("ReportPDFURL",oss_url+oss_path);
                    // share_type is set by onClick before the PDF request, so the reply follows
                    // the button that was pressed. The URL is oss_url followed by oss_path.
                    if(share_type.equals("view")){
                        Intent intentreportview = new Intent(getContext(),ReposrtViewPDFActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("reporturl",oss_url+oss_path);
                        intentreportview.putExtras(bundle);
                        startActivity(intentreportview);
                    }
                    else if (share_type.equals("share")){
                        downPdf_Back(oss_url+oss_path);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    };
    /**
     * The thread posts the fetched body to handler_result.
     */
    public void gettizhilist(String url) {
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(), url, handler_result);
        ossJsonThread.start();
    }


    /**
     * A body containing "NoSuchKey" is skipped, leaving the list with only the inquiry entry.
     * Otherwise each result group i becomes a left bean and adds to rightList a header item (type
     * 0, position i) followed by child items (type 1, position -1). The right pane is then reset
     * to left index 0.
     */
    Handler handler_result = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (!msg.obj.toString().contains("NoSuchKey")){

                dataResult= new Gson().fromJson(msg.obj.toString(), HecanDataResult.class);
                List<HecanResultEntity> hecanresults=new ArrayList<>();
                for (int i = 0; i < dataResult.getResults().size(); i++) {//大标题
                    List<TizhiItem> list = new ArrayList<>();
                    TizhiItem bigSortItem = new TizhiItem(0, i, dataResult.getResults().get(i).getTitle(), "", i);
                list.add(bigSortItem);
                    for (int j = 0; j < dataResult.getResults().get(i).getHecanList().size(); j++) {//每个大标题中的小标题集合

                        HecanResultEntity food=dataResult.getResults().get(i).getHecanList().get(j);

                        HecanResultEntity item=new HecanResultEntity();
                        item.setHecanId(food.getID());
                        item.setType(dataResult.getResults().get(i).getTitle());
                        item.setResultName(food.getResultName());
                        item.setresultContent(food.getresultContent());
                        item.setSeleteId(i);
                        hecanresults.add(item);

                        TizhiItem smallItem = new TizhiItem(1, i,food.getResultName(), food.getresultContent(), -1);
                        list.add(smallItem);
                    }

                    TizhiBean bean = new TizhiBean(i, dataResult.getResults().get(i).getTitle(), list);
                    // These beans follow the entry setData added, so group i sits at left position
                    // i+1; getRightDataList undoes this shift.
                    leftList.add(bean);
                    rightList.addAll(bean.list);

                }

                leftAdapter.setListData(leftList);
                leftAdapter.setSelectedPosition(0);
                rightAdapter.setListData(getRightDataList(0));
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
    }
    /**
     * 点击左侧，右侧联动
     */
    private void onClickLeftItem(int index) {
        leftAdapter.setSelectedPosition(index);
        MyUtils.moveToMiddle(leftRecyclerView, index);
        rightAdapter.setListData(getRightDataList(index));
        rightAdapter.notifyDataSetChanged();
    }
    /**
     * 获取右侧第一个可见item的position，左侧联动
     */
    private void onScrollRightListScrolled() {
        int topPosition = ((LinearLayoutManager) rightRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int currentPosition = rightList.get(topPosition).position;
        if (currentPosition != -1) {
            MyUtils.moveToMiddle(leftRecyclerView, currentPosition);
            leftAdapter.setSelectedPosition(currentPosition);
        }
    }
    /**
     * entity_acquiry is serialized with Gson and sent with session and tizhi_type; the reply
     * reaches handler as message 205.
     */
    public void getPdf_Jingluo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson g = new Gson();
                String json_acquiry=g.toJson(entity_acquiry);
                PDFDataImpl impl = new PDFDataImpl(getActivity(), handler);
                impl.getPdf_Tizhi(session,tizhi_type,json_acquiry);
            }
        }).start();
    }
    /**
     * The file goes to a Temp folder on external storage, named from the URL; this fragment is the
     * listener, so onSuccess runs when the download finishes.
     */
    private void downPdf_Back(String pdfUrl) {
        File sdCardDir = Environment.getExternalStorageDirectory();
        File BuildDir = new File(sdCardDir, "/Temp/");

        DownloadFile downloadFile = new DownloadFileUrlConnectionImpl(getContext(), new Handler(), this);
        downloadFile.download(pdfUrl, new File(BuildDir, FileUtil.extractFileNameFromURL(pdfUrl)).getAbsolutePath());
    }
    //分享PDFview里面的内容
    private String share_type="";
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_report_share_pdfview:
                share_type="view";
                getPdf_Jingluo();
                break;
            case R.id.ll_report_share_wx:
                share_type="share";
                getPdf_Jingluo();
                break;

            default:
                break;

        }
    }
    public String GetFileName(String URL){
        int start,end;
        String FileName;
        start=URL.lastIndexOf("/");
        end=URL.lastIndexOf(".");
        if (start != -1 && end != -1) {
            FileName=URL.substring(start + 1);
            return FileName;
        }else {
            return null;
        }
    }
    @Override
    public void onSuccess(String url, String destinationPath) {
        File sdCardDir = Environment.getExternalStorageDirectory();
        File BuildDir = new File(sdCardDir, "/Temp/");

        String para_filename = GetFileName(url);

        File saveFile = new File(BuildDir, para_filename);
        ShareUtils.shareWechatFriend(getContext(), saveFile);
    }

    @Override
    public void onFailure(Exception e) {

    }

    /**
     * Progress is not shown.
     */
    @Override
    public void onProgressUpdate(int progress, int total) {

    }
}
