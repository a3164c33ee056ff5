/*
 * Downloads a result XML from the "xmlUrl" extra on a worker thread and turns its typename and
 * xianzhengzhuang elements into titled entries for a ListView. The worker fills the shared array
 * field and then sends message 1. Only on that message does the main-thread handler build the
 * adapter, so the list is read after it is complete. The back image and the next text both simply
 * finish the activity.
 */
package com.uh.medicine.ui.activity.analyze.face;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.adapter.analyze.WenzhenJieguoAdapter;
import com.uh.medicine.entity.WenzhenJieguoEntity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class FaceJieguoActivity extends Activity implements View.OnClickListener{

	private ImageView ivBack;
	private TextView tvNext;//跳转到舌诊结果

	private ListView lv;
	private ArrayList<WenzhenJieguoEntity> array;

	private boolean isTest = true;

	private String ssresult;
	private String patno = "";
	private ProgressDialog dialog;
	
	/**
	 * Runs on the main thread; message 1 means array has just been assigned by the worker and can
	 * be wrapped in an adapter.
	 */
	private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            if (msg.what == 1) {
	    			lv.setAdapter(new WenzhenJieguoAdapter(FaceJieguoActivity.this, array));
	    		}
	        }
	    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_jieguo);
		ivBack = (ImageView) findViewById(R.id.activity_face_jieguo_back);
		ivBack.setOnClickListener(this);
		tvNext = (TextView) findViewById(R.id.activity_face_jieguo_to_shezhen);
		tvNext.setOnClickListener(this);
				
		lv = (ListView) findViewById(R.id.face_jieguo_lv);	

		//数据
		Bundle bundle = getIntent().getExtras();
		final String url = bundle.getString("xmlUrl");
		patno = bundle.getString("patno");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// Network and parsing run off the main thread; the list reaches the UI only
				// through the handler message sent next.
				array = getWenzhenXmlByUrl(url);
				handler.sendEmptyMessage(1);
			}
		}).start();
		
	}
	/**
	 * Pull-parses the document and creates one entity per matching start tag, in document order,
	 * using the element text as content. A typename element is titled as the face type and a
	 * xianzhengzhuang element as current symptoms. A non-200 response gives an empty list. Any
	 * exception is printed and the entries parsed so far are returned, so the caller always gets a
	 * non-null list.
	 */
	public ArrayList<WenzhenJieguoEntity> getWenzhenXmlByUrl(String url)
	{		
		ArrayList<WenzhenJieguoEntity> list = new ArrayList<WenzhenJieguoEntity>();		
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
					case XmlPullParser.START_TAG:
						if ("typename".equals(parser.getName())) {
							WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
							entity.setTitle("面诊类型");
							// nextText returns the element text and leaves the parser on its end
							// tag, so the guard below normally does not call nextTag.
							entity.setContent(parser.nextText());
							list.add(entity);
							if (parser.getEventType() != XmlPullParser.END_TAG) {
								parser.nextTag();
							}
						}						
						// After the block above the parser may sit on the typename end tag; that
						// name cannot match here, so one start event yields at most one entry.
						if ("xianzhengzhuang".equals(parser.getName())) {
							WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
							entity.setTitle("现症状");
							entity.setContent(parser.nextText());
							list.add(entity);
							if (parser.getEventType() != XmlPullParser.END_TAG) {
								parser.nextTag();
							}
						}						
						break;
					default:
						break;
					}
					// After a handled element this steps past its end tag to the following event.
					event = parser.next();
					
					ssresult = list.toString();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.activity_face_jieguo_back:
			this.finish();
			break;
		// Like the back button, this only closes the screen.
		case R.id.activity_face_jieguo_to_shezhen:
			this
			.finish();
			break;
		default:
			break;
		}
	}
}
