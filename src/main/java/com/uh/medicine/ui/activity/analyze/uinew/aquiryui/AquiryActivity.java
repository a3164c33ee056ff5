/*
 * Runs a constitution questionnaire screen. A worker thread loads the sex-specific question table
 * and the answer-scoring table from a local SQLite database. A main-thread handler then restores
 * any answers saved under a per-archive preferences file and splits the questions by their phytype
 * string into nine ViewPager pages. Answer state lives in the static list Question.result, which
 * the page counter, the save path and the scoring all read. The back key and the submit control
 * both go through backHandler, which either saves the answers as JSON or, once every question is
 * answered, sums per-type scores and posts them to the server, returning result code 101 with a
 * completion percentage.
 */
package com.uh.medicine.ui.activity.analyze.uinew.aquiryui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.adapter.analyze.WelcomViewPagerAdapter;
import com.uh.medicine.entity.AnswerEntity;
import com.uh.medicine.entity.QuestionEntity;
import com.uh.medicine.entity.SubmitDataEntity;
import com.uh.medicine.entity.SubmitEntity;
import com.uh.medicine.entity.SubmitScoreEntity;
import com.uh.medicine.ui.activity.analyze.fragment.ask.Question;
import com.uh.medicine.ui.activity.analyze.fragment.ask.Result;
import com.uh.medicine.ui.activity.analyze.fragment.ask.AnswerAdapter;
import com.uh.medicine.ui.activity.analyze.uinew.aquiryui.adapter.AquiryListAdapter;
import com.uh.medicine.ui.activity.analyze.uinew.askui.ResultTestActivity;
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

public class AquiryActivity extends AppCompatActivity {

	/**
	 * Message codes for handler: 2 recopies the database after a failed answer read, and 1 then
	 * reloads questions and answers. sql_answer_read and the recopy branch send the raw numbers 2
	 * and 1, so these values must stay equal to those literals.
	 */
	public static final int database_recopy = 2;
	public static final int database_reload = 1;

	/**
	 * Preferences file named from the archive number, so each archive keeps its own saved answers
	 * under the key askresult; being static, it is reassigned by every onCreate.
	 */
	private static SharedPreferences sp_patno_archive_no;
	SharedPreferences.Editor ed_sp_patno_archive_no;//   创建一个编辑对象   

	private LinearLayout mainBar;

	/**
	 * Static so the static upDataRightAndError can write to it; it shows the count of answered
	 * questions, not errors.
	 */
	private static TextView errorTxt;

	private static TextView totalTxt;

	private TtfTextView tvTitle, tv_aquiry_back;
	private ViewPager vpContainer;
	private LayoutInflater mInflater;
	private ListView mQuestionList1,mQuestionList2,mQuestionList3,mQuestionList4,mQuestionList5,
			         mQuestionList6,mQuestionList7,mQuestionList8,mQuestionList9;

	private TtfTextView submit;
	/**
	 * Set by upDataRightAndError to the number of answered questions; backHandler reads it for the
	 * unanswered figure, so it reflects the last refresh. This class only ever resets rightCount
	 * to zero.
	 */
	static int errorCount;
	static int rightCount;
	private String patno;
	private SharedPreferences sp;

	/**
	 * Per-type strings of chosen option numbers, one digit appended per scoring row, sent beside
	 * the scores as inquiryData; clearData empties them before each scoring pass.
	 */
	private String yangxuData = "";
	private String yinxuData = "";
	private String qixuData = "";
	private String tanxuData = "";
	private String xieyuData = "";
	private String tebinData = "";
	private String pingheData = "";
	private String qiyuData = "";
	private String shireData = "";
	BottomSheetDialog bottomSheetDialog;
	ProgressDialog dialog;
	/**
	 * Filled by initaskData; after loading, Question.result refers to this same list, so a change
	 * made through either name is seen by both.
	 */
	ArrayList<Result> results = new ArrayList<Result>();
	/**
	 * Scoring rows from tcmanswer, filled on a worker thread by sql_answer_read and read by
	 * getAnswerScore at submission.
	 */
	ArrayList<Answer> answers = new ArrayList<Answer>();
	/**
	 * Chosen by maletest or femaletest and read inside initaskData's worker thread, so it must be
	 * assigned before that thread starts.
	 */
	public static String SQL = "";
	public static String SQL_Answer = "";
	/**
	 * JSON of Question.result, assigned only by the save-answers button; backHandler writes it
	 * back to preferences on several exit paths.
	 */
	String save_result = "";

	/**
	 * Recounted by backHandler on each call; rightAnswer is reset there and only shown in the
	 * completed-dialog text.
	 */
	private int finishAnswer = 0;
	private int rightAnswer = 0;
	private String patno_archive_no = "";
	private String cure_archive_no = "";

	private String sex;

	private List<View> mViewList = new ArrayList<View>();
	private ArrayList<QuestionEntity> yangxuzhiQuestionList = new ArrayList<QuestionEntity>();
	private ArrayList<QuestionEntity> yinxuzhiQuestionList = new ArrayList<QuestionEntity>();
	private ArrayList<QuestionEntity> qixuzhiQuestionList = new ArrayList<QuestionEntity>();
	private ArrayList<QuestionEntity> tanshizhiQuestionList = new ArrayList<QuestionEntity>();
	private ArrayList<QuestionEntity> xieyuzhiQuestionList = new ArrayList<QuestionEntity>();
	private ArrayList<QuestionEntity> tebinzhiQuestionList = new ArrayList<QuestionEntity>();
	private ArrayList<QuestionEntity> pinghezhiQuestionList = new ArrayList<QuestionEntity>();
	private ArrayList<QuestionEntity> qiyuzhiQuestionList = new ArrayList<QuestionEntity>();
	private ArrayList<QuestionEntity> shirezhiQuestionList = new ArrayList<QuestionEntity>();

	private static List<AnswerEntity> yangxuzhiAnswerList;
	private static List<AnswerEntity> yinxuzhiAnswerList;
	private static List<AnswerEntity> qixuzhiAnswerList;
	private static List<AnswerEntity> tanshizhiAnswerList;
	private static List<AnswerEntity> xieyuzhiAnswerList;
	private static List<AnswerEntity> tebinzhiAnswerList;
	private static List<AnswerEntity> pinghezhiAnswerList;
	private static List<AnswerEntity> qiyuzhiAnswerList;
	private static List<AnswerEntity> shirezhiAnswerList;

	/**
	 * Flat list of every question in database order; its indices line up with Question.result and
	 * with the bottom-sheet grid positions, and fenleiQuestion splits it into the nine per-type
	 * lists.
	 */
	private ArrayList<QuestionEntity> queList = new ArrayList<QuestionEntity>();

	private AquiryListAdapter adapter1;
	private AquiryListAdapter adapter2;
	private AquiryListAdapter adapter3;
	private AquiryListAdapter adapter4;
	private AquiryListAdapter adapter5;
	private AquiryListAdapter adapter6;
	private AquiryListAdapter adapter7;
	private AquiryListAdapter adapter8;
	private AquiryListAdapter adapter9;


	/**
	 * Per-type sums filled by getAnswerScore or getScore after clearData, then copied into the
	 * submission by setSubmitEntity.
	 */
	private int yangxuScore;
	private int yinxuScore;
	private int qixuScore;
	private int tanxuScore;
	private int xieyuScore;
	private int tebinScore;
	private int pingheScore;
	private int qiyuScore;
	private int shireScore;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aquiry_main);
		// Holds the session value ss that setSubmitEntity sends with the submission.
		sp = getSharedPreferences("user", Context.MODE_PRIVATE);
		Bundle bundle = getIntent().getExtras();
		patno = bundle.getString("patno");
		cure_archive_no = bundle.getString("cure_archive_no");
		// Archive-specific preferences name, e.g. archive number 12 gives patno_12.
		patno_archive_no = "patno_" + cure_archive_no;
		sp_patno_archive_no = getSharedPreferences(patno_archive_no, Context.MODE_PRIVATE);
		ed_sp_patno_archive_no = sp_patno_archive_no.edit();//   创建一个编辑对象

		mainBar = (LinearLayout) findViewById(R.id.main_bar);
		errorTxt = (TextView) findViewById(R.id.main_error_tx);
		totalTxt = (TextView) findViewById(R.id.main_total_tx);
		submit = (TtfTextView) findViewById(R.id.question_submit);
		tvTitle = (TtfTextView) findViewById(R.id.tizhi_type_title);

		mainBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openBottomSheetDialog();
			}
		});

		// Only male and female start a load; any other value leaves every page empty and shows no
		// progress dialog.
		sex = getIntent().getStringExtra("sex");
		if (sex.equals("male")) {
			// The load runs on a worker thread and reports through data_handler, which is
			// processed on the main thread only after onCreate returns, so initViewPager below has
			// already created the list views that fenleiQuestion fills.
			maletest();

		} else if (sex.equals("female")) {
			femaletest();
		}

		// Answer rows load on their own thread alongside the questions; nothing waits for them,
		// they are only needed when the user submits.
		sql_answer();


		// Same path as the back key, so submitting and leaving share one dialog flow.
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backHandler();
			}
		});

		TtfTextView bt_pre = (TtfTextView) findViewById(R.id.bt_pre);
		TtfTextView bt_next = (TtfTextView) findViewById(R.id.bt_next);
		bt_pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lastQuestion();
			}
		});

		bt_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextQuestion();
			}
		});

		mInflater = LayoutInflater.from(this);
		vpContainer = (ViewPager) findViewById(R.id.sb_question_list_container);

		// 初始化各体质题目分页
		initViewPager();

		tv_aquiry_back = (TtfTextView) findViewById(R.id.tv_aquiry_back);
		// This control calls finish directly, bypassing backHandler: nothing is written to
		// preferences and no result is set.
		tv_aquiry_back.setOnClickListener(new layoutViewListener());

	}

	private class layoutViewListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_aquiry_back:
					finish();
					break;
			}
		}
	}

	/**
	 * Rebuilds the nine per-type lists from queList by exact phytype match, then gives each page a
	 * fresh adapter. The lists are cleared first so a reload does not duplicate rows, and a
	 * question whose type matches none of the nine strings appears on no page.
	 */
	public void fenleiQuestion(ArrayList<QuestionEntity> queList) {
		yangxuzhiQuestionList.clear();
		yinxuzhiQuestionList.clear();
		qixuzhiQuestionList.clear();
		tanshizhiQuestionList.clear();
		xieyuzhiQuestionList.clear();
		tebinzhiQuestionList.clear();
		pinghezhiQuestionList.clear();
		qiyuzhiQuestionList.clear();
		shirezhiQuestionList.clear();

		for (int i = 0; i < queList.size(); i++) {
			if(queList.get(i).getPhyType().equals("阳虚质")){
				yangxuzhiQuestionList.add(queList.get(i));
			}
			else if (queList.get(i).getPhyType().equals("阴虚质")) {
				yinxuzhiQuestionList.add(queList.get(i));
				Log.e("yangyang", "" + queList.get(i).getPhyType());
			} else if (queList.get(i).getPhyType().equals("气虚质")) {
				qixuzhiQuestionList.add(queList.get(i));
			} else if (queList.get(i).getPhyType().equals("痰湿质")) {
				tanshizhiQuestionList.add(queList.get(i));
			} else if (queList.get(i).getPhyType().equals("血瘀质")) {
				xieyuzhiQuestionList.add(queList.get(i));
			} else if (queList.get(i).getPhyType().equals("特禀质")) {
				tebinzhiQuestionList.add(queList.get(i));
			} else if (queList.get(i).getPhyType().equals("平和质")) {
				pinghezhiQuestionList.add(queList.get(i));
			} else if (queList.get(i).getPhyType().equals("气郁质")) {
				qiyuzhiQuestionList.add(queList.get(i));
			} else if (queList.get(i).getPhyType().equals("湿热质")) {
				shirezhiQuestionList.add(queList.get(i));
			}
		}

		// Adapter n serves page n-1, in the same order as the titles in onPageSelected and the
		// indices in QuestionSelect; changing one order means changing all three.
		adapter1 = new AquiryListAdapter(AquiryActivity.this, yangxuzhiQuestionList);
		adapter2 = new AquiryListAdapter(AquiryActivity.this, yinxuzhiQuestionList);;
		adapter3 = new AquiryListAdapter(AquiryActivity.this, qixuzhiQuestionList);
		adapter4 = new AquiryListAdapter(AquiryActivity.this, tanshizhiQuestionList);;
		adapter5 = new AquiryListAdapter(AquiryActivity.this, xieyuzhiQuestionList);
		adapter6 = new AquiryListAdapter(AquiryActivity.this, tebinzhiQuestionList);
		adapter7 = new AquiryListAdapter(AquiryActivity.this, pinghezhiQuestionList);
		adapter8 = new AquiryListAdapter(AquiryActivity.this, qiyuzhiQuestionList);
		adapter9 = new AquiryListAdapter(AquiryActivity.this, shirezhiQuestionList);


		mQuestionList1.setAdapter(adapter1);
		mQuestionList2.setAdapter(adapter2);
		mQuestionList3.setAdapter(adapter3);
		mQuestionList4.setAdapter(adapter4);
		mQuestionList5.setAdapter(adapter5);
		mQuestionList6.setAdapter(adapter6);
		mQuestionList7.setAdapter(adapter7);
		mQuestionList8.setAdapter(adapter8);
		mQuestionList9.setAdapter(adapter9);

	}

	/**
	 * Inflates nine pages from one layout and keeps each ListView in a field for fenleiQuestion;
	 * the add order below fixes which type each page index shows.
	 */
	private void initViewPager() {

		View mViewList1 = mInflater.inflate(R.layout.activity_wenzhen_list1, null);
		mQuestionList1 = (ListView) mViewList1.findViewById(R.id.activity_wenzhen_list1);

		View mViewList2 = mInflater.inflate(R.layout.activity_wenzhen_list1, null);
		mQuestionList2 = (ListView) mViewList2.findViewById(R.id.activity_wenzhen_list1);

		View mViewList3 = mInflater.inflate(R.layout.activity_wenzhen_list1, null);
		mQuestionList3 = (ListView) mViewList3.findViewById(R.id.activity_wenzhen_list1);

		View mViewList4 = mInflater.inflate(R.layout.activity_wenzhen_list1, null);
		mQuestionList4 = (ListView) mViewList4.findViewById(R.id.activity_wenzhen_list1);

		View mViewList5 = mInflater.inflate(R.layout.activity_wenzhen_list1, null);
		mQuestionList5 = (ListView) mViewList5.findViewById(R.id.activity_wenzhen_list1);

		View mViewList6 = mInflater.inflate(R.layout.activity_wenzhen_list1, null);
		mQuestionList6 = (ListView) mViewList6.findViewById(R.id.activity_wenzhen_list1);

		View mViewList7 = mInflater.inflate(R.layout.activity_wenzhen_list1, null);
		mQuestionList7 = (ListView) mViewList7.findViewById(R.id.activity_wenzhen_list1);

		View mViewList8 = mInflater.inflate(R.layout.activity_wenzhen_list1, null);
		mQuestionList8 = (ListView) mViewList8.findViewById(R.id.activity_wenzhen_list1);

		View mViewList9 = mInflater.inflate(R.layout.activity_wenzhen_list1, null);
		mQuestionList9 = (ListView) mViewList9.findViewById(R.id.activity_wenzhen_list1);

		mViewList.add(mViewList1);
		mViewList.add(mViewList2);
		mViewList.add(mViewList3);
		mViewList.add(mViewList4);
		mViewList.add(mViewList5);
		mViewList.add(mViewList6);
		mViewList.add(mViewList7);
		mViewList.add(mViewList8);
		mViewList.add(mViewList9);

		vpContainer.setAdapter(new WelcomViewPagerAdapter(mViewList));
		vpContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// Maps the page index to a numbered type title, e.g. index 3 shows 四、痰湿质.
				switch (i) {
					case 0:
						tvTitle.setText("一、阳虚质");
						break;
					case 1:
						tvTitle.setText("二、阴虚质");
						break;
					case 2:
						tvTitle.setText("三、气虚质");
						break;
					case 3:
						tvTitle.setText("四、痰湿质");
						break;
					case 4:
						tvTitle.setText("五、血瘀质");
						break;
					case 5:
						tvTitle.setText("六、特禀质");
						break;
					case 6:
						tvTitle.setText("七、平和质");
						break;
					case 7:
						tvTitle.setText("八、气郁质");
						break;
					case 8:
						tvTitle.setText("九、湿热质");
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	/**
	 * 男性调查
	 */
	public void maletest() {
		// Picks the male question table; femaletest differs only in the table name.
		SQL = "select * from tcmquestionmale"; //调用的数据库为male
		initaskData();
	}

	/**
	 * 女性调查
	 */
	public void femaletest() {
		SQL = "select * from tcmquestionfemale";// 调用的数据库为female
		initaskData();
	}

	/**
	 * 获取数据库中answer
	 */
	private void sql_answer() {
		SQL_Answer = "select * from tcmanswer";
		sql_answer_read();
	}

	/**
	 * Reads every tcmanswer row into answers on a worker thread; each row ties a 1-based
	 * question_id to a phytype and a scoretype used later by getAnswerScore.
	 */
	private void sql_answer_read() {
		new Thread() {
			public void run() {
				try {
					SQLiteDatabase db = AquirySQLTools
							.opendatabase(AquiryActivity.this);

					Cursor cursor_answer = db.rawQuery(SQL_Answer, null);
					int question_col = cursor_answer
							.getColumnIndex("questiondesc");
					int id_col = cursor_answer.getColumnIndex("id");
					int phy_col = cursor_answer.getColumnIndex("phytype");
					int score_col = cursor_answer.getColumnIndex("scoretype");
					int ques_id_col = cursor_answer.getColumnIndex("question_id");
					while (cursor_answer.moveToNext()) {
						Answer a = new Answer();
						a.setQuestion(cursor_answer.getString(question_col));
						a.setId(cursor_answer.getString(id_col));
						a.setPhytype(cursor_answer.getString(phy_col));
						a.setScoretype(cursor_answer.getInt(score_col));
						a.setQuestion_id(cursor_answer.getInt(ques_id_col));
						answers.add(a);
					}
					cursor_answer.close();
					db.close();
				} catch (Exception e) {
					System.out.println("catch");
					// Any failure schedules database_recopy three seconds later, which recopies
					// the database and then reloads both tables.
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessageDelayed(msg, 3000);// 延迟3秒，向handler发送
				}
			}
		}.start();
	}

	/**
	 * Shows a progress dialog, then on a worker thread turns each question row into a Result
	 * carrying five fixed frequency labels plus a matching QuestionEntity in queList. It publishes
	 * the list as Question.result and signals data_handler, which dismisses the dialog and builds
	 * the pages.
	 */
	public void initaskData() {
		results.clear();
		dialog = new ProgressDialog(AquiryActivity.this);
		dialog.setTitle("loading");
		dialog.show();
		new Thread() {
			public void run() {
				try {
					SQLiteDatabase db = AquirySQLTools
							.opendatabase(AquiryActivity.this);

					// 根据SQL语句找到对应的数据库
					Cursor cursor = db.rawQuery(SQL, null);
					// 获取数据
					int question_col = cursor.getColumnIndex("questiondesc");
					int id_col = cursor.getColumnIndex("id");
					int phy_col = cursor.getColumnIndex("phytype");
					int sc_col = cursor.getColumnIndex("scoretype");

					// Cleared inside the thread so a reload after a database recopy rebuilds the
					// list rather than appending to it.
					queList.clear();

					while (cursor.moveToNext()) {
						Result r = new Result();
						r.setQuestion(cursor.getString(question_col));
						r.setId(cursor.getString(id_col));
						r.setPhytype(cursor.getString(phy_col));
						r.setScoretype(cursor.getInt(sc_col));

						// Labels for options in order; reverse scoring in getAnswerScore computes
						// 6 minus the chosen value, mirroring a 1-to-5 scale over these five
						// labels.
						r.setItem1("没有");
						r.setItem2("很少");
						r.setItem3("有时");
						r.setItem4("经常");
						r.setItem5("总是");
						results.add(r);

						// 将results数据转化成QuestionEntity格式后集成到临时的queList中
						QuestionEntity entity_old = new QuestionEntity();
						entity_old.setQuestion(r.getQuestion());
						// The id column is read as text and parsed here; a non-numeric id throws
						// and ends the whole load in the catch block.
						entity_old.setId(Integer.parseInt(r.getId()));
						entity_old.setPhyType(r.getPhytype());
						entity_old.setScoreType(r.getScoretype());
						queList.add(entity_old);

					}

					// Replaces the shared static list rather than merging into it; the counters,
					// saving and scoring all read it from here.
					Question.result = results;
					data_handler.sendEmptyMessage(0);
					cursor.close();
					db.close();
				} catch (Exception e) {
					System.out.println("catch");
				}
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

	/**
	 * Main-thread handler for the network codes 401 and 120 and for the database retry codes;
	 * HttpUtils is given this handler in setSubmitEntity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (msg.what == 401) {

				Toast.makeText(AquiryActivity.this,
						"网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
			}

			// A submission reply; rs equal to 1001 shows the login-elsewhere dialog and stops
			// handling before the screen is closed.
			if (msg.what == 120) {

				JSONObject result;
				try {
					result = new JSONObject(msg.obj.toString());
					if ("1001".equals(result.getString("rs"))) {

						MyDialogUtil.getInstance(AquiryActivity.this)
								.showDialog("您的账号已在别处登录\n请重新登录");
						return;
					}
					// The result field is itself a JSON string, so it is parsed a second time to
					// reach physiresult and xmlpath.
					JSONObject result1 = new JSONObject(
							result.getString("result"));
					JSONObject obj = result1.getJSONObject("physiresult");
					String result_url = result1.getString("xmlpath");
					String url = obj.getString("url");
					String xmlUrl = result_url + url;

					// Dismisses the progress dialog created by initaskData, then closes the
					// screen.
					dialog.dismiss();

					finish();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Recopies the database, then posts database_reload one second later so the fresh copy
			// is read again.
			if (msg.what == database_recopy) {
				AquirySQLTools.opendatabase_recopy(AquiryActivity.this);
				android.os.Message msg1 = new android.os.Message();
				msg1.what = 1;
				handler.sendMessageDelayed(msg1, 1000);
				dialog.dismiss();
			}


			// Repeats the same sex-based question load as onCreate, followed by the answer load.
			if (msg.what == database_reload) {
				if (sex.equals("male")) {
					maletest();
				} else if (sex.equals("female")) {
					femaletest();
				}

				sql_answer();
			}
		}
	};

	/**
	 * Runs on the main thread once initaskData has filled Question.result and queList: restores
	 * saved answers, builds the pages, closes the progress dialog and refreshes the counter.
	 */
	private Handler data_handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			// An empty value means nothing is saved for this archive; an exit that stored an empty
			// save_result also leads here.
			String result = sp_patno_archive_no.getString("askresult", "");

			if (!result.isEmpty()) {
				AnalyzeJsonUtil<Result> analyzeJsonUtil = new  AnalyzeJsonUtil<Result>();
				List<Result> entity = analyzeJsonUtil.jsonStringConvertToList(result,Result[].class);

				// Restores by position, saved entry i onto question i, so the saved JSON must come
				// from the same table in the same order and hold at least as many entries as
				// Question.result.
				for (int i = 0; i < Question.result.size(); i++) {
					Question.result.get(i).setResult_score(entity.get(i).getResult_score());
					Question.result.get(i).setChosedAnswer(entity.get(i).getChosedAnswer());
					Question.result.get(i).setFinishAnswer(entity.get(i).isFinishAnswer());
					queList.get(i).setChosedAnswer(entity.get(i).getChosedAnswer());

					if (entity.get(i).isFinishAnswer()){
					     ; }
						}
			}
			fenleiQuestion(queList); // 初始化分类后的题库
			dialog.dismiss();
			upDataRightAndError();
		}
	};

	/**
	 * arrowScroll moves the pager the way a right-arrow key would, switching to the next page when
	 * focus cannot move further right.
	 */
	public void nextQuestion() {
		vpContainer.arrowScroll(View.FOCUS_RIGHT);
	}

	public void lastQuestion() {
		vpContainer.arrowScroll(View.FOCUS_LEFT);
	}


	/**
	 * 打开所有题目选项的对话框
	 */
	public void openBottomSheetDialog() {
		// Shows a six-column grid in a bottom sheet; tapping an item jumps to that question's page
		// and closes the sheet.
		bottomSheetDialog = new BottomSheetDialog(this);
		GridView gridView = new GridView(this);
		gridView.setNumColumns(6);
		gridView.setVerticalSpacing(10);
		gridView.setHorizontalSpacing(10);
		gridView.setBackgroundColor(0xffffffff);
		gridView.setAdapter(new AnswerAdapter());
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		gridView.setPadding(20, 20, 20, 20);
		bottomSheetDialog.setContentView(gridView);
		bottomSheetDialog.show();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position is used directly as an index into queList.
				QuestionSelect(position);
				bottomSheetDialog.dismiss();
			}
		});
	}

	/**
	 * Maps the tapped question's type to its page, e.g. a 血瘀质 question opens page 4. An
	 * unrecognised type falls back to page 0, and only the page changes; the list inside is not
	 * scrolled to the question.
	 */
	private void QuestionSelect(int index) {
		QuestionEntity questionEntity_select = queList.get(index);
		String questtion_type = questionEntity_select.getPhyType();
		int viewpage_index = 0;
		if (questtion_type.equals("阳虚质")) {
			viewpage_index = 0;
		} else if (questtion_type.equals("阴虚质")) {
			viewpage_index = 1;
		} else if (questtion_type.equals("气虚质")) {
			viewpage_index = 2;
		} else if (questtion_type.equals("痰湿质")) {
			viewpage_index = 3;
		} else if (questtion_type.equals("血瘀质")) {
			viewpage_index = 4;
		} else if (questtion_type.equals("特禀质")) {
			viewpage_index = 5;
		} else if (questtion_type.equals("平和质")) {
			viewpage_index = 6;
		} else if (questtion_type.equals("气郁质")) {
			viewpage_index = 7;
		} else if (questtion_type.equals("湿热质")) {
			viewpage_index = 8;
		}
		vpContainer.setCurrentItem(viewpage_index);
	}

	/**
	 * Counts questions whose finish flag is set and shows that count plus count over total, e.g.
	 * 12 of 60 answered shows 12 and 12/60. Static, so it relies on the static views assigned in
	 * onCreate.
	 */
	public static void upDataRightAndError() {
		rightCount = 0;
		errorCount = 0;
		for (Result result : Question.result) {
			if (result.isFinishAnswer()) {
				errorCount++;
			}
		}
		errorTxt.setText(errorCount + "");
		totalTxt.setText(errorCount + "/" + Question.result.size());
	}

	/**
	 * The back key goes to backHandler and returns false without calling super, so the activity's
	 * default back handling is skipped; other keys keep the default behaviour.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backHandler();
		} else
			return super.onKeyUp(keyCode, event);
		return flag;
	}


	/**
	 * Counts answered questions, then shows one of two dialogs: with every question answered it
	 * offers submission, otherwise it offers saving or leaving without saving. Each leaving path
	 * sets result code 101 with ask_process, the answered share as an integer percent.
	 */
	public void backHandler() {
		finishAnswer = 0;
		rightAnswer = 0;
		for (Result result : Question.result) {
			if (result.isFinishAnswer()) {
				finishAnswer++;
			}
		}
		// Re-saves JSON from an earlier save in this session before either dialog appears, so that
		// state is kept even if the dialog is dismissed.
		if (!save_result.isEmpty()) {
			ed_sp_patno_archive_no.putString("askresult", save_result);
			ed_sp_patno_archive_no.commit();
		}

		if (finishAnswer == Question.result.size()) {
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage(
							"您已回答了" + (finishAnswer) + "题(共"
									+ (Question.result.size()) + ")题,"
									+ "已打完" + (rightAnswer)
									+ ",确定交卷？")
					.setNegativeButton("提交分析", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							// Scores must be summed before setSubmitEntity reads the nine score
							// and data fields.
							getAnswerScore();
							setSubmitEntity();

							// Stores save_result as it stands, which in this branch is the JSON of
							// an earlier save, not the just-submitted answers.
							ed_sp_patno_archive_no.putString("askresult", save_result);
							ed_sp_patno_archive_no.commit();

							Intent mIntent = new Intent();
							// Integer percent of answered questions; in this branch every question
							// is answered, so it is 100.
							int ask_process = (finishAnswer * 100)
									/ Question.result.size();
							mIntent.putExtra("ask_process", ask_process);
							setResult(101, mIntent);
							finish();

						}
					})
					.setPositiveButton("修改答题", new DialogInterface.OnClickListener() {

						// Does nothing, so closing the dialog leaves the user on the questionnaire
						// to change answers.
						@Override
						public void onClick(DialogInterface dialog, int id) {


						}
					}).create();
			dialog.show();
		} else {
			// The unanswered figure uses errorCount from the last refresh, e.g. 60 questions with
			// 12 answered shows 48.
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage(
							"您已回答了" + (finishAnswer) + "题(共"
									+ (Question.result.size())
									+ ")题,"
									+ "没有答完"
									+ (Question.result.size()
									- errorCount) + ",确定交卷？")
					.setNegativeButton("保存答案", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							AnalyzeJsonUtil<Result> analyzeJsonUtil = new  AnalyzeJsonUtil<Result>();
							// Serialises every question's state, answered or not, so data_handler
							// can restore it on the next visit; with 20 of 60 answered,
							// ask_process becomes 33.
							save_result = analyzeJsonUtil.toJsonArray(Question.result);
							ed_sp_patno_archive_no.putString("askresult", save_result);
							ed_sp_patno_archive_no.commit();

							Intent mIntent = new Intent();
							int ask_process = (finishAnswer * 100)
									/ Question.result.size();
							mIntent.putExtra("ask_process", ask_process);
							setResult(101, mIntent);
							finish();

						}
					})
					.setPositiveButton("不保存直接退出", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							// An empty save_result here overwrites the archive's saved answers,
							// and data_handler then treats the archive as having nothing saved.
							ed_sp_patno_archive_no.putString("askresult", save_result);
							ed_sp_patno_archive_no.commit();

							Intent mIntent = new Intent();
							// Zero divided by the total, so the caller receives 0 on this path.
							int ask_process = (0
									/ Question.result.size());
							mIntent.putExtra("ask_process", ask_process);
							setResult(101, mIntent);
							finish();

						}
					}).create();
			dialog.show();
		}

	}

	/**
	 * Packs the nine scores and nine option-digit strings into a SubmitEntity with version 0,
	 * serialises it with Gson and posts it together with the session value and patient number.
	 */
	public void setSubmitEntity() {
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

		Map<String, String> map = new HashMap<String, String>();
		map.put("ss", sp.getString("ss", ""));
		map.put("patno", patno);
		map.put("physiexamtype", "1");
		map.put("physiexamdata", data);

		// The reply is handled by handler, whose codes 401 and 120 cover network failure and the
		// submission response.
		HttpUtils util = new HttpUtils(this, handler);
		util.submitInquiryData(map);

	}

	/**
	 * Opens ResultTestActivity and closes this screen.
	 */
	public void submitAnswer() {

		Intent intent = new Intent(AquiryActivity.this,ResultTestActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Resets all nine sums and digit strings; both scoring methods call it first so a second pass
	 * does not add onto the first.
	 */
	public void clearData() {
		yangxuScore = 0 ;
		yinxuScore = 0 ;
		qixuScore = 0 ;
		tanxuScore = 0 ;
		xieyuScore = 0 ;
		qiyuScore = 0 ;
		tebinScore = 0 ;
		pingheScore = 0 ;
		shireScore = 0 ;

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

	/**
	 * Walks the tcmanswer rows rather than the questions: each row names a question, a phytype and
	 * a scoretype, so one question can feed several types. scoretype 0 adds the chosen number, 1
	 * adds 6 minus it, and any other value adds 0, while the chosen digit is appended to that
	 * type's data string in every case.
	 */
	public void getAnswerScore() {
		clearData();

		for (Answer a : answers) {
			// question_id is 1-based, so id 1 reads index 0; an id larger than the list size
			// throws.
			Result r = Question.result.get(a.getQuestion_id() - 1);
			int answer_score = 0;
			if (a.getScoretype() == 0){
				answer_score = r.getChosedAnswer();   //通过获得的chosedAnswer来获取当前的分数
			}
			else if (a.getScoretype() == 1){
				// Reverse scoring, e.g. chosen 2 adds 4 and chosen 5 adds 1.
				answer_score = 6 - r.getChosedAnswer();
			}

			String answer_data = String.valueOf(r.getChosedAnswer());
			String answer_Phytype = a.getPhytype();

			// Buckets by the answer row's phytype; a row whose type matches none of the nine
			// strings adds nothing.
			if (answer_Phytype.equals("阳虚质")) {
				yangxuScore += answer_score;
				yangxuData += answer_data;
			}
			else if (answer_Phytype.equals("阴虚质")) {
				yinxuScore += answer_score;
				yinxuData += answer_data;
			} else if (answer_Phytype.equals("气虚质")) {
				qixuScore += answer_score;
				qixuData += answer_data;
			} else if (answer_Phytype.equals("痰湿质")) {
				tanxuScore += answer_score;
				tanxuData += answer_data;
			} else if (answer_Phytype.equals("血瘀质")) {
				xieyuScore += answer_score;
				xieyuData += answer_data;
			} else if (answer_Phytype.equals("特禀质")) {
				tebinScore += answer_score;
				tebinData += answer_data;
			} else if (answer_Phytype.equals("平和质")) {
				pingheScore += answer_score;
				pingheData += answer_data;
			} else if (answer_Phytype.equals("气郁质")) {
				qiyuScore += answer_score;
				qiyuData += answer_data;
			} else if (answer_Phytype.equals("湿热质")) {
				shireScore += answer_score;
				shireData += answer_data;
			}

		}
	}

	/**
	 * Sums the stored result_score of answered questions only, grouped by each question's own
	 * phytype; unanswered questions add neither score nor digits, unlike getAnswerScore.
	 */
	public void getScore() {
		clearData();

		for (Result r : Question.result) {
			if (r.isFinishAnswer()) {
				if (r.getPhytype().equals("阳虚质")) {
					yangxuScore += r.getResult_score();
					// The int is appended as decimal text, e.g. chosen 3 appends "3".
					yangxuData += r.getChosedAnswer();
				} else if (r.getPhytype().equals("阴虚质")) {
					yinxuScore += r.getResult_score();
					yinxuData += r.getChosedAnswer();
				} else if (r.getPhytype().equals("气虚质")) {
					qixuScore += r.getResult_score();
					qixuData += r.getChosedAnswer();
				} else if (r.getPhytype().equals("痰湿质")) {
					tanxuScore += r.getResult_score();
					tanxuData += r.getChosedAnswer();
				} else if (r.getPhytype().equals("血瘀质")) {
					xieyuScore += r.getResult_score();
					xieyuData += r.getChosedAnswer();
				} else if (r.getPhytype().equals("特禀质")) {
					tebinScore += r.getResult_score();
					tebinData += r.getChosedAnswer();
				} else if (r.getPhytype().equals("平和质")) {
					pingheScore += r.getResult_score();
					pingheData += r.getChosedAnswer();
				} else if (r.getPhytype().equals("气郁质")) {
					qiyuScore += r.getResult_score();
					qiyuData += r.getChosedAnswer();
				} else if (r.getPhytype().equals("湿热质")) {
					shireScore += r.getResult_score();
					shireData += r.getChosedAnswer();
				}
			}
		}
	}

}
