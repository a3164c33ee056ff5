/*
 * Runs a face questionnaire: it finds and downloads an option file, lets the user pick one answer
 * per option type from a popup, and submits exam data. Control flows through the handler. Message
 * 106 locates the option XML and starts parsing it, and message 107 opens the result screen. The
 * XML worker posts each parsed group and finally sends NOTIFY_TYPE_LIST. mAllInfos and mAnswerList
 * grow together, so index i of both describes the same list row.
 */
package com.uh.medicine.ui.activity.analyze.face;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.adapter.analyze.face.SmellAdapter;
import com.uh.medicine.adapter.analyze.face.SmellXialaAdapter;
import com.uh.medicine.entity.SmellAnswerEntity;
import com.uh.medicine.entity.SmellTestOptionEntity;
import com.uh.medicine.service.TijianState;
import com.uh.medicine.utils.improve.HttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class FaceTestActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ImageView ivBack;// 返回
	private ListView lvSmellTypes;
	private TextView tvSubmit;
	private ProgressDialog mDialog;

	private String mCurrentType;// 当前选择的类型
	private String mCurrentOption;// 当前选择的内容

	/**
	 * Row of mAnswerList that the open popup will overwrite.
	 */
	private int mCurrentPosition;// 当前位置
	private List<SmellTestOptionEntity> mSelectionList;

	private SmellAdapter mTypeAdapter;
	private SmellXialaAdapter mOptionAdapter;
	private PopupWindow mPow;
	/**
	 * Option groups, kept index-aligned with mAnswerList; both are appended only on the main
	 * thread through handler.post.
	 */
	private List<List<SmellTestOptionEntity>> mAllInfos = new ArrayList<List<SmellTestOptionEntity>>();// 全部选项
	private List<SmellAnswerEntity> mAnswerList = new ArrayList<SmellAnswerEntity>();// 答案
	private static final int NOTIFY_TYPE_LIST = 1;
	private static final int NOTIFY_OPTION_LIST = 2;

	private String fileUrl;// 存储选择项的URL
	private SharedPreferences sp;
	String data = "";
	String patno = "";
	String archivesno = "";
	String strdictype = "";
	/**
	 * Created on the main thread, so list changes and UI updates made here are serialized with the
	 * rest of the UI.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == NOTIFY_TYPE_LIST) {
				mTypeAdapter.notifyDataSetChanged();
				mDialog.dismiss();
				// Submission starts on its own once loading ends, besides being triggered by the
				// submit button.
				setSubmitEntity();
			}
			// Expects {result:{basepath, physiexamlist:[...]}}. The fileurl of the second
			// physiexamlist entry (index 1) is appended to basepath, e.g. "base/" plus "x.xml"
			// gives "base/x.xml".
			if (msg.what ==106) {				
				String result = msg.obj.toString();
				try {
					JSONObject obj = new JSONObject(result).getJSONObject("result");
					String basepath=obj.getString("basepath");
					
					JSONArray physiexamlist=obj.getJSONArray("physiexamlist");
					String url=physiexamlist.getJSONObject(1).getString("fileurl");
					fileUrl=basepath+url;
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// The parser returns the same list object it filled, so this
							// assignment keeps the field on that list.
							mAllInfos = getOptionXmlByUrl(fileUrl);
						}
					}).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Here the result field holds a JSON string that is parsed a second time; xmlpath plus
			// faceresult.url forms the address passed to the result screen.
			if(msg.what == 107){
				try {
					Log.w("getexam", "106");
		            JSONObject result = new JSONObject(msg.obj.toString());
					JSONObject result1 = new JSONObject(result.getString("result"));
					String baseUrl = result1.getString("xmlpath");
					JSONObject faceresult = result1.getJSONObject("faceresult");
					String xmlUrl = faceresult.getString("url");
					Intent intent = new Intent(FaceTestActivity.this,FaceJieguoActivity.class);
					xmlUrl = baseUrl + xmlUrl;
					Bundle bundle = new Bundle();
					bundle.putString("xmlUrl", xmlUrl);
					bundle.putBoolean("isTest", true);
					bundle.putString("patno",patno);
					intent.putExtras(bundle);
					// Marks face as "2" and sets tongue to "1" unless it is already "3".
					TijianState.facestate = "2";
					if (!"3".equals(TijianState.tonguestate)) {
						TijianState.tonguestate = "1";
					}
					startActivity(intent);
					// Finishing removes this screen, so going back from the results does not
					// return here.
					FaceTestActivity.this.finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_test);
		initView();
		Bundle bundle = getIntent().getExtras();
		// The json extra is both submitted as physiexamdata and read for its faceresult value
		// while options are parsed.
		data = bundle.getString("json");
		patno = bundle.getString("patno");
		archivesno = bundle.getString("archivesno");
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpUtils util = new HttpUtils(FaceTestActivity.this, handler);
				// Sends the session token stored under "ss" in the "user" preferences, or an empty
				// string when none is stored.
				String ss = getSharedPreferences("user", Context.MODE_PRIVATE).getString("ss", "");
				util.getPhysiexamVersion(ss,archivesno);
			}
		}).start();
		Log.v("data=",data);
		Log.v("patno=",patno+"");


	}

	public void initData() {

	}

	public void initView() {

		mDialog = new ProgressDialog(this);
		mDialog.setMessage("正在加载...");
		mDialog.show();

		ivBack = (ImageView) findViewById(R.id.activity_face_test_back);
		ivBack.setOnClickListener(this);
		lvSmellTypes = (ListView) findViewById(R.id.activity_face_test_lv);
		// The footer sits after the answer rows; onItemClick ignores the last visible position,
		// which is the footer when it is on screen.
		View view = LayoutInflater.from(this).inflate(R.layout.lv_footer, null);
		lvSmellTypes.addFooterView(view);

		// The adapter shows mAnswerList itself, so adding or setting entries and then calling
		// notifyDataSetChanged updates the rows.
		mTypeAdapter = new SmellAdapter(this, mAnswerList);
		lvSmellTypes.setAdapter(mTypeAdapter);
		lvSmellTypes.setOnItemClickListener(this);

		tvSubmit = (TextView) findViewById(R.id.activity_face_test_submit);
		tvSubmit.setOnClickListener(this);
	}

	public void getIntentData() {
		fileUrl = getIntent().getExtras().getString("fileUrl");
	}

	/**
	 * Pull-parses the option XML on the calling worker thread. An optiongroup start opens a new
	 * option list, and an optiontype start begins a new answer. An option start begins an option
	 * entity, which dictype, dicname and orderno then fill; orderno completes it, so it must come
	 * after the other two. At each optiongroup end the current group and answer are posted to the
	 * main thread. Errors are printed and end the parse early, but NOTIFY_TYPE_LIST is sent either
	 * way.
	 */
	public List<List<SmellTestOptionEntity>> getOptionXmlByUrl(String url) {
		List<SmellTestOptionEntity> tempOptionList = null;
		SmellTestOptionEntity tempOptionEntity = null;
		SmellAnswerEntity tempAnswerEntity = null;
		// create a url
		try {
			URL u = new URL(url);
			// create a connection
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(10000);
			conn.setRequestMethod("GET");
			// open,response
			if (conn.getResponseCode() == 200) {
				InputStream in = conn.getInputStream();
				// 创建xml解析者
				// 指定解析的文件和编码格式
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF_8");
				// 获得事件类型
				int event = parser.getEventType();
				
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						
						break;
					case XmlPullParser.START_TAG:
						if ("optiongroup".equals(parser.getName())) {
							tempOptionList = new ArrayList<SmellTestOptionEntity>();
						}
						if ("optiontype".equals(parser.getName())) {
							tempAnswerEntity = new SmellAnswerEntity();
							// Default selection, kept unless the type is 面色 or the user picks an
							// option.
							tempAnswerEntity.setSelection("未设置");
							// Parsed for every optiontype, so a json extra that is not a JSON
							// object ends the whole parse at the first one; a missing faceresult
							// does the same once a 面色 type appears.
							JSONObject jsondata = new JSONObject(data);
							String optiontype=parser.nextText();
							Log.v("jsondata=",data);
							Log.v("optiontype=",optiontype);
							if (optiontype.equals("面色"))
							{
								tempAnswerEntity.setSelection(jsondata.getString("faceresult"));
							}
							tempAnswerEntity.setType(optiontype);
							if (parser.getEventType() != XmlPullParser.END_TAG) {
								parser.nextTag();
							}
						}
						// Writes into the answer begun by the latest optiontype, so that tag must
						// precede optionname within a group.
						if ("optionname".equals(parser.getName())) {

							tempAnswerEntity.setOptionname(parser.nextText());
							if (parser.getEventType() != XmlPullParser.END_TAG) {
								parser.nextTag();
							}
						}
						if ("option".equals(parser.getName())) {
							tempOptionEntity = new SmellTestOptionEntity();
						}
						if ("dictype".equals(parser.getName())) {
							tempOptionEntity.setDictype(parser.nextText());
							if (parser.getEventType() != XmlPullParser.END_TAG) {
								parser.nextTag();
							}
						}
						if ("dicname".equals(parser.getName())) {
							tempOptionEntity.setDicname(parser.nextText());
							if (parser.getEventType() != XmlPullParser.END_TAG) {
								parser.nextTag();
							}
						}
						if ("orderno".equals(parser.getName())) {
							tempOptionEntity.setOrderno(parser.nextText());
							if (parser.getEventType() != XmlPullParser.END_TAG) {
								parser.nextTag();
							}
							
							// An option enters its group only here, so an option without an
							// orderno element is never added.
							tempOptionList.add(tempOptionEntity);
						}

						break;
					case XmlPullParser.END_TAG:
						if ("optiongroup".equals(parser.getName())) {
							// Copied into final locals because the temp variables are reassigned
							// for the next group before the posted runnable runs.
							final List<SmellTestOptionEntity> group = tempOptionList;
							final SmellAnswerEntity answer = tempAnswerEntity;
							// These runnables are queued on the same handler ahead of the final
							// NOTIFY_TYPE_LIST message, so the adapter refresh sees every posted
							// group.
							handler.post(new Runnable() {
								@Override
								public void run() {
									mAllInfos.add(group);
									mAnswerList.add(answer);
								}
							});
						}
						break;
					default:
						break;
					}
					event = parser.next();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent after success and failure alike, so the dialog closes and submission starts even
		// when no group was read.
		handler.sendEmptyMessage(NOTIFY_TYPE_LIST);
		return mAllInfos;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState,
			@Nullable PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}

	// 选项弹出框
	public void popOptionWindow(View view1) {
		// Builds a full-screen popup listing mSelectionList. A pick replaces row mCurrentPosition
		// of mAnswerList with a new answer holding mCurrentType and the chosen dicname, refreshes
		// the type list and closes.
		mPow = new PopupWindow(this);
		mPow.setFocusable(true);
		mPow.setWidth(LayoutParams.MATCH_PARENT);
		mPow.setHeight(LayoutParams.MATCH_PARENT);
		mPow.setFocusable(true);
		// Alpha 0x99 over black dims the screen behind the option list.
		ColorDrawable dw = new ColorDrawable(0x99000000);
		mPow.setBackgroundDrawable(dw);
		View view = LayoutInflater.from(this).inflate(
				R.layout.pow_smelltest_xiala_lv, null);
		ListView lv = (ListView) view.findViewById(R.id.pow_smelltest_xiala_lv_lv);
		mOptionAdapter = new SmellXialaAdapter(this, mSelectionList);
		lv.setAdapter(mOptionAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mCurrentOption = mSelectionList.get(position).getDicname();
				SmellAnswerEntity entity = new SmellAnswerEntity();
				entity.setType(mCurrentType);
				entity.setSelection(mCurrentOption);
				// The replacement entity carries only type and selection.
				mAnswerList.set(mCurrentPosition, entity);
				mTypeAdapter.notifyDataSetChanged();
				mPow.dismiss();
			}
		});
		mPow.setContentView(view);
		final ListView lv0 = lv;
		mPow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float point_y = event.getY();
				int position[] = new int[2];
				lv0.getLocationInWindow(position);
				int x = position[0];
				int y = position[1];
				float height = lv0.getHeight();
				// Dismisses when the touch y falls outside y - height to y + height around the
				// list's window position; e.g. y 300 and height 500 keep touches from -200 to 800.
				// Returning false lets the touch still reach the list.
				if (point_y < y - height || point_y > y + height) {
					mPow.dismiss();
				}
				return false;
			}
		});
		mPow.showAsDropDown(view1);
	}

	// ListView 条目点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked row index picks the same entry in mAnswerList and mAllInfos, which stay
		// aligned because each group and answer are added together.
		if (position != lvSmellTypes.getLastVisiblePosition()) {
			mCurrentType = mAnswerList.get(position).getType();
			mCurrentPosition = position;
			mSelectionList = mAllInfos.get(position);
			popOptionWindow(view);
		}

	}
	//向服务器提交数据
	public void setSubmitEntity(){
		Log.e("json", data);
		// Posts the session token, patient number, exam type "2" and the raw json extra through
		// HttpUtils, whose reply goes to this activity's handler.
		Map<String,String > map = new HashMap<String, String>();
		sp = getSharedPreferences("user", Context.MODE_PRIVATE);
		map.put("ss", sp.getString("ss", ""));
		map.put("patno", patno);
		map.put("physiexamtype", "2");
		map.put("physiexamdata", data);
		HttpUtils util = new HttpUtils(FaceTestActivity.this, handler);
		util.submitPhysiExamData(map);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_face_test_back:
			this.finish();
			break;
		case R.id.activity_face_test_submit:
			// Runs the same submission that starts automatically after loading.
			setSubmitEntity();
			break;
		default:
			break;
		}
	}
}
