/*
 * Lets the user tick symptom items in a two-column grid, scores groups of those items against
 * point tables in a local SQLite database, and asks for confirmation before posting the selection
 * to the server. The tables come from the "zheng_id" extra. Each database step runs on its own
 * worker thread and passes to the next through data_handler by message code, so table names, items
 * and groups are always filled in order. Selections live in mList and are saved as JSON through
 * HecanProcessUtil, which also supplies the patient number for the upload; a 103 reply sets the
 * result and closes the activity.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.recycleviewcheckboxdemo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.GridSpacingItemDecoration;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.sqlite.Ask2SQLTools;
import com.uh.medicine.ui.activity.analyze.uinew.utils.AnalyzeJsonUtil;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;
import com.uh.medicine.utils.hecan.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionActivity extends Activity implements View.OnClickListener, MineRadioAdapter.OnItemClickListener, MineRadioAdapter.OnJieshiClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private MineRadioAdapter mRadioAdapter = null;
    private LinearLayoutManager mLinearLayoutManager;
    @BindView(R.id.btn_editor)
    TextView mBtnEditor;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout mLlMycollectionBottomDialog;
    @BindView(R.id.select_all)
    TextView mSelectAll;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    /**
     * Checklist items shown in the grid. Each title is "NO." plus the zhengbiao row ID, and
     * scoring uses that title to match items to group rows. The whole list is replaced when a
     * saved result is parsed.
     */
    private List<MyLiveListBean> mList = new ArrayList<>();
    /**
     * Distinct group names from the zhenghoubiao table, cleared and refilled on each btn_editor
     * tap before the group rows are read.
     */
    private List<String> mList_zhengtong = new ArrayList<>();
    /**
     * One entry per group name, in the same order as mList_zhengtong, each holding that group's
     * rows and, after scoring, its score sum and dadian count.
     */
    private List<ZhenghouListBean> mList_zhenghoulist = new ArrayList<>();
    /**
     * Handed to the adapter in initData; nothing here reassigns it, so the adapter gets
     * MYLIVE_MODE_CHECK.
     */
    private int mEditMode = 0;
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    private boolean isSelectAll = false;
    /**
     * Set true in initData, so item taps are ignored until the grid has been built.
     */
    private boolean editorStatus = false;
    /**
     * Number of currently selected items, kept in step with taps in onItemClickListener; it drives
     * the counter text and the delete button state.
     */
    private int index = 0;
    public static String SQL_Answer = "";
    public String SQL_Zheng_Group = "";
    /**
     * Table names read from the mu_lu_3 row for zheng_id: zhengbiao holds the checklist items and
     * zhenghoubiao the per-group point rows.
     */
    public String table_zhengbiao = "";
    public String table_zhenghoubiao = "";
    private String jisuan_result = "";
    /**
     * Ranking state that max_zhenghou resets and rewrites on every call: the two leading groups'
     * indices into mList_zhenghoulist, their dadian counts and their score sums; -1 means no group
     * has been picked.
     */
    private int max_score_first = 0;
    private int max_score_second = 0;
    private int max_dadian_first = 0;
    private int max_dadian_second = 0;
    private int max_index_first = -1;
    private int max_index_second = -1;
    private String max_result_first = "";
    private String max_result_second = "";
    /**
     * ID of the mu_lu_3 row from the launching intent; it selects the table pair and is passed
     * along when the result is saved.
     */
    private String zheng_id = "";
    private HecanProcessUtil hecanProcessUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        hecanProcessUtil = new HecanProcessUtil(QuestionActivity.this);
        ButterKnife.bind(this);
        initView();
        // Buttons get their listeners here; message 1 sets them again, which only replaces them
        // with the same listener.
        initListener();
        // The intent must carry extras with "zheng_id", because getExtras() returns null otherwise
        // and this line throws.
        zheng_id = getIntent().getExtras().getString("zheng_id");
        // Starts the load chain; every later step waits on messages sent from worker threads.
        sql_zheng_table_read(zheng_id);
    }

    private void initView() {
    }
    /**
     * Created on the main thread during construction, so every step below runs on the UI thread.
     * Worker threads post here to start the next step, which keeps table names, items and groups
     * ready before anything reads them.
     */
    private Handler data_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Table names are known, so load the items from the saved result or from the
                    // table.
                    read_reasult_record();
                    break;
                case 1:
                    // Items are in mList, so build the grid.
                    initData();
                    initListener();
                    break;
                case 2:
                    // Group names are in mList_zhengtong, so read each group's rows.
                    sql_zhenghou_read();
                    break;
                case 3:
                    // Groups are complete, so score them against the current selections.
                    jisuan_zhenghou();
                    break;
                case 4:
                    read_reasult_record();
                    break;
            }
        }
    };
    /**
     * Hooks the adapter's click callbacks to this activity and hands it mList; after this,
     * editorStatus lets item taps toggle selection.
     */
    private void initData() {
        mRadioAdapter = new MineRadioAdapter(this);
        //设置布局管理器
        mLinearLayoutManager = new LinearLayoutManager(this);
        GridLayoutManager layoutManage = new GridLayoutManager(this,2);
        mRecyclerview.setLayoutManager(layoutManage);
        // Message 1 arrives once per launch, so a single decoration is added.
        mRecyclerview.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        mRecyclerview.setAdapter(mRadioAdapter);
        mRadioAdapter.setOnItemClickListener(this);
        mRadioAdapter.setOnJishiClickListener(this);
        editorStatus = true;
        mRadioAdapter.setEditMode(mEditMode);
        mRadioAdapter.notifyAdapter(mList, false);
    }
    /**
     * Looks up the mu_lu_3 row whose ID is ID_zheng and keeps its zhengbiao and zhenghoubiao
     * names. If several rows match, the last one wins; if none matches, both names stay empty. It
     * runs off the UI thread and then sends message 0.
     */
    private void sql_zheng_table_read(final String ID_zheng){
        new Thread() {
            @Override
            public void run() {
                String SQL_zhengtable = "select * from mu_lu_3 where ID = ?";
                SQLiteDatabase database = Ask2SQLTools.opendatabase(QuestionActivity.this);
                Cursor cursor_ask2zheng = database.rawQuery(SQL_zhengtable,new String[]{ID_zheng});
                int id = cursor_ask2zheng.getColumnIndex("ID");
                int zuming = cursor_ask2zheng.getColumnIndex("zuming");
                int zhengbiao = cursor_ask2zheng.getColumnIndex("zhengbiao");
                int zhenghoubiao = cursor_ask2zheng.getColumnIndex("zhenghoubiao");
                while (cursor_ask2zheng.moveToNext()){
                    table_zhengbiao = cursor_ask2zheng.getString(zhengbiao);
                    table_zhenghoubiao = cursor_ask2zheng.getString(zhenghoubiao);
                }
                cursor_ask2zheng.close();
                database.close();
                // Sent only after the names are stored, so sql_zheng_read and the later queries
                // see them.
                data_handler.sendEmptyMessage(0);
            }
        }.start();
    }
    /**
     * Appends every item flagged wenzheng = 1 in the zhengbiao table to mList, then sends message
     * 1.
     */
    private void sql_zheng_read(){
        new Thread() {
            @Override
            public void run() {
                // The table name is concatenated because it comes from the mu_lu_3 lookup;
                // SQLite's ? binding covers values, not identifiers.
                String SQL_zheng = "select * from "+ table_zhengbiao +" where wenzheng = 1";
                SQLiteDatabase database = Ask2SQLTools.opendatabase(QuestionActivity.this);
                Cursor cursor_ask2zheng = database.rawQuery(SQL_zheng,null);
                int id = cursor_ask2zheng.getColumnIndex("ID");
                int jieshi = cursor_ask2zheng.getColumnIndex("jieshi");
                int wenzheng = cursor_ask2zheng.getColumnIndex("wenzheng");
                int zheng = cursor_ask2zheng.getColumnIndex("zheng");
                while (cursor_ask2zheng.moveToNext()){
                    MyLiveListBean myLiveListBean = new MyLiveListBean();
                    // Example: a row with ID 12 gets the title "NO.12", which jisuan_zhenghou
                    // later compares with a group row whose zheng_ID is 12.
                    myLiveListBean.setTitle("NO."+String.valueOf(cursor_ask2zheng.getInt(id)));
                    myLiveListBean.setQuestionName(cursor_ask2zheng.getString(zheng));
                    myLiveListBean.setQuestion_jieshi(cursor_ask2zheng.getString(jieshi));
                    mList.add(myLiveListBean);
                }
                cursor_ask2zheng.close();
                database.close();
                data_handler.sendEmptyMessage(1);
            }
        }.start();
    }
    /**
     * Collects each distinct zhenghou value of the group table into mList_zhengtong (GROUP BY
     * yields one row per name), then sends message 2.
     */
    private void sql_zheng_tong_groupread(){
        new Thread() {
            @Override
            public void run() {
                mList_zhengtong.clear();
                String SQL_zheng_tong_group = "select zhenghou from "+table_zhenghoubiao+" group BY zhenghou";
                SQLiteDatabase database = Ask2SQLTools.opendatabase(QuestionActivity.this);
                Cursor cursor_ask2zheng = database.rawQuery(SQL_zheng_tong_group,null);
                int zhenghou = cursor_ask2zheng.getColumnIndex("zhenghou");
                while (cursor_ask2zheng.moveToNext()){
                    String zhengtong_name = cursor_ask2zheng.getString(zhenghou);
                    mList_zhengtong.add(zhengtong_name);
                }
                cursor_ask2zheng.close();
                database.close();
                data_handler.sendEmptyMessage(2);
            }
        }.start();
    }
    /**
     * For each group name, reads that group's rows into ZhenghouBeans and wraps them in a
     * ZhenghouListBean, so mList_zhenghoulist ends up index-aligned with mList_zhengtong; then
     * sends message 3.
     */
    private void sql_zhenghou_read(){
        new Thread() {
            @Override
            public void run() {
                mList_zhenghoulist.clear();
                for (int i=0;i<mList_zhengtong.size();i++) {
                    // A new list is made per group because each ZhenghouListBean keeps the list
                    // reference it is given.
                    List<ZhenghouBean> mList_zhenghou = new ArrayList<>();
                    mList_zhenghou.clear();
                    String SQL_zheng_hou = "select * from " + table_zhenghoubiao + " where zhenghou = ?";
                    // The database is opened and closed once for each group.
                    SQLiteDatabase database = Ask2SQLTools.opendatabase(QuestionActivity.this);
                    Cursor cursor_ask2zheng = database.rawQuery(SQL_zheng_hou, new String[]{mList_zhengtong.get(i)});
                    int zheng_ID = cursor_ask2zheng.getColumnIndex("zheng_ID");
                    int zhenghou = cursor_ask2zheng.getColumnIndex("zhenghou");
                    int fenzhi = cursor_ask2zheng.getColumnIndex("fenzhi");
                    while (cursor_ask2zheng.moveToNext()) {
                        ZhenghouBean zhenghouBean = new ZhenghouBean();
                        zhenghouBean.setfenzhi(cursor_ask2zheng.getInt(fenzhi));
                        zhenghouBean.setzheng_ID(cursor_ask2zheng.getInt(zheng_ID));
                        zhenghouBean.setzhenghou(cursor_ask2zheng.getString(zhenghou));
                        mList_zhenghou.add(zhenghouBean);
                    }
                    ZhenghouListBean zhenghouListBean = new ZhenghouListBean();
                    zhenghouListBean.setZhengclassname(mList_zhengtong.get(i));
                    zhenghouListBean.setZhengMultipleList(mList_zhenghou);
                    mList_zhenghoulist.add(zhenghouListBean);
                    cursor_ask2zheng.close();
                    database.close();
                }
                data_handler.sendEmptyMessage(3);
            }
        }.start();
    }
    /**
     * Runs on the UI thread from message 0. An empty saved result sends the load to the table.
     * Otherwise the saved JSON, including each item's selection flag, replaces mList and the grid
     * is built at once.
     */
    private void read_reasult_record(){
        String ask2result = hecanProcessUtil.get_ask2_result();
        if (ask2result.isEmpty()){
            sql_zheng_read();
        } else {
            AnalyzeJsonUtil<MyLiveListBean> mQuestionUtils = new AnalyzeJsonUtil<MyLiveListBean>();
            mList = mQuestionUtils.jsonStringConvertToList(ask2result,MyLiveListBean[].class);
            data_handler.sendEmptyMessage(1);
        }
    }
    /**
     * Scores every group against the selected items, ranks the groups and shows the dialog, then
     * saves mList as JSON under zheng_id.
     */
    private void  jisuan_zhenghou(){
        jisuan_result = "";

        for (int i=0;i<mList_zhenghoulist.size();i++){
            int sum_score = 0;
            int count_dadian = 0;
            // For each group, every selected item is checked against every row of that group whose
            // zheng_ID equals the item's number. A matching row adds its fenzhi to the sum, and a
            // nonzero fenzhi also counts as one dadian. Example: items NO.3 and NO.5 are selected,
            // and a group has rows (3, 4), (5, 0) and (7, 6); it scores 4 with dadian 1.
            for (int index_zheng=0;index_zheng<mList.size();index_zheng++) {
                for (ZhenghouBean zhenghou : mList_zhenghoulist.get(i).getZhengMultipleList()) {
                    if (mList.get(index_zheng).isSelect == true && mList.get(index_zheng).getTitle().equals("NO." + zhenghou.getzheng_ID())) {
                        sum_score = sum_score + zhenghou.getfenzhi();
                        if (zhenghou.getfenzhi() != 0){
                            count_dadian = count_dadian +1;
                        }
                    }
                }
            }
            mList_zhenghoulist.get(i).setScore(sum_score);
            mList_zhenghoulist.get(i).setDadian(count_dadian);
            Log.d("jisuan",mList_zhenghoulist.get(i).getZhengclassname()+mList_zhenghoulist.get(i).getScore());
            // Builds one text line per group with its dadian count and score sum.
            jisuan_result = jisuan_result + mList_zhenghoulist.get(i).getZhengclassname()+"，打点："+mList_zhenghoulist.get(i).getDadian()+"，分值和："+mList_zhenghoulist.get(i).getScore()+ "\n";
        }
        // Ranking and the dialog come first, but the dialog does not block, so the save below runs
        // before any of its buttons can be tapped.
        max_zhenghou();
        AnalyzeJsonUtil<MyLiveListBean> utils = new AnalyzeJsonUtil<MyLiveListBean>();
        String save_result = utils.toJsonArray(mList);
        Log.e("test",save_result);
        // Stores the full list with its selection flags; read_reasult_record restores from this on
        // the next load.
        hecanProcessUtil.save_ask2_result(save_result,zheng_id);
    }
    /**
     * Picks the leading group by dadian count, falls back to score sums when counts are close, and
     * then shows the submit dialog.
     */
    private void max_zhenghou(){
        max_score_first = 0;
        max_score_second = 0;
        max_dadian_first = 0;
        max_dadian_second = 0;
        max_index_first = -1;
        max_index_second = -1;
        max_result_first = "";
        max_result_second = "";
        // First pass: keep the two highest dadian counts. A count equal to the leader's takes the
        // lead and pushes the old leader down, so ties go to the later group. A count equal to the
        // runner-up's replaces it when its score is at least as high. Example: counts 3, 1, 3 end
        // with leader index 2 and runner-up index 0.
        for (int i=0;i<mList_zhenghoulist.size();i++) {
            int count_dadian = mList_zhenghoulist.get(i).getDadian();
            if (count_dadian >= max_dadian_first){
                max_index_second = max_index_first;
                max_dadian_second = max_dadian_first;
                max_score_second = max_score_first;
                max_index_first = i;
                max_dadian_first = count_dadian;
                max_score_first = mList_zhenghoulist.get(i).getScore();
            } else if(count_dadian > max_dadian_second) {
                max_index_second = i;
                max_dadian_second = count_dadian;
                max_score_second = mList_zhenghoulist.get(i).getScore();
            }else if (count_dadian == max_dadian_second){
                if (max_score_second <= mList_zhenghoulist.get(i).getScore()){
                    max_index_second = i;
                    max_dadian_second = count_dadian;
                    max_score_second = mList_zhenghoulist.get(i).getScore();
                }
            }
        }
        // A lead of two or more dadian decides it, as in 4 against 2. Counts are never negative,
        // so the first group always sets a leader.
        if((max_dadian_first - max_dadian_second)>=2){
            max_result_first = "1st结果:"+mList_zhenghoulist.get(max_index_first).getZhengclassname()+"，打点："+mList_zhenghoulist.get(max_index_first).getDadian()+"，分值和："+mList_zhenghoulist.get(max_index_first).getScore()+"\n";
        } else {
            // Otherwise rank by score sum among groups whose dadian equals either leading count,
            // with ties again going to the later group. Example: dadian 3, 2, 1 with scores 10,
            // 20, 30 gives leader index 1 (20) and runner-up index 0 (10); the third group is not
            // eligible.
            max_score_second = 0;
            max_score_first = 0;
            for (int i=0;i<mList_zhenghoulist.size();i++) {
                int count_dadian = mList_zhenghoulist.get(i).getDadian();
                if (count_dadian == max_dadian_first || count_dadian == max_dadian_second){
                    int score = mList_zhenghoulist.get(i).getScore();
                    if (score >= max_score_first){
                        max_score_second = max_score_first;
                        max_index_second = max_index_first;
                        max_score_first = score;
                        max_index_first = i;
                    } else if (score >= max_score_second) {
                        max_score_second = score;
                        max_index_second = i;
                    }
                }
            }
            // A score gap of eight or more decides it, as in the 20-against-10 example.
            if((max_score_first - max_score_second)>=8){
                max_result_first = "1st结果:"+mList_zhenghoulist.get(max_index_first).getZhengclassname()+"，打点："+mList_zhenghoulist.get(max_index_first).getDadian()+"，分值和："+mList_zhenghoulist.get(max_index_first).getScore()+"\n";
            } else {
                // When the top scores are equal, the first-pass dadian ranking is redone, so the
                // leader is again chosen by count, with ties going to the later group.
                if (max_score_first == max_score_second){
                    max_dadian_first = 0;
                    max_dadian_second = 0;
                    max_index_first = -1;
                    max_index_second = -1;
                    for (int i=0;i<mList_zhenghoulist.size();i++) {
                        int count_dadian = mList_zhenghoulist.get(i).getDadian();
                        if (count_dadian >= max_dadian_first){
                            max_index_second = max_index_first;
                            max_dadian_second = max_dadian_first;
                            max_score_second = max_score_first;
                            max_index_first = i;
                            max_dadian_first = count_dadian;
                            max_score_first = mList_zhenghoulist.get(i).getScore();
                        } else if(count_dadian > max_dadian_second) {
                            max_index_second = i;
                            max_dadian_second = count_dadian;
                            max_score_second = mList_zhenghoulist.get(i).getScore();
                        }else if (count_dadian == max_dadian_second){
                            if (max_score_second <= mList_zhenghoulist.get(i).getScore()){
                                max_index_second = i;
                                max_dadian_second = count_dadian;
                                max_score_second = mList_zhenghoulist.get(i).getScore();
                            }
                        }
                    }
                }
                // A close result lists the leader, then the runner-up if one was found, and ends
                // with "重新选择".
                max_result_first = "1st结果:"+mList_zhenghoulist.get(max_index_first).getZhengclassname()+"，打点："+mList_zhenghoulist.get(max_index_first).getDadian()+"，分值和："+mList_zhenghoulist.get(max_index_first).getScore()+"\n";
                if (max_index_second >= 0) {
                    max_result_first = max_result_first + "2nd结果:"+mList_zhenghoulist.get(max_index_second).getZhengclassname()+"，打点："+mList_zhenghoulist.get(max_index_second).getDadian()+"，分值和："+mList_zhenghoulist.get(max_index_second).getScore()+"\n";
                }
                max_result_first = max_result_first + "重新选择";
            }
        }
        // The dialog text is fixed. Only "确定提交", set as the negative button, submits; "重新选择" just
        // lets the dialog close.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("确定提交")
                .setMessage("确认提交后，所选症状不能更改，是否提交？")
                .setPositiveButton("重新选择", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("确定提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setHecanAsk2SubmitEntity();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Enables and colours the delete button only while at least one item is selected.
     */
    private void setBtnBackground(int size) {
        if (size != 0) {
            mBtnDelete.setBackgroundResource(R.drawable.button_shape);
            mBtnDelete.setEnabled(true);
            mBtnDelete.setTextColor(Color.WHITE);
        } else {
            mBtnDelete.setBackgroundResource(R.drawable.button_noclickable_shape);
            mBtnDelete.setEnabled(false);
            mBtnDelete.setTextColor(ContextCompat.getColor(this, R.color.color_b7b8bd));
        }

    }

    private void initListener() {
        mBtnDelete.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        mBtnEditor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_editor:
                // Starts scoring: group names first, then group rows, then jisuan_zhenghou through
                // messages 2 and 3. Each tap rereads the groups from the database.
                sql_zheng_tong_groupread();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClickListener(int pos, List<MyLiveListBean> myLiveList) {
        if (editorStatus) {
            MyLiveListBean myLive = myLiveList.get(pos);
            boolean isSelect = myLive.isSelect();
            if (isSelect == false) {
                index++;
                myLive.setSelect(true);
                // Example: with 6 items, the sixth selection makes index 6 and sets isSelectAll.
                if (index == myLiveList.size()) {
                    isSelectAll = true;
                    mSelectAll.setText("取消全选");
                }
            } else {
                myLive.setSelect(false);
                index--;
                isSelectAll = false;
                mSelectAll.setText("全选");
            }
            setBtnBackground(index);
            mTvSelectNum.setText(String.valueOf(index));
            // Redraws the whole grid so the changed checkbox shows.
            mRadioAdapter.notifyDataSetChanged();
        }
    }

    private void jieshi_show(MyLiveListBean zheng) {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialogStyle)
                .setTitle(zheng.getQuestionName())
                .setMessage(zheng.getQuestion_jieshi())
                .create();
        dialog.show();
    }

    @Override
    public void OnJieshiClickListener(int pos, List<MyLiveListBean> myLiveList) {
        Log.d("data", myLiveList.get(pos).getTitle());
        jieshi_show(myLiveList.get(pos));
    }
    /**
     * Handed to HttpUtils for the upload reply. Code 103 closes the activity with result code 101
     * and ask_process 11 for the caller; other codes are ignored.
     */
    private Handler handler_result = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String patientinfo = "";
            switch (msg.what) {
                case 103:
                    //提交成功，返回上一页
                    patientinfo = msg.obj.toString();
                    Intent mIntent = new Intent();
                    int ask_process = 11;
                    mIntent.putExtra("ask_process",ask_process);
                    QuestionActivity.this.setResult(101, mIntent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the patient number and the stored ask2 result from HecanProcessUtil through
     * HttpUtils.analyzeask2; the reply comes back to handler_result.
     */
    private void setHecanAsk2SubmitEntity() {
        String ask2result = hecanProcessUtil.get_ask2_result();
        String patno = hecanProcessUtil.get_patno();
        Map<String, String> map = new HashMap<String, String>();
        map.put("patno", patno);
        map.put("ask2result", ask2result);
        HttpUtils util = new HttpUtils(QuestionActivity.this, handler_result);
        util.analyzeask2(map);
    }
}
