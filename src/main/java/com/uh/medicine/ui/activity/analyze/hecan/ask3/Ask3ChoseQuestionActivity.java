/*
 * Shows the question list for the item chosen on the previous screen, collects the ticked entries
 * and submits them. onCreate shows a progress dialog and starts a worker thread that gives
 * handler_tongue_data to Ask3DataImpl. A message with what 603 carries the list JSON, which is
 * parsed into dataResult and bound to a TestRecyclerAdapter. A message with what 604 carries the
 * submit reply. The submit button walks dataResult for selected entries, serializes them into json
 * and sends them on another thread with patno from HecanProcessUtil. A reply with rs 0 sets result
 * 101 and finishes.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask3;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.data._impl.Ask3DataImpl;
import com.uh.medicine.tworecyclerview.bean.ask3question.Ask3SelectediBean;
import com.uh.medicine.tworecyclerview.bean.testquestion.TestQuestioniBean;
import com.uh.medicine.tworecyclerview.test.adapter.TestRecyclerAdapter;
import com.uh.medicine.tworecyclerview.test.model.TestBingBean;
import com.uh.medicine.tworecyclerview.testquestion.model.TQSelectBean;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;
import com.uh.medicine.widget.ttftextview.TtfGBTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Ask3ChoseQuestionActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;

    /**
     * Holds the "ask2" extra from the launching intent; it is sent with both the fetch and the
     * submit.
     */
    String ask1 = "";

    private TestRecyclerAdapter mAdapter;
    private TestBingBean dataBean;

    private TestQuestioniBean dataResult;

    private Ask3SelectediBean selectedResult;

    private TextView btn_ask3_question_submit;
    private TtfGBTextView tv_back;

    private ProgressDialog mDialog;

    /**
     * Serialized selection, written on the main thread before the submit thread starts and read by
     * that thread.
     */
    private String json = "";

    private HecanProcessUtil hecanProcessUtil;
    /**
     * Default value, replaced by HecanProcessUtil.get_patno() just before each submit.
     */
    String patno = "000000000000P0";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask3_question);

        hecanProcessUtil = new HecanProcessUtil(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        btn_ask3_question_submit = (TextView)findViewById(R.id.btn_ask3_question_submit);
        btn_ask3_question_submit.setOnClickListener(this);

        mDialog = new ProgressDialog(this);


        // Requires extras in the launching intent; a null from getExtras() would throw here.
        ask1 =getIntent().getExtras().getString("ask2");

        // 默认显示
        getAsk3Question(ask1);

        tv_back = (TtfGBTextView)findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new layoutViewListener());
    }

    /**
     * The progress dialog stays up until a non-empty 603 reply dismisses it.
     */
    public void getAsk3Question(final String ask1) {
        mDialog.setMessage("题库生成中...");
        mDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Ask3DataImpl csImpl = new Ask3DataImpl(getApplication(), handler_tongue_data);
                csImpl.getAsk3Questionask2DataList(ask1);
            }
        }).start();
    }

    /**
     * Shared by the fetch (603) and the submit (604); created on the main thread, so both replies
     * are handled there.
     */
    private Handler handler_tongue_data = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 603) {
                Log.e("ask3",msg.obj.toString());

                try {
                    // 校验返回内容是否为合法JSON
                    new JSONObject(msg.obj.toString());

                    // Text that is not a JSON object throws JSONException at the check above; the
                    // error is only logged and the progress dialog keeps showing.
                    dataResult = new Gson().fromJson(msg.obj.toString(), TestQuestioniBean.class);


                    if (dataResult.getAsk1slist().size() > 0) {
                        //设置数据集合
                        mDialog.dismiss();
                        initData_ask3();
                    }else{
                        Toast.makeText(Ask3ChoseQuestionActivity.this,ask1+"为空", Toast.LENGTH_SHORT).show();
                        // On an empty list the same dialog is reused to tell the user to go back
                        // and choose again.
                        mDialog.setMessage("题库为空，请重新选择上一级...");
                        mDialog.show();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            if (msg.what == 604) {
                Log.e("ask3",msg.obj.toString());

                try {
                    JSONObject json0 = new JSONObject(msg.obj.toString());

                    // getInt throws JSONException if rs is absent; only rs 0 finishes the screen,
                    // and any other value leaves it open for another submit.
                    int rs = json0.getInt("rs");

                    if (rs == 0) {

                        msg.obj.toString();

                        Intent mIntent = new Intent();
                        int ask_process = 11;
                        mIntent.putExtra("ask_process",ask_process);
                        // Result 101 with non-null data is what
                        // Ask3ChoseAks2Activity.onActivityResult checks before passing completion
                        // upward.
                        setResult(101, mIntent);
                        Ask3ChoseQuestionActivity.this.finish();

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    };


    /**
     * 组织数据
     */

    private void initData_ask3() {
        // Numbers the first getAsk1slist().size() entries of fenleilist "0", "1" and so on, before
        // fenleilist is bound to the adapter.
        for (int i = 0; i < dataResult.getAsk1slist().size(); i++) {
            dataResult.fenleilist.get(i).setID("" + i);
        }

        setData();
    }


    /**
     * 添加数据
     */
    private void setData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new TestRecyclerAdapter(this, dataResult.fenleilist);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnScrollListener(new TestRecyclerAdapter.OnScrollListener() {

            @Override
            public void scrollTo(int position) {
                mRecyclerView.scrollToPosition(position);
            }
        });

        // Row clicks take no action here; selections are read from dataResult on submit.
        mAdapter.setOnItemClickListener(new TestRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int pos, List<TestBingBean> myLiveList) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ask3_question_submit:
                ask3_question_select_read() ;
                break;
        }

    }

    private void ask3_question_select_read() {
        int select_count = 0;  // 标记选择数量

        // Returns without effect if submit is tapped before a 603 reply has produced dataResult.
        if (dataResult == null) {
            return;
        }

        selectedResult = new Ask3SelectediBean(dataResult.ask2);


        // Collects only type-0 entries whose isSelect() is true, inside type-0 groups. Example:
        // groups of 3 and 2 entries with the second of each ticked give ask2list two TQSelectBean
        // items, each copying ask2 and menu_id.
        for (int i = 0; i < dataResult.getAsk1slist().size(); i ++){

            int home_type = dataResult.getAsk1slist().get(i).getType();

            if (home_type == 0) {

                for (int j = 0; j < dataResult.getAsk1slist().get(i).zhengzhuanglist.size(); j++){
                    boolean select_state = dataResult.getAsk1slist().get(i).zhengzhuanglist.get(j).isSelect();
                    int content_type = dataResult.getAsk1slist().get(i).zhengzhuanglist.get(j).getType();

                    if ( select_state == true && content_type == 0) {
                        select_count++;

                        TQSelectBean bean = new TQSelectBean();

                        bean.ask2 = dataResult.getAsk1slist().get(i).zhengzhuanglist.get(j).ask2;

                        bean.menu_id = dataResult.getAsk1slist().get(i).zhengzhuanglist.get(j).menu_id;

                        selectedResult.ask2list.add(bean);

                    }
                }


            }
        }


        Gson g = new Gson();
        // The JSON is built even when nothing is selected, but it is only sent when ask2list is
        // non-empty; otherwise a dialog asks the user to choose.
        json = g.toJson(selectedResult);

        if (selectedResult.ask2list.size() > 0) {
            setHecanAsk3SubmitEntity();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("没有选择症状，请仔细选择症状！")
                    .setNegativeButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).create();
            dialog.show();
        }

    }


    private void setHecanAsk3SubmitEntity() {
        // Records the step and reads patno before starting the thread, so the thread sends the
        // current patno.
        hecanProcessUtil.Set_Hecan_Step("pusle");

        patno = hecanProcessUtil.get_patno();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Ask3DataImpl csImpl = new Ask3DataImpl(getApplication(), handler_tongue_data);
                csImpl.subAsk3Select(patno, ask1, json);
            }
        }).start();
    }

    // android 退出时弹出确认对话框
    @Override
    public void onBackPressed() {
        // Back is intercepted with a confirm dialog. The negative button finishes with no result
        // set, so the caller receives RESULT_CANCELED and stays open, while the positive button
        // only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(Ask3ChoseQuestionActivity.this).
                setTitle("退出").setMessage("点击\"确定退出\"按钮后，已答题不保存，继续答题请点击\"继续答题\"按钮").
                setNegativeButton("确定退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Ask3ChoseQuestionActivity.this.finish();
                    }
                })
                .setPositiveButton("继续答题", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).create();
        dialog.show();
    }


    /**
     * Unlike the system back key, the back label finishes at once, with no confirm dialog and no
     * result.
     */
    private class layoutViewListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_back:
                    Ask3ChoseQuestionActivity.this.finish();
                    break;

                default:
                    break;
            }
        }

    }
}
