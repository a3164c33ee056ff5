/*
 * Shows a constitution report with care advice: at creation it takes a base path and an XML file
 * name from the intent extras, fetches that XML on a background thread and turns it into a list of
 * titled entries with a pull parser. The contents of the elements phytype, xianzhengzhuang and
 * jijietiaoyang are also kept in three fields. A main-thread handler copies those fields into the
 * three text views and closes the progress dialog. The parse always finishes before the handler is
 * signalled, so the fields are complete when read. When offline or on a failure the fields keep
 * their current values, which start empty.
 */
package com.uh.medicine.ui.activity.analyze.uinew.reportui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.View;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.entity.WenzhenJieguoEntity;
import com.uh.medicine.entity.physiexam.PhysiexamResultEntity;
import com.uh.medicine.utils.NetworkUtils;
import com.uh.medicine.widget.ttftextview.TtfTextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * @Description: 体质+标现+调养方法
 */
public class ReportTiaoyangActivity extends Activity implements View.OnClickListener {

	/**
	 * Target views for the three parsed values; init_view binds them, so they are null before
	 * onCreate calls it.
	 */
	private TtfTextView ttf_tv_report_tizhi_type;
	private TtfTextView ttf_tv_report_tizhibiaoxian_btn;
	private TtfTextView ttf_tv_report_tiaoyangfangfa_btn;


	private String ssresult;
	private PhysiexamResultEntity mEntity;
	
	// 其他android页面传来的变量名
	private String basepath = "";
	private String xmlUrl = "";
	private String xmlname = "";
	private boolean isTest = true;
	private String patno = "";
	private String type = "";
	private int patnoposition = 0;
	private ProgressDialog dialog;
	/**
	 * Emptied in getInquiryDetail; parsing fills a separate local list that is returned instead.
	 */
	ArrayList<WenzhenJieguoEntity> list = new ArrayList<WenzhenJieguoEntity>();
	/**
	 * Assigned on the background thread from the parser: entries, an empty list on a non-200 reply
	 * or early error, or null with no network.
	 */
	private ArrayList<WenzhenJieguoEntity> array;
	private SharedPreferences sp;
	private String session;

	/**
	 * Shared between the background thread, which writes them while parsing, and the handler,
	 * which reads them; each stays "" if its element is absent, and a repeated element keeps only
	 * the last text.
	 */
	private String tizhi_type="";
	private String tizhi_biaoxian="";
	private String tizhi_tiaoyangfangfa="";
	
	/**
	 * Constructed on the main thread along with the activity, so this no-argument Handler uses the
	 * main looper and may update views.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The background thread sends what = 1 when done; other codes do nothing, and the
			// dialog remains.
			if(msg.what==1){
                ttf_tv_report_tizhi_type.setText(tizhi_type);
                ttf_tv_report_tizhibiaoxian_btn.setText(tizhi_biaoxian);
                ttf_tv_report_tiaoyangfangfa_btn.setText(tizhi_tiaoyangfangfa);
				dialog.dismiss();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analyze_report_tizhi);
		sp = getSharedPreferences("user", Context.MODE_PRIVATE);
		session = sp.getString("ss", "");
		// getExtras is null when the intent has no extras, and the following getString would then
		// throw, so callers must supply tizhi, basepath and patno.
		Bundle bundlepath = getIntent().getExtras();
		xmlname = bundlepath.getString("tizhi");
		basepath = bundlepath.getString("basepath");
		patno = bundlepath.getString("patno");
		// Created before getInquiryDetail, which shows it, and before any dismiss from the handler
		// or onDestroy can run.
		dialog = new ProgressDialog(ReportTiaoyangActivity.this);
		init_view();
		// Loading begins immediately; binding the views first lets the handler fill them as soon
		// as the thread finishes.
		getInquiryDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a still-visible dialog when the activity goes away before loading has completed,
		// so it does not outlive the window.
		dialog.dismiss();
	}
	/**
	 * @MethodName: init_view
	 * @Description: 初始化
	 */
	private void init_view(){
        ttf_tv_report_tizhi_type = (TtfTextView) findViewById(R.id.ttf_tv_report_tizhi_type);
        ttf_tv_report_tizhibiaoxian_btn = (TtfTextView)findViewById(R.id.ttf_tv_report_tizhibiaoxian_btn);
        ttf_tv_report_tiaoyangfangfa_btn = (TtfTextView)findViewById(R.id.ttf_tv_report_tiaoyangfangfa_btn);

        // All three views report clicks to this activity's onClick.
        ttf_tv_report_tizhi_type.setOnClickListener(this);
        ttf_tv_report_tizhibiaoxian_btn.setOnClickListener(this);
        ttf_tv_report_tiaoyangfangfa_btn.setOnClickListener(this);


	}
	@Override
	public void onClick(View v) {
		// Only the type view's id has a case, which simply breaks, so none of the clicks has an
		// effect.
		switch(v.getId()){
			case R.id.ttf_tv_report_tizhi_type:
				break;
		}
	}

	/**
	 * Shows the loading dialog, then downloads and parses on a new thread, and posts message 1
	 * once that call returns.
	 */
	private void getInquiryDetail() {
		Toast.makeText(getApplicationContext(), "问诊", Toast.LENGTH_SHORT).show();
		// Built by concatenation: basepath "d/" plus name "r.xml" is "d/r.xml"; a null extra
		// appears as the literal text "null" in the URL.
		xmlUrl = basepath + xmlname;
		list.clear();
		dialog.setMessage("正在加载...");
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				array = getWenzhenXmlByUrl(xmlUrl);
				// Posted for null, empty and filled results alike, so every return from the parser
				// ends with the dialog dismissed.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
	

	/**
	 * @Description: 利用XmlPullParser解析问诊资料
	 * @param xmlUrl 问诊资料地址
	 * @return 问诊结果列表,无网络时为null
	 */
	public ArrayList<WenzhenJieguoEntity> getWenzhenXmlByUrl(String xmlUrl) {
		// Called from the background thread; that is why the offline message below must go through
		// runOnUiThread.
		XmlPullParser xmlParser = null;
		ArrayList<WenzhenJieguoEntity> list = null;
		WenzhenJieguoEntity entity = null;
		// With no connection, nothing is requested and the method returns null.
		if (NetworkUtils.isNetworkConnected(this)) {
			list = new ArrayList<WenzhenJieguoEntity>();
			try {
				URL url = new URL(xmlUrl);
				HttpURLConnection urlConn = (HttpURLConnection) url
						.openConnection();
				// 10 * 1000 = 10000 ms limits connecting only; reading the response has no timeout
				// set.
				urlConn.setConnectTimeout(10 * 1000);
				urlConn.setRequestMethod("GET");
				// A reply other than HTTP 200 is not parsed, so an empty list comes back.
				if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream xml = urlConn.getInputStream();
					
					//获取XmlString解析器
					xmlParser = Xml.newPullParser();
					xmlParser.setInput(xml,
							"UTF_8");
					//判定分析xml
					int evt = xmlParser.getEventType();
					// Loops over pull events to END_DOCUMENT; work happens only on START_TAG,
					// where the name is compared with each of the fourteen names in sequence.
					while (evt != XmlPullParser.END_DOCUMENT) {
						switch (evt) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							// After nextText the parser sits on this element's end tag, so the
							// following checks see the same name and cannot match another block.
							if ("phytype".equals(xmlParser.getName())) {
								entity = new WenzhenJieguoEntity();
								entity.setTitle("体质类型");
								entity.setContent(xmlParser.nextText());
								// First of the three displayed values; xianzhengzhuang and
								// jijietiaoyang supply the other two.
								tizhi_type = entity.getContent();
								list.add(entity);
								// Moves forward only if nextText did not end on an end tag; for a
								// plain text element it already has.
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();
							}
							if ("bianzhengjieguo".equals(xmlParser.getName())) {
								entity = new WenzhenJieguoEntity();
								entity.setTitle("辨证结果");
								entity.setContent(xmlParser.nextText());
								list.add(entity);
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();
							}
							if ("xianzhengzhuang".equals(xmlParser.getName())) {
								entity = new WenzhenJieguoEntity();
								entity.setTitle("现症状");
								entity.setContent(xmlParser.nextText());
								tizhi_biaoxian = entity.getContent();
								list.add(entity);
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();
							}

							if ("fabingqingxiang".equals(xmlParser.getName())) {
								entity = new WenzhenJieguoEntity();
								entity.setTitle("发病倾向");
								entity.setContent(xmlParser.nextText());
								list.add(entity);
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();
							}

							if ("fabingqingxiangnv".equals(xmlParser.getName())) {
								entity = new WenzhenJieguoEntity();
								entity.setTitle("发病倾向(女)");
								entity.setContent(xmlParser.nextText());
								list.add(entity);
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();
							}
							if ("jijietiaoyang".equals(xmlParser.getName())) {	
								entity = new WenzhenJieguoEntity();
								entity.setTitle("季节调养");
								entity.setContent(xmlParser.nextText());
								tizhi_tiaoyangfangfa = entity.getContent();
								list.add(entity);
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();
							}					
							if ("yinshijianyi".equals(xmlParser.getName())) {
								entity = new WenzhenJieguoEntity();
								entity.setTitle("饮食建议");
								entity.setContent(xmlParser.nextText());
								list.add(entity);
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();					
							}
							if ("qijutiaoyang".equals(xmlParser.getName())) {
								entity = new WenzhenJieguoEntity();
								entity.setTitle("起居调养");
								entity.setContent(xmlParser.nextText());
								list.add(entity);
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();
							}
							if ("zhuanjiajianyi".equals(xmlParser.getName())) {
								entity = new WenzhenJieguoEntity();
								entity.setTitle("专家建议");
								entity.setContent(xmlParser.nextText());
								list.add(entity);
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();
							}
							if ("shiliaofangan".equals(xmlParser.getName())) {
								entity = new WenzhenJieguoEntity();
								entity.setTitle("食疗方案");
								entity.setContent(xmlParser.nextText());
								list.add(entity);
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();
							}
							if ("jingshenxiuyang".equals(xmlParser.getName())) {
								entity = new WenzhenJieguoEntity();
								entity.setTitle("精神修养");
								entity.setContent(xmlParser.nextText());
								list.add(entity);
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();
							}	
							if ("yundongyangsheng".equals(xmlParser.getName())) {
								entity = new WenzhenJieguoEntity();
								entity.setTitle("运动养生");
								entity.setContent(xmlParser.nextText());
								list.add(entity);
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();
							}	
							if ("yaowutiaoyang".equals(xmlParser.getName())) {
								entity = new WenzhenJieguoEntity();
								entity.setTitle("药物调养");
								entity.setContent(xmlParser.nextText());
								list.add(entity);
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();
							}
							if ("jingxueyangsheng".equals(xmlParser.getName())) {
								entity = new WenzhenJieguoEntity();
								entity.setTitle("经穴养生");
								entity.setContent(xmlParser.nextText());
								list.add(entity);
								if(xmlParser.getEventType() != XmlPullParser.END_TAG)
									xmlParser.nextTag();
							}
							break;
						case XmlPullParser.END_TAG:
							break;
						default:
							break;
						}
						// next() steps past the current event, so wrapper elements and unknown
						// names are passed over without adding entries.
						evt = xmlParser.next();
						// Refreshed after each event with the string form of the entries gathered
						// so far.
						ssresult=list.toString();
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();	
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Never null on this path, even if parsing found nothing.
			return list;
		}else {
			// 在后台线程调用,Toast需在主线程显示
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ReportTiaoyangActivity.this, "网络连接错误！请检查网络连接是否正常！",
							Toast.LENGTH_SHORT).show();
				}
			});
			return null;
		}
	}
}
