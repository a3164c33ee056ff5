/*
 * Runs a questionnaire whose questions come from a bundled SQLite table, chosen by the "sex"
 * extra, and are loaded on a worker thread. Each row becomes a Result with five fixed answer
 * labels, and the list is published in the shared static Question.result, which the pager, the
 * answer grid and this activity all read. When loading ends, data_handler restores any answers
 * saved as JSON under "askresult" in a per-archive preferences file, then attaches the pager. On
 * leaving, backHandler counts finished answers. It either sums scores per phytype and posts them
 * to the server, or offers to save the partial answers, and in both cases returns a progress
 * percentage with result code 101.
 */
package com.uh.medicine.ui.activity.analyze.uinew.askui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.entity.SubmitDataEntity;
import com.uh.medicine.entity.SubmitEntity;
import com.uh.medicine.entity.SubmitScoreEntity;
import com.uh.medicine.ui.activity.analyze.fragment.ask.AnswerAdapter;
import com.uh.medicine.ui.activity.analyze.fragment.ask.Question;
import com.uh.medicine.ui.activity.analyze.fragment.ask.QuestionFragment;
import com.uh.medicine.ui.activity.analyze.fragment.ask.Result;
import com.uh.medicine.ui.activity.analyze.uinew.utils.AnalyzeJsonUtil;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.utils.improve.HttpUtils;
import com.uh.medicine.widget.ttftextview.TtfTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pager and the two counter views are static, so the static navigation and counter methods act
 * on the views of the most recently created instance.
 */
public class QuestionTestActivity extends AppCompatActivity {

    public static final String IS_EXAM = "is_exam";
    BottomSheetDialog bottomSheetDialog;
    /**
     * rightCount is reset in upDataRightAndError but never incremented in this class, while
     * errorCount holds the finished-answer count.
     */
    static int errorCount, rightCount;
    private static ViewPager viewPager;
    private static TextView errorTxt, totalTxt;
    private LinearLayout mainBar, timerLayout;
    private SharedPreferences sp;
    private ImageView back;
    private TtfTextView submit;
    boolean isExam;

    ProgressDialog dialog;

    private String sex;
    /**
     * Holds the query that initaskData's worker thread runs; maletest or femaletest must set it
     * before initaskData is called.
     */
    public static String SQL = "";
    private String patno;
    /**
     * Per-phytype score totals, filled by getScore and read by setSubmitEntity.
     */
    private int yangxuScore, yinxuScore, qixuScore, tanxuScore, xieyuScore, tebinScore, qiyuScore, pingheScore, shireScore;
    /**
     * Per-phytype strings of chosen answers, appended in question order by getScore.
     */
    private String yangxuData = "", yinxuData = "", qixuData = "", tanxuData = "", xieyuData = "", tebinData = "", pingheData = "", qiyuData = "", shireData = "";
    ArrayList<Result> results = new ArrayList<Result>();
    private static SharedPreferences sp_patno_archive_no;
    SharedPreferences.Editor ed_sp_patno_archive_no;
    /**
     * JSON written under "askresult" by both exit paths; only the "保存答案" choice fills it before
     * writing.
     */
    String save_result = "";
    private int finishAnswer = 0;
    private int rightAnswer = 0;
    private String patno_archive_no = "";
    private String cure_archive_no = "";

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 401 gives a network error toast; this handler is the one passed to HttpUtils in
            // setSubmitEntity.
            if (msg.what == 401) {
                Toast.makeText(QuestionTestActivity.this, "网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 120) {
                try {
                    JSONObject result = new JSONObject(msg.obj.toString());
                    // An "rs" of "1001" means the session is used elsewhere, so a re-login dialog
                    // is shown and the activity stays open.
                    if ("1001".equals(result.getString("rs"))) {
                        MyDialogUtil.getInstance(QuestionTestActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                    } else {
                        JSONObject result1 = new JSONObject(result.getString("result"));
                        JSONObject obj = result1.getJSONObject("physiresult");
                        String baseUrl = result1.getString("xmlpath");
                        String xmlUrl = obj.getString("url");
                        String s = baseUrl + xmlUrl;

                        // Leaves only after the server reply is parsed; a JSONException is printed
                        // and the progress dialog stays up.
                        dialog.dismiss();
                        QuestionTestActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };


    private Handler data_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Runs on the main thread after initaskData's worker has filled Question.result.
            String result = sp_patno_archive_no.getString("askresult", "");
            if (!result.isEmpty()) {
                AnalyzeJsonUtil<Result> jsonUtil = new AnalyzeJsonUtil<>();
                List<Result> entity = jsonUtil.jsonStringConvertToList(result, Result[].class);
                // Restores answers by index, so the saved list must have at least as many entries,
                // in the same order, as the freshly loaded questions; a shorter list throws
                // IndexOutOfBoundsException.
                for (int i = 0; i < Question.result.size(); i++) {
                    Question.result.get(i).setResult_score(entity.get(i).getResult_score());
                    Question.result.get(i).setChosedAnswer(entity.get(i).getChosedAnswer());
                    Question.result.get(i).setFinishAnswer(entity.get(i).isFinishAnswer());
                    if (entity.get(i).isFinishAnswer()) {
                    }
                }

            }
            dialog.dismiss();
            // The adapter is attached only here, after loading, so getCount sees the full list and
            // not an empty or stale one.
            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            viewPager.setOnPageChangeListener(new MyPagerChangeListner());
            upDataRightAndError();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_main);
        sp = getSharedPreferences("user", 0);
        Bundle bundle = getIntent().getExtras();
        // getExtras must return a bundle; a launch without extras throws NullPointerException
        // here.
        this.patno = bundle.getString("patno");
        this.cure_archive_no = bundle.getString("cure_archive_no");
        // Builds a preference file name per archive, e.g. cure_archive_no "A12" gives "patno_A12",
        // so saved answers are kept per archive.
        this.patno_archive_no = "patno_" + cure_archive_no;
        sp_patno_archive_no = getSharedPreferences(patno_archive_no, 0);
        ed_sp_patno_archive_no = sp_patno_archive_no.edit();
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        mainBar = (LinearLayout) findViewById(R.id.main_bar);
        errorTxt = (TextView) findViewById(R.id.main_error_tx);
        totalTxt = (TextView) findViewById(R.id.main_total_tx);
        timerLayout = (LinearLayout) findViewById(R.id.question_timer);
        back = (ImageView) findViewById(R.id.question_back);
        submit = (TtfTextView) findViewById(R.id.question_submit);

        mainBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBottomSheetDialog();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isExam is read at click time, so setting it after this listener is registered
                // still takes effect.
                if (isExam) {
                    backHandler();
                } else
                    finish();
            }
        });

        isExam = getIntent().getBooleanExtra(IS_EXAM, false);
        sex = getIntent().getStringExtra("sex");
        if (!isExam) {
            timerLayout.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
        }
        //加载试题
        if (sex.equals("male")) {
            maletest();
        } else if (sex.equals("female")) {
            femaletest();
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backHandler();
            }
        });
        // 点击上一题
        TtfTextView bt_pre = (TtfTextView) findViewById(R.id.bt_pre);
        TtfTextView bt_next = (TtfTextView) findViewById(R.id.bt_next);
        bt_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastQuestion();
            }
        });
        //点击下一题
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
    }

    public void maletest() {
        // Assigns the static SQL through this; the male and female questionnaires differ only in
        // the table queried.
        this.SQL = "select * from tcmaskmale";
        initaskData();
    }

    public void femaletest() {
        this.SQL = "select * from tcmaskfemale";
        initaskData();
    }

    public void initaskData() {
        // Clearing the list that Question.result points to also empties the shared list before the
        // new rows are added.
        results.clear();
        dialog = new ProgressDialog(this);
        dialog.setTitle("loading");
        dialog.show();
        new Thread() {
            public void run() {
                // The database is opened off the main thread because the first call may copy it
                // out of the assets.
                SQLiteDatabase database = SQLTools.opendatabase(QuestionTestActivity.this);
                Cursor cursor = database.rawQuery(SQL, null);
                // Column indexes are looked up once, outside the row loop.
                int question = cursor.getColumnIndex("questiondesc");
                int id = cursor.getColumnIndex("id");
                int phytype = cursor.getColumnIndex("phytype");
                int scoretype = cursor.getColumnIndex("scoretype");
                while (cursor.moveToNext()) {
                    Result r = new Result();
                    r.setQuestion(cursor.getString(question));
                    r.setId(cursor.getString(id));
                    r.setPhytype(cursor.getString(phytype));
                    r.setScoretype(cursor.getInt(scoretype));
                    // Every question gets the same five answer labels, and QuestionFragment pages
                    // read them from the Result.
                    r.setItem1("没有");
                    r.setItem2("很少");
                    r.setItem3("有时");
                    r.setItem4("经常");
                    r.setItem5("总是");
                    results.add(r);
                }
                Question.result = results;
                // Posting before close is fine because each value has already been copied out of
                // the cursor into a Result.
                data_handler.sendEmptyMessage(0);
                cursor.close();
                database.close();
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new fragment that gets only its index; it must find its question in
            // Question.result by that position.
            QuestionFragment questionFragment = new QuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            questionFragment.setArguments(bundle);
            return questionFragment;
        }

        @Override
        public int getCount() {
            return Question.result.size();
        }
    }

    class MyPagerChangeListner implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // onPageScrolled also fires while a page is being dragged, so the counter shows the
            // page in view, e.g. position 2 of 60 gives "3/60".
            totalTxt.setText((position + 1) + "/" + Question.result.size());
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public static void nextQuestion() {
        // ViewPager limits the index to its last page, so on the last question this leaves the
        // page unchanged.
        if (viewPager.getCurrentItem() <= Question.result.size()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    public static void lastQuestion() {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    public void openBottomSheetDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(6);
        gridView.setVerticalSpacing(10);
        gridView.setHorizontalSpacing(10);
        gridView.setBackgroundColor(Color.WHITE);
        // The tapped cell's position is used directly as the page index, so the grid is expected
        // to list the questions in Question.result order.
        gridView.setAdapter(new AnswerAdapter());
        gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        gridView.setPadding(20, 20, 20, 20);
        bottomSheetDialog.setContentView(gridView);
        bottomSheetDialog.show();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // false jumps without the scroll animation, which avoids sweeping across many
                // pages.
                viewPager.setCurrentItem(position, false);
                bottomSheetDialog.dismiss();
            }
        });

    }

    public static void upDataRightAndError() {
        rightCount = 0;
        errorCount = 0;
        // Counts every finished question into errorCount, e.g. 12 finished shows "12".
        for (Result result : Question.result) {
            if (result.isFinishAnswer()) {
                errorCount++;
            }
        }
        errorTxt.setText(errorCount + "");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isExam) {
            backHandler();
            // Not calling super.onKeyUp keeps Activity's default back handling, which runs from
            // onKeyUp, from finishing before the user chooses in the dialog.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void backHandler() {
        finishAnswer = 0;
        rightAnswer = 0;
        for (Result r : Question.result) {
            if (r.isFinishAnswer()) {
                finishAnswer++;
            }
        }

        // All questions finished leads to scoring and submitting; otherwise the user picks between
        // saving the partial answers and leaving.
        if (finishAnswer == Question.result.size()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("您已回答了" + finishAnswer + "题(共" + Question.result.size() + ")题,已打完" + rightAnswer + ",确定交卷？")
                    .setNegativeButton("提交分析", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // getScore must run before setSubmitEntity, because setSubmitEntity
                            // only reads the totals that getScore fills.
                            getScore();
                            setSubmitEntity();
                            ed_sp_patno_archive_no.putString("askresult", save_result);
                            ed_sp_patno_archive_no.commit();
                            Intent mIntent = new Intent();
                            // Integer percentage, e.g. 45 of 60 gives 75 and 1 of 3 gives 33;
                            // Question.result must not be empty or this divides by zero.
                            int ask_process = (finishAnswer * 100) / Question.result.size();
                            mIntent.putExtra("ask_process", ask_process);
                            setResult(101, mIntent);
                            finish();
                        }
                    })
                    .setPositiveButton("修改答题", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .create();
            dialog.show();

        } else {

            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("温馨提示")    //标题
                    .setMessage("您已回答了" + finishAnswer + "题(共" + Question.result.size() + ")题,没有答完" + (Question.result.size() - errorCount) + ",确定交卷？")    //消息
                    .setNegativeButton("保存答案", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // 保存未完成的问卷
                            save_result = new AnalyzeJsonUtil<Result>().toJsonArray(Question.result);
                            ed_sp_patno_archive_no.putString("askresult", save_result);
                            ed_sp_patno_archive_no.commit();
                            Intent mIntent = new Intent();
                            int ask_process = (finishAnswer * 100) / Question.result.size();
                            mIntent.putExtra("ask_process", ask_process);
                            setResult(101, mIntent);
                            finish();
                        }
                    })
                    .setPositiveButton("不保存直接退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Writes save_result as it stands, which stays empty unless a save in
                            // this instance set it. data_handler skips restoring an empty string.
                            ed_sp_patno_archive_no.putString("askresult", save_result);
                            ed_sp_patno_archive_no.commit();
                            Intent mIntent = new Intent();
                            // Always reports 0 progress, whatever was answered.
                            int ask_process = (0 * 100) / Question.result.size();
                            mIntent.putExtra("ask_process", ask_process);
                            setResult(101, mIntent);
                            finish();
                        }
                    })
                    .create();
            dialog.show();
        }

    }

    public void setSubmitEntity() {
        // The score and data entities are built from fields that getScore fills. The tanxu fields
        // go to the tanshi setters and the xieyu fields to the xueyu setters.
        SubmitScoreEntity sEntity = new SubmitScoreEntity();
        sEntity.setPinghe(pingheScore);
        sEntity.setQixu(qixuScore);
        sEntity.setQiyu(qiyuScore);
        sEntity.setShire(shireScore);
        sEntity.setTanshi(tanxuScore);
        sEntity.setTebing(tebinScore);
        sEntity.setXueyu(xieyuScore);
        sEntity.setYangxu(yangxuScore);
        sEntity.setYinxu(yinxuScore);

        SubmitDataEntity dEntity = new SubmitDataEntity();
        dEntity.setPinghe(pingheData);
        dEntity.setQixu(qixuData);
        dEntity.setQiyu(qiyuData);
        dEntity.setShire(shireData);
        dEntity.setTanshi(tanxuData);
        dEntity.setTebing(tebinData);
        dEntity.setXueyu(xieyuData);
        dEntity.setYangxu(yangxuData);
        dEntity.setYinxu(yinxuData);

        Gson g = new Gson();
        SubmitEntity entity = new SubmitEntity();
        entity.setVersion(0);
        entity.setInquiryScore(sEntity);
        entity.setInquiryData(dEntity);

        String data = g.toJson(entity);
        Log.e("json", data);

        Map<String, String> map = new HashMap<>();
        // The session token "ss" from the "user" preferences goes with every submission; the reply
        // reaches handler as code 120 or 401.
        map.put("ss", sp.getString("ss", ""));
        map.put("patno", patno);
        map.put("physiexamtype", "1");
        map.put("physiexamdata", data);
        HttpUtils util = new HttpUtils(this, handler);
        util.submitInquiryData(map);
    }

    public void submitAnswer() {
        startActivity(new Intent(this, ResultTestActivity.class));
        finish();
    }

    public void clearData() {
        // Resets every total so that calling getScore again does not add onto earlier sums.
        yangxuScore = 0;
        yinxuScore = 0;
        qixuScore = 0;
        tanxuScore = 0;
        xieyuScore = 0;
        qiyuScore = 0;
        tebinScore = 0;
        pingheScore = 0;
        shireScore = 0;
        yangxuData = "";
        yinxuData = "";
        qixuData = "";
        tanxuData = "";
        xieyuData = "";
        qiyuData = "";
        tebinData = "";
        pingheData = "";
        shireData = "";
    }

    public void getScore() {
        clearData();
        // Only finished questions count, e.g. two finished 阳虚质 items scoring 3 and 4 give
        // yangxuScore 7. A phytype matching none of the nine names is skipped, and a null phytype
        // throws NullPointerException.
        for (Result r : Question.result) {
            if (r.isFinishAnswer()) {
                if (r.getPhytype().equals("阳虚质")) { //阳虚质
                    yangxuScore += r.getResult_score();
                    yangxuData += r.getChosedAnswer();
                } else if (r.getPhytype().equals("阴虚质")) { //阴虚质
                    yinxuScore += r.getResult_score();
                    yinxuData += r.getChosedAnswer();
                } else if (r.getPhytype().equals("气虚质")) { //气虚质
                    qixuScore += r.getResult_score();
                    qixuData += r.getChosedAnswer();
                } else if (r.getPhytype().equals("痰湿质")) { //痰湿质
                    tanxuScore += r.getResult_score();
                    tanxuData += r.getChosedAnswer();
                } else if (r.getPhytype().equals("血瘀质")) { //血瘀质
                    xieyuScore += r.getResult_score();
                    xieyuData += r.getChosedAnswer();
                } else if (r.getPhytype().equals("特禀质")) { //特禀质
                    tebinScore += r.getResult_score();
                    tebinData += r.getChosedAnswer();
                } else if (r.getPhytype().equals("平和质")) { //平和质
                    pingheScore += r.getResult_score();
                    pingheData += r.getChosedAnswer();
                } else if (r.getPhytype().equals("气郁质")) { //气郁质
                    qiyuScore += r.getResult_score();
                    qiyuData += r.getChosedAnswer();
                } else if (r.getPhytype().equals("湿热质")) { //湿热质
                    shireScore += r.getResult_score();
                    shireData += r.getChosedAnswer();
                }

            }

        }

    }


}
