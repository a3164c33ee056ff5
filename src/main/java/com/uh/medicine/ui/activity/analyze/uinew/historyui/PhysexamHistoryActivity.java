/*
 * Shows a month calendar of a patient's exam records and lists the records of a tapped day.
 * getExams asks PhysiexamDataImpl for the current select_month on a background thread and gives it
 * the activity's handler. Every later step runs through that handler's message codes: 214 parses
 * the list reply into two parallel lists and sends 3, which marks each record's date on the
 * calendar. A date tap sends 4, which filters records by day and then sends 5 to show them or 6 to
 * hide the list. Tapping a row opens FenzhenReportActivity with that record's patno and the
 * basepath.
 */
package com.uh.medicine.ui.activity.analyze.uinew.historyui;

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
import com.uh.medicine.adapter.history.PhysexamListAdapter;
import com.uh.medicine.data._impl.PhysiexamDataImpl;
import com.uh.medicine.data.zz.model.PhysexamDataListEntity;
import com.uh.medicine.data.zz.model.PhysexamListEntity;
import com.uh.medicine.entity.physiexam.PhysiexamResultEntity;
import com.uh.medicine.ui.activity.fenzhen.FenzhenReportActivity;
import com.uh.medicine.ui.calendar.TestAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.ParseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测报告
 */
public class PhysexamHistoryActivity extends Activity implements AdapterView.OnItemClickListener{

    private SharedPreferences sp;
    private SharedPreferences physiexam_sp;
    private String session;
    private String archivesno;
    /**
     * select_month is a four-digit year, a dash and a two-digit month, as sent to the server;
     * select_day adds a dash and a two-digit day and is set by the date-click listener.
     */
    private String select_day,select_month;
    private PhysiexamResultEntity mEntity;
    private GridCalendarView gridCalendarView;
    private ListView lv_physexam;
    private Calendar calendar = Calendar.getInstance();
    private int currYear = calendar.get(Calendar.YEAR);
    /**
     * Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, matching the month format used for
     * requests.
     */
    private int currMonth = calendar.get(Calendar.MONTH) + 1;
    /**
     * The same list object is given to the calendar view in onCreate; message 3 appends to it and
     * then calls update_view.
     */
    private List<CalendarInfo> list = new ArrayList<CalendarInfo>();

    private int i = 1;
    private TestAdapter mAdapter;
    private ArrayList<String> mData = new ArrayList<String>();
    private PhysexamListAdapter mresultAdapter;
    public ArrayList<PhysiexamResultEntity> mList = new ArrayList<PhysiexamResultEntity>();
    public ArrayList<PhysexamListEntity> mnewList = new ArrayList<PhysexamListEntity>();
    public ArrayList<PhysexamDataListEntity> mphysexamdataList = new ArrayList<>();
    /**
     * Index in mList of the last record matching select_day, or -1 when none matches; message 4
     * resets it.
     */
    private int select_day_index = -1;
    public ArrayList<PhysiexamResultEntity> mList_day = new ArrayList<>();//当前选择某一天的检测记录

    private String basepath;//报告数据的基础路径
    private String urlStr;//报告图片路径

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Left arrow: the month the view now shows is zero-padded, so month 3 becomes "03",
            // and stored in select_month before refetching; the right arrow, code 2, only redraws.
            if (msg.what == 1) {
                String year = String.valueOf(gridCalendarView.select_year);
                String month = String.format("%02d", gridCalendarView.select_month);
                select_month = year+"-"+month;
                getExams();
                gridCalendarView.update_view();
            }
            if (msg.what == 2) {
                gridCalendarView.update_view();
            }

            if(msg.what == 3){
                // Neither list nor mphysexamdataList is cleared here, so each message 3 walks
                // every record received so far and adds a CalendarInfo for each.
                for (int i=0;i<mphysexamdataList.size();i++){
                    SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date currentTime = new Date();
                    try {
                        String strdate = mphysexamdataList.get(i).getCreatetime();
                        // A createtime that does not match the pattern throws
                        // java.text.ParseException, so that record is skipped and the loop
                        // continues.
                        Date date = sdf.parse(strdate);
                        Calendar c = new GregorianCalendar();
                        c.setTime(date);
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH) + 1;
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        list.add(new CalendarInfo(year, month, day, "已测", mphysexamdataList.get(i).getState()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                }
                gridCalendarView.update_view();
            }

            if(msg.what == 4){
                //获取被选择的对应的日期值
                select_day_index = -1;
                mList_day.clear();
                for (int i=0;i<mList.size();i++){
                    // A substring match: a select_day such as year-MM-dd is found inside a
                    // createtime of the form year-MM-dd HH:mm:ss, so every record from that day is
                    // collected.
                    if(mList.get(i).getCreatetime().contains(select_day)){
                        select_day_index = i;
                        mList_day.add(mList.get(i));
                    }
                }
                // Code 5 is sent when at least one record matched; code 6 hides the list
                // otherwise.
                if(select_day_index!=-1){
                    PhysexamHistoryActivity.this.handler.sendEmptyMessage(5);
                }else {
                    //无记录时隐藏列表
                    PhysexamHistoryActivity.this.handler.sendEmptyMessage(6);
                }
            }

            if(msg.what == 5){
                // The index picks only the last match, used for the toast; the list itself shows
                // every match in mList_day.
                final PhysiexamResultEntity select_physexam_entiy = mList.get(select_day_index);
                Toast.makeText(PhysexamHistoryActivity.this, "slect date"+select_physexam_entiy.getCreatetime(), Toast.LENGTH_SHORT).show();
                mresultAdapter = new PhysexamListAdapter(PhysexamHistoryActivity.this, mList_day);
                lv_physexam.setAdapter(mresultAdapter);
                lv_physexam.setVisibility(View.VISIBLE);
            }

            if(msg.what == 6){
                lv_physexam.setVisibility(View.INVISIBLE);
            }

            super.handleMessage(msg);
            if (msg.what == 401) {
                Toast.makeText(PhysexamHistoryActivity.this, "网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
            }
            // Reads basepath and the fileurl of the first physiexamlist entry; an empty array
            // throws JSONException, which is caught, so urlStr keeps its old value.
            if (msg.what == 106) {
                try {
                    JSONObject new_obj = new JSONObject(msg.obj.toString());
                    JSONObject new_result = new JSONObject(new_obj.getString("result"));
                    JSONArray new_arr = new_result.getJSONArray("physiexamlist");
                    basepath = new_result.getString("basepath");
                    JSONObject obj = new_arr.getJSONObject(0);
                    urlStr = basepath+obj.getString("fileurl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Each array element is parsed twice with Gson, into PhysexamDataListEntity and
            // PhysiexamResultEntity, so mphysexamdataList and mList hold the same records at the
            // same indexes. Message 3 then marks them on the calendar.
            if(msg.what == 214){
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    JSONObject resultObj = obj.getJSONObject("result");
                    JSONArray arr = resultObj.getJSONArray("physexamlist");
                    basepath = resultObj.getString("basepath");
                    for (int i=0;i<arr.length();i++){
                        JSONObject obj0 = arr.getJSONObject(i);
                        PhysexamDataListEntity entiy = new Gson().fromJson(obj0.toString(), PhysexamDataListEntity.class);
                        mphysexamdataList.add(entiy);
                        PhysiexamResultEntity phyentity = new Gson().fromJson(obj0.toString(), PhysiexamResultEntity.class);
                        mList.add(phyentity);
                    }
                    PhysexamHistoryActivity.this.handler.sendEmptyMessage(3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_calendar_view);
        // session comes from key ss in the user preferences and archivesno from key
        // cure_archivesno in the physiexam preferences; both default to an empty string.
        sp = getSharedPreferences("user", Activity.MODE_PRIVATE);
        physiexam_sp = getSharedPreferences("physiexam", Activity.MODE_PRIVATE);
        session = sp.getString("ss", "");
        archivesno = physiexam_sp.getString("cure_archivesno", "");

        lv_physexam = (ListView) findViewById(R.id.lv_physexam);
        lv_physexam.setOnItemClickListener(this);

        // Five empty strings back TestAdapter.
        for (int i = 0; i < 5; i++) mData.add("");

        mAdapter = new TestAdapter(mData, this);

        String year0 = String.valueOf(currYear);
        String month0 = String.format("%02d", currMonth);
        select_month = year0+"-"+month0;
        // The request starts before gridCalendarView is looked up. Its handler messages run on the
        // main thread only after onCreate returns, by which time the view is assigned.
        getExams();

        gridCalendarView = (GridCalendarView) findViewById(R.id.gridMonthView);
        gridCalendarView.setCalendarInfos(list);
        gridCalendarView.setDateClick(new MonthView.IDateClick() {
            @Override
            public void onClickOnDate(int year, int month, int day) {
                select_day = String.valueOf(year)+"-"+String.format("%02d", month)+"-"+String.format("%02d", day);
                Toast.makeText(PhysexamHistoryActivity.this, "点击了" + select_day, Toast.LENGTH_SHORT).show();
                //判断当前选择的日期是否已经有记录存在
                PhysexamHistoryActivity.this.handler.sendEmptyMessage(4);
            }
        });
        gridCalendarView.setLeftClick(new GridCalendarView.ILeftClick() {
            @Override
            public void onClickOnLeft() {
                PhysexamHistoryActivity.this.handler.sendEmptyMessage(1);
            }
        });

        gridCalendarView.setRightClick(new GridCalendarView.IRightClick() {
            @Override
            public void onClickOnRight() {
                PhysexamHistoryActivity.this.handler.sendEmptyMessage(2);
            }
        });

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhysexamHistoryActivity.this.finish();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes mList_day, the same list the adapter was built from in message 5.
        String select_physexam_no = mList_day.get(position).getPatno();
        Intent intenttiaoyang = new Intent(PhysexamHistoryActivity.this, FenzhenReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("basepath",basepath);
        bundle.putString("patno",select_physexam_no);
        intenttiaoyang.putExtras(bundle);
        startActivity(intenttiaoyang);

    }

    /**
     * The thread reads session, archivesno and select_month when it runs, so a later change to
     * select_month affects a request not yet started.
     */
    public void getExams(){
        //根据时间请求服务器
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The implementation receives the activity's handler; codes 214, 106 and 401 are
                // the reply cases the handler processes.
                PhysiexamDataImpl physiexamData = new PhysiexamDataImpl(PhysexamHistoryActivity.this, handler);
                physiexamData.getReportPhysexamDataList(session, archivesno, select_month);
            }
        }).start();
    }

}
