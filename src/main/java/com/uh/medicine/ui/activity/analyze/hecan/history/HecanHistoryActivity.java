/*
 * Shows a calendar month of one patient's past exam records, marks the days that have records, and
 * lists the records of a tapped day so a report can be opened. onCreate reads the archive number
 * from shared preferences, sets select_month and calls getExams, which runs an HttpUtils request
 * on a worker thread and hands it the shared handler. The reply arrives as message 214 or 109. It
 * is parsed into mphysexamdataList and mList, then message 3 turns creation times into calendar
 * marks. Month arrows send 1 or 2 to clear and refetch, and a date tap sends 4, which filters the
 * day's records and shows or hides the list through 5 or 6.
 */
package com.uh.medicine.ui.activity.analyze.hecan.history;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dsw.calendar.component.MonthView;
import com.dsw.calendar.entity.CalendarInfo;
import com.dsw.calendar.views.GridCalendarView;
import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.data.zz.model.PhysexamDataListEntity;
import com.uh.medicine.data.zz.model.PhysexamListEntity;
import com.uh.medicine.entity.physiexam.PhysiexamResultEntity;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.HecanReportHistoryActivity;
import com.uh.medicine.ui.activity.analyze.hecan.history.adapter.HecanexamListAdapter;
import com.uh.medicine.ui.calendar.TestAdapter;
import com.uh.medicine.utils.hecan.HttpUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.ParseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HecanHistoryActivity extends Activity implements AdapterView.OnItemClickListener {

    private SharedPreferences sp;
    private String session;
    private String archivesno;

    /**
     * Snapshot of the current time, used only to pick the first month to fetch; Calendar.MONTH is
     * zero-based, hence the +1 on currMonth.
     */
    private Calendar calendar = Calendar.getInstance();
    private int currYear = calendar.get(Calendar.YEAR);
    private int currMonth = calendar.get(Calendar.MONTH) + 1;
    /**
     * Calendar marks handed to the grid view in onCreate; messages 1 and 2 clear it and message 3
     * appends one entry per parsed record before update_view.
     */
    private List<CalendarInfo> list = new ArrayList<>();
    private GridCalendarView gridCalendarView;
    private TestAdapter mAdapter;
    private int i = 1;
    /**
     * Five empty strings; they are only used to build mAdapter.
     */
    private ArrayList<String> mData = new ArrayList<String>();
    private String urlStr;
    /**
     * Filled together with mphysexamdataList from the same JSON item, so index n in both lists
     * describes the same record.
     */
    public ArrayList<PhysiexamResultEntity> mList;
    public ArrayList<PhysexamListEntity> mnewList;

    public ArrayList<PhysexamDataListEntity> mphysexamdataList;
    private HecanexamListAdapter mresultAdapter;
    private ListView lv_physexam;
    /**
     * Index in mList of the last record matching select_day, or -1 when message 4 found none.
     */
    private int select_day_index = -1;
    /**
     * Records of the tapped day; this is the list the ListView adapter shows, so onItemClick
     * positions index into it.
     */
    public ArrayList<PhysiexamResultEntity> mList_day;
    private PhysiexamResultEntity mEntity;
    private SharedPreferences physiexam_sp;
    private String basepath;
    private String select_day;
    private String select_month;

    /**
     * The lists are created here, so they exist before any handler message or click touches them.
     */
    public HecanHistoryActivity() {
        mList = new ArrayList<PhysiexamResultEntity>();
        mnewList = new ArrayList<PhysexamListEntity>();
        mphysexamdataList = new ArrayList<PhysexamDataListEntity>();
        mList_day = new ArrayList<PhysiexamResultEntity>();
    }

    /**
     * Built on the thread that creates the activity, the main thread, so every branch below and
     * all list changes run there, while getExams does its network work elsewhere.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Month navigation reads the view's select_year and select_month and builds "yyyy-MM";
            // month 3 is formatted by %02d as "03".
            if (msg.what == 1 || msg.what == 2) {
                list.clear(); mList.clear(); mphysexamdataList.clear();
                String year = String.valueOf(gridCalendarView.select_year);
                String month = String.format("%02d", gridCalendarView.select_month);
                select_month = year + "-" + month;
                // getExams returns at once, so the update_view that follows draws the emptied
                // calendar; marks come back when the reply leads to message 3.
                getExams();
                gridCalendarView.update_view();
            }
            if (msg.what == 2) {
                gridCalendarView.update_view();
            }

            if (msg.what == 3) {
                // Creation times must match "yyyy-MM-dd HH:mm:ss"; a record that fails to parse
                // gets no mark and the loop goes on with the next one.
                for (int i = 0; i < mphysexamdataList.size(); i++) {
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    try {
                        String strdate = mphysexamdataList.get(i).getCreatetime();
                        date = format.parse(strdate);
                        GregorianCalendar calendar = new GregorianCalendar();
                        calendar.setTime(date);
                        int year = calendar.get(Calendar.YEAR);
                        // Adds 1 because Calendar.MONTH counts from 0, so the mark uses months 1
                        // to 12 like the rest of the class.
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DATE);
                        list.add(new CalendarInfo(year, month, day, "已测", mphysexamdataList.get(i).getState()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                }
                gridCalendarView.update_view();


            }
            // Matches by substring, so a select_day such as "yyyy-MM-dd" matches the date part of
            // createtime. Only the fetched month is in mList, so a day outside it finds nothing
            // and leads to message 6.
            if (msg.what == 4) {
                select_day_index = -1;
                mList_day.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getCreatetime().contains(select_day)) {
                        select_day_index = i;
                        mList_day.add(mList.get(i));
                    }
                }
                if (select_day_index != -1) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(6);
                }
            }
            // The toast shows the last matching record, but the list shows every match, through a
            // new adapter over mList_day.
            if (msg.what == 5) {
                PhysiexamResultEntity select_physexam_entiy = mList.get(select_day_index);
                Toast.makeText(HecanHistoryActivity.this, "slect date" + select_physexam_entiy.getCreatetime(), Toast.LENGTH_SHORT)
                        .show();
                mresultAdapter = new HecanexamListAdapter(HecanHistoryActivity.this, mList_day);
                lv_physexam.setAdapter(mresultAdapter);
                lv_physexam.setVisibility(View.VISIBLE);
            }
            // Hides the list rather than removing it, so the old adapter stays attached but
            // unseen.
            if (msg.what == 6) {
                lv_physexam.setVisibility(View.INVISIBLE);
            }
            super.handleMessage(msg);
            // Code 401 is shown to the user as a network error toast.
            if (msg.what == 401) {
                Toast.makeText(HecanHistoryActivity.this, "网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
            }
            // Expects an object whose "result" holds "basepath" and a "physexamlist" array. Each
            // item is read by Gson twice, into two entity types, so both lists grow together. A
            // JSONException stops the loop, keeps the items already added and sends no message 3.
            if (msg.what == 214) {
                JSONObject obj;
                try {
                    JSONObject resultObj = new JSONObject(msg.obj.toString());
                    obj = resultObj.getJSONObject("result");
                    JSONArray arr = obj.getJSONArray("physexamlist");
                    basepath = obj.getString("basepath");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject itemObj = arr.getJSONObject(i);
                        PhysexamDataListEntity entity = new Gson().fromJson(itemObj.toString(),
                                PhysexamDataListEntity.class);
                        mphysexamdataList.add(entity);
                        PhysiexamResultEntity resultEntity = new Gson().fromJson(itemObj.toString(),
                                PhysiexamResultEntity.class);
                        mList.add(resultEntity);
                    }
                    handler.sendEmptyMessage(3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Handled the same way as 214: same parsing, same lists, and then message 3.
            if (msg.what == 109) {

                JSONObject obj;
                try {
                    JSONObject resultObj = new JSONObject(msg.obj.toString());
                    obj = resultObj.getJSONObject("result");
                    JSONArray arr = obj.getJSONArray("physexamlist");
                    basepath = obj.getString("basepath");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject itemObj = arr.getJSONObject(i);
                        PhysexamDataListEntity entity = new Gson().fromJson(itemObj.toString(),
                                PhysexamDataListEntity.class);
                        mphysexamdataList.add(entity);
                        PhysiexamResultEntity resultEntity = new Gson().fromJson(itemObj.toString(),
                                PhysiexamResultEntity.class);
                        mList.add(resultEntity);
                    }
                    handler.sendEmptyMessage(3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hecan_grid_calendar_view);

        // Values missing from preferences fall back to empty strings, and getExams sends
        // archivesno as it is.
        sp = this.getSharedPreferences("user", MODE_PRIVATE);
        physiexam_sp = this.getSharedPreferences("physiexam", MODE_PRIVATE);
        session = sp.getString("ss", "");
        archivesno = physiexam_sp.getString("cure_archivesno", "");
        lv_physexam = (ListView) this.findViewById(R.id.lv_physexam);
        // Taps on list rows go to onItemClick below.
        lv_physexam.setOnItemClickListener(this);
        for (int i = 0; i < 5; i++) {
            mData.add("");
        }
        mAdapter = new TestAdapter(mData, this);

        // The first fetch uses the current month in "yyyy-MM" form, the same form the handler
        // builds on navigation.
        String year = String.valueOf(currYear);
        String month = String.format("%02d", currMonth);
        select_month = year + "-" + month;

        // 进行初始化数据接口
        getExams();


        // Assigned after getExams has started; the reply can reach this field only through handler
        // messages, which the main thread handles after onCreate returns, so the field is set by
        // then.
        gridCalendarView = (GridCalendarView) findViewById(R.id.gridMonthView);
        gridCalendarView.setCalendarInfos(list);
        gridCalendarView.setDateClick(new MonthView.IDateClick() {
            @Override
            public void onClickOnDate(int year, int month, int day) {
                // Month and day are zero-padded so the string matches the date part of the stored
                // creation times; day 5 becomes "05".
                select_day = String.valueOf(year) + "-" + String.format("%02d", month) + "-"
                        + String.format("%02d", day);
                Toast.makeText(HecanHistoryActivity.this, "点击了" + select_day, Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(4);
            }
        });
        // Both arrows send the same refetch path; 2 only adds one more update_view.
        gridCalendarView.setLeftClick(new GridCalendarView.ILeftClick() {
            @Override
            public void onClickOnLeft() {
                handler.sendEmptyMessage(1);
            }
        });
        gridCalendarView.setRightClick(new GridCalendarView.IRightClick() {
            @Override
            public void onClickOnRight() {
                handler.sendEmptyMessage(2);
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HecanHistoryActivity.this.finish();
            }
        });

    }

    /**
     * The position refers to mList_day, the list the current adapter shows, and the record's patno
     * is passed to the report screen under the key "patno".
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String select_physexam_no = mList_day.get(position).getPatno();
        Intent intentresult = new Intent(this, HecanReportHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("patno", select_physexam_no);
        intentresult.putExtras(bundle);
        startActivity(intentresult);
    }

    /**
     * Opens the report for mList at select_day_index, the last record matched by message 4, rather
     * than for a tapped row.
     */
    private class layoutViewListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.rl_analyze_result:
                    Intent intenttiaoyang = new Intent(HecanHistoryActivity.this, HecanReportHistoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("patno", mList.get(select_day_index).getPatno());
                    intenttiaoyang.putExtras(bundle);
                    startActivity(intenttiaoyang);
                    break;
            }
        }
    }

    /**
     * Each call starts a new thread, and the request reads archivesno and select_month when the
     * thread runs. HttpUtils gets the handler, so its reply comes back as a message handled on the
     * main thread.
     */
    public void getExams() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("archivesno", archivesno);
                map.put("select_month", select_month);
                HttpUtils hu = new HttpUtils(HecanHistoryActivity.this, handler);
                hu.hecanhistory(map);
            }
        }).start();

    }
}
