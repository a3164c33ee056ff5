/*
 * Fetches inquiry rows for one patient on a worker thread, picks that patient's row and draws its
 * nine constitution scores as a chart sorted from high to low. onCreate reads the session from the
 * "user" preferences and the patno and inquiryresult extras, then getExams starts the fetch with
 * this activity's handler. The handler parses message 209 into mList and records the matching row
 * index in patnoposition. setData then builds InquiryEntity items from that row, sorts them with
 * SortComparator and hands them to the InquiryView, so it depends on mList and patnoposition being
 * filled first.
 */
package com.uh.medicine.ui.activity.analyze.uinew.reportui.Inquiry;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.data._impl.InquryDataImpl;
import com.uh.medicine.entity.physiexam.InquryDataEntity;
import com.uh.medicine.widget.chart.inquiry.InquiryEntity;
import com.uh.medicine.widget.chart.inquiry.InquiryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportInquiryChartActivity extends Activity {
    public static final int[] VORDIPLOM_COLORS = {Color.rgb(192, 255, 140), Color.rgb(255, 247, 140),
            Color.rgb(255, 208, 140), Color.rgb(192, 0, 140), Color.rgb(255, 0, 140), Color.rgb(255, 0, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157), Color.rgb(255, 208, 0)};
    //UI 控件
    private HorizontalBarChart chart;//问诊图表
    private SharedPreferences sp;
    private String session;
    private ProgressDialog dialog;
    private InquiryView report_inquiry_new_chart;//迈链图表
    private boolean isTest = true; //是否走测试
    private String patno = "";//用户id（入参）
    private String type = "";//人体测试数据（入参）
    /**
     * Index into mList of the row whose patno matches the requested one; it stays 0 when no row
     * matches, so the first row is charted instead.
     */
    private int patnoposition = 0;//解析到当前用户的位置
    public ArrayList<InquryDataEntity> mList = new ArrayList<>();//返回的数据对象集合
    private ArrayList<InquiryEntity> mlist_inquiry_data;//数据
    private String[] mTizhiType = new String[]{
            "平和", "气虚", "阳虚", "阴虚", "痰湿", "湿热", "血瘀", "气郁", "特禀"};// 9个坐标值
    private int[] mTizhiData = new int[]{80, 30, 60, 40, 35, 25, 54, 12, 23};//平和，气虚，阳虚，阴虚，痰湿，湿热，血瘀，气郁，特禀
    private String inquiry_result = "";
    /**
     * Created together with the activity, so handleMessage runs on the main thread and may touch
     * the chart view directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 209) {
                try {
                    // Expects msg.obj to hold JSON shaped as {"result":{"datalist":[...]}}; each
                    // datalist element is mapped to an InquryDataEntity with Gson.
                    JSONObject jObject = new JSONObject(msg.obj.toString());
                    JSONObject arg = jObject.getJSONObject("result");
                    JSONArray array = arg.getJSONArray("datalist");
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = array.getJSONObject(j);

                        InquryDataEntity inquryDataEntity = new Gson().fromJson(obj.toString(), InquryDataEntity.class);
                        // mList is never cleared, so a second message appends rows behind the
                        // first batch while j still counts from 0 within the new array.
                        mList.add(inquryDataEntity);
                        // A later match overwrites an earlier one, so the last row carrying this
                        // patno is the one shown.
                        if (inquryDataEntity.getPatno().equals(patno)) {
                            patnoposition = j;
                        }
                    }
                    // With an empty datalist, size is 0 and patnoposition is 0, so the check fails
                    // and setData is skipped.
                    if (patnoposition < mList.size()) {
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_analyze_report_inquiry_newchart);
        //获取用户信息
        sp = getSharedPreferences("user", MODE_PRIVATE);
        // Falls back to an empty session string when nothing is stored under "ss".
        session = sp.getString("ss", "");
        Bundle bundlepath = getIntent().getExtras();
        // The starting intent must carry extras, otherwise getExtras returns null and this line
        // throws.
        patno = bundlepath.getString("patno");
        inquiry_result = bundlepath.getString("inquiryresult");
        dialog = new ProgressDialog(this);
        getExams();

    }

    /**
     * Runs the request off the main thread; results come back only through handler, not through a
     * return value.
     */
    public void getExams() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InquryDataImpl inquryDataImpl = new InquryDataImpl(ReportInquiryChartActivity.this, handler);
                inquryDataImpl.getInquryDataList(session, patno);
            }
        }).start();
    }
    /**
     * 设置问诊图表数据源
     */
    public void setData() {
        // Rebuilt on every call, so the chart always reflects the current patnoposition row alone.
        mlist_inquiry_data = new ArrayList<>();

        // 平和 is added only when inquiry_result contains that text; the other eight are always
        // added, giving 8 or 9 entries.
        if (inquiry_result.contains("平和")) {
            InquiryEntity inquiryEntity_pinghe = new InquiryEntity();
            inquiryEntity_pinghe.setTizhiNames("平和");
            // Scores arrive as strings and are parsed with Integer.parseInt, so a null or
            // non-numeric value throws.
            inquiryEntity_pinghe.setScore(Integer.parseInt(mList.get(patnoposition).getpinghe()));
            mlist_inquiry_data.add(inquiryEntity_pinghe);
        }

        InquiryEntity inquiryEntity_qixu = new InquiryEntity();
        inquiryEntity_qixu.setTizhiNames("气虚");
        inquiryEntity_qixu.setScore(Integer.parseInt(mList.get(patnoposition).getqixu()));


        mlist_inquiry_data.add(inquiryEntity_qixu);

        InquiryEntity inquiryEntity_yangxu = new InquiryEntity();
        inquiryEntity_yangxu.setTizhiNames("阳虚");
        inquiryEntity_yangxu.setScore(Integer.parseInt(mList.get(patnoposition).getyangxu()));
        mlist_inquiry_data.add(inquiryEntity_yangxu);


        InquiryEntity inquiryEntity_yinxu = new InquiryEntity();
        inquiryEntity_yinxu.setTizhiNames("阴虚");
        inquiryEntity_yinxu.setScore(Integer.parseInt(mList.get(patnoposition).getyinxu()));
        mlist_inquiry_data.add(inquiryEntity_yinxu);

        InquiryEntity inquiryEntity_tanshi = new InquiryEntity();
        inquiryEntity_tanshi.setTizhiNames("痰湿");
        inquiryEntity_tanshi.setScore(Integer.parseInt(mList.get(patnoposition).gettanshi()));
        mlist_inquiry_data.add(inquiryEntity_tanshi);

        InquiryEntity inquiryEntity_shire = new InquiryEntity();
        inquiryEntity_shire.setTizhiNames("湿热");
        inquiryEntity_shire.setScore(Integer.parseInt(mList.get(patnoposition).getshire()));
        mlist_inquiry_data.add(inquiryEntity_shire);

        InquiryEntity inquiryEntity_xueyu = new InquiryEntity();
        inquiryEntity_xueyu.setTizhiNames("血瘀");
        inquiryEntity_xueyu.setScore(Integer.parseInt(mList.get(patnoposition).getxueyu()));
        mlist_inquiry_data.add(inquiryEntity_xueyu);

        InquiryEntity inquiryEntity_qiyu = new InquiryEntity();
        inquiryEntity_qiyu.setTizhiNames("气郁");
        inquiryEntity_qiyu.setScore(Integer.parseInt(mList.get(patnoposition).getqiyu()));
        mlist_inquiry_data.add(inquiryEntity_qiyu);

        InquiryEntity inquiryEntity_tebing = new InquiryEntity();
        inquiryEntity_tebing.setTizhiNames("特禀");
        inquiryEntity_tebing.setScore(Integer.parseInt(mList.get(patnoposition).gettebing()));
        mlist_inquiry_data.add(inquiryEntity_tebing);

        Comparator comp = new SortComparator();
        // Sorts descending by score, e.g. 气虚 30, 阳虚 60 and 血瘀 54 end up ordered 60, 54, 30.
        Collections.sort(mlist_inquiry_data, comp);
        // The view is looked up here, at chart time, rather than in onCreate.
        report_inquiry_new_chart = (InquiryView) findViewById(R.id.report_inquiry_new_chart);
        report_inquiry_new_chart.set_inquiry_data(mlist_inquiry_data);
        // Forces a redraw so the newly set list is painted.
        report_inquiry_new_chart.invalidate();
    }

    // 按score数值降序
    public class SortComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            InquiryEntity a = (InquiryEntity) lhs;
            InquiryEntity b = (InquiryEntity) rhs;
            // Returns 1 when a has the smaller score, which places larger scores first; equal
            // scores return -1.
            return a.getScore() < b.getScore() ? 1 : -1;
        }
    }
}
