/*
 * Shows a constitution report: onCreate takes an XML file name, a base path and a patient number
 * from the launching intent, and getInquiryDetail joins the path and name into a URL and fetches
 * it on a worker thread while a progress dialog is shown. getWenzhenXmlByUrl downloads the
 * document with HTTP GET and turns each recognized element into a titled WenzhenJieguoEntity.
 * Along the way it copies three of those texts (constitution type, present symptoms, seasonal
 * care) into string fields. When the worker finishes it posts message 1 to the handler, which runs
 * on the main thread, writes those three strings into the text views and closes the dialog. The
 * strings are shared between the two threads, so the handler reads them only after the worker has
 * sent its message.
 */
package com.uh.medicine.ui.activity.analyze.uinew.reportui;

import android.app.Activity;
import android.app.ProgressDialog;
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
 * 描述： 体质页面
 */
public class ReportXianxingzhengzhuangActivity extends Activity implements View.OnClickListener{
    /**
     * Receives the list returned by getWenzhenXmlByUrl on the worker thread; it is null when the
     * network check fails and empty when the response is not 200 or no known element is found.
     */
    private ArrayList<WenzhenJieguoEntity> array;
    /**
     * Created in onCreate, shown by getInquiryDetail, and dismissed both by the handler and in
     * onDestroy, so it is closed when the activity is destroyed even if loading has not finished.
     */
    private ProgressDialog dialog;
    //UI 控件
    private TtfTextView ttf_tv_report_tizhi_type,//体质类型
                        ttf_tv_report_tizhibiaoxian_btn,
                        ttf_tv_report_tiaoyangfangfa_btn;

    private SharedPreferences sp;
    /**
     * Read from the "user" preferences under key "ss"; it is the empty string when nothing is
     * stored.
     */
    private String session ;
    private PhysiexamResultEntity mEntity;// 体检列表实体类
    /**
     * Joined to xmlname with no separator added, so the base path must already end where the file
     * name begins.
     */
    private String basepath = "";//服务器返回地址，后需再加xmlname，是整个xml路径
    private String xmlUrl = "";//整个xml路径
    private String xmlname = "";//产品方法传过来的xml名字

    private boolean isTest = true; //是否走测试
    private String patno="";//用户id（入参）
    private String type="";//人体测试数据（入参）
    private int patnoposition=0;//解析到当前用户的位置
    private String ssresult;//解析结果的字符串形式
    /**
     * Cleared before each load, but getWenzhenXmlByUrl declares its own local list that shadows
     * this field, so parsed entries are not stored here.
     */
    ArrayList<WenzhenJieguoEntity> list = new ArrayList<>();
    /**
     * These three strings start empty and change only when the matching element is parsed; if an
     * element is absent, the handler writes empty text to that view.
     */
    private String tizhi_type = "";//体质类型
    private String tizhi_biaoxian = "";//体质表现
    private String tizhi_tiaoyangfangfa = "";//调养方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyze_report_tizhi);
        sp = getSharedPreferences("user", MODE_PRIVATE);
        session = sp.getString("ss", "");

        //获取体质xml
        Bundle bundlepath = getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, so the starting intent must
        // supply "tizhi", "basepath" and "patno".
        xmlname = bundlepath.getString("tizhi");
        basepath = bundlepath.getString("basepath");
        patno=bundlepath.getString("patno");
        // The dialog must exist before getInquiryDetail runs, because that method shows it at
        // once.
        dialog = new ProgressDialog(this);
        init_view();
        // Views are bound first because the handler writes to them when loading finishes.
        getInquiryDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress dialog from staying attached to a window that is
        // being torn down when the user leaves during a load.
        dialog.dismiss();
    }

    private void init_view() {
        ttf_tv_report_tizhi_type= (TtfTextView) findViewById(R.id.ttf_tv_report_tizhi_type);
        ttf_tv_report_tizhibiaoxian_btn= (TtfTextView) findViewById(R.id.ttf_tv_report_tizhibiaoxian_btn);
        ttf_tv_report_tiaoyangfangfa_btn= (TtfTextView) findViewById(R.id.ttf_tv_report_tiaoyangfangfa_btn);
        // All three views forward their clicks to onClick.
        ttf_tv_report_tizhi_type.setOnClickListener(this);
        ttf_tv_report_tizhibiaoxian_btn.setOnClickListener(this);
        ttf_tv_report_tiaoyangfangfa_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No case matches any view id, so every click falls to default and changes nothing.
        switch (v.getId()) {
            default:
                break;
        }

    }

    private void getInquiryDetail() {
        Toast.makeText(getApplicationContext(), "问诊", Toast.LENGTH_SHORT).show();
        // Plain string concatenation: a base of "dir/" and a name of "a.xml" give "dir/a.xml".
        xmlUrl =basepath+xmlname;//整个xml路径
        list.clear();
        dialog.setMessage("正在加载...");
        dialog.show();
        // Network I/O cannot run on the main thread, so the download and parse go to a worker; the
        // worker only stores the result and signals the handler, leaving all view updates to the
        // main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                array = getWenzhenXmlByUrl(xmlUrl);
                // Message 1 is sent whether the fetch succeeded, failed or returned null, so the
                // handler always dismisses the dialog.
                handler.sendEmptyMessage(1);

            }
        }).start();
    }
    /**
     * 得到问诊xml数据
     */
    public ArrayList<WenzhenJieguoEntity> getWenzhenXmlByUrl(String url) {
        ArrayList<WenzhenJieguoEntity> list;
        // The connectivity check comes first; without a connection no request is made and null is
        // returned rather than an empty list.
        if (!NetworkUtils.isNetworkConnected(this)) {
            // 该方法在子线程中执行，提示需回到主线程显示
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ReportXianxingzhengzhuangActivity.this, "网络连接错误！请检查网络连接是否正常！",
                            Toast.LENGTH_SHORT).show();
                }
            });
            list = null;
        } else {
            list = new ArrayList<WenzhenJieguoEntity>();
            try {
                // 把传过来的路径转成URL
                URL u = new URL(url);
                // 启动连接
                HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                // 设置超时
                conn.setConnectTimeout(10000);
                // 设置获取信息方式
                conn.setRequestMethod("GET");
                // 判断返回结果
                if (conn.getResponseCode() == 200) {
                    // 得到返回的结果（流）
                    InputStream in = conn.getInputStream();

                    // 创建一个xml解析器
                    XmlPullParser parser = Xml.newPullParser();
                    // 解析流，并且指定编码方式
                    parser.setInput(in, "UTF_8");
                    // 得到事件
                    int event = parser.getEventType();
                    // 遍历xml
                    while (event != XmlPullParser.END_DOCUMENT) {
                        // 判断事件的类型
                        switch (event) {
                            case XmlPullParser.START_TAG:
                                // Each known element name produces one entity with a fixed Chinese
                                // title, and its content is the element's text. nextText reads
                                // that text and leaves the parser on the element's END_TAG. A
                                // repeated element adds another entry, and for the three tracked
                                // names the later value overwrites the field.
                                if ("phytype".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("体质类型");
                                    entity.setContent(parser.nextText());
                                    // Constitution type text feeds the first text view.
                                    tizhi_type=entity.getContent();
                                    list.add(entity);
                                    // After nextText the parser normally sits on END_TAG, so this
                                    // nextTag call is skipped. The later name checks then see the
                                    // end tag's name, which matches none of them, so one element
                                    // gives exactly one entry.
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }
                                if ("bianzhengjieguo".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("辩证结果");
                                    entity.setContent(parser.nextText());
                                    list.add(entity);
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }
                                if ("xianzhengzhuang".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("现症状");
                                    entity.setContent(parser.nextText());
                                    // Present symptoms text feeds the second text view.
                                    tizhi_biaoxian=entity.getContent();
                                    list.add(entity);
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }
                                if ("fabingqingxiang".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("发病倾向");
                                    entity.setContent(parser.nextText());
                                    list.add(entity);
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }
                                // equals compares the whole name, so this element is distinct from
                                // fabingqingxiang and gets its own entry.
                                if ("fabingqingxiangnv".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("发病倾向(女)");
                                    entity.setContent(parser.nextText());
                                    list.add(entity);
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }
                                if ("jijietiaoyang".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("季节调养");
                                    entity.setContent(parser.nextText());
                                    // Seasonal care text feeds the third text view.
                                    tizhi_tiaoyangfangfa=entity.getContent();
                                    list.add(entity);
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }
                                // This and the later blocks only add entries to the returned list;
                                // they set no field shown on screen.
                                if ("yinshijianyi".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("饮食建议");
                                    entity.setContent(parser.nextText());
                                    list.add(entity);
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }
                                if ("qijutiaoyang".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("起居调养");
                                    entity.setContent(parser.nextText());
                                    list.add(entity);
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }
                                if ("zhuanjiajianyi".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("专家建议");
                                    entity.setContent(parser.nextText());
                                    list.add(entity);
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }
                                if ("shiliaofangan".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("食疗方案");
                                    entity.setContent(parser.nextText());
                                    list.add(entity);
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }
                                if ("jingshenxiuyang".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("精神修养");
                                    entity.setContent(parser.nextText());
                                    list.add(entity);
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }
                                if ("yundongyangsheng".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("运动养生");
                                    entity.setContent(parser.nextText());
                                    list.add(entity);
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }
                                if ("yaowutiaoyang".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("药物调养");
                                    entity.setContent(parser.nextText());
                                    list.add(entity);
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }
                                if ("jingxueyangsheng".equals(parser.getName())) {
                                    WenzhenJieguoEntity entity = new WenzhenJieguoEntity();
                                    entity.setTitle("经穴养生");
                                    entity.setContent(parser.nextText());
                                    list.add(entity);
                                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                        parser.nextTag();
                                    }
                                }

                                // A single break ends the START_TAG case after all name checks, so
                                // an unrecognized start tag just moves on to the next event.
                                break;
                        }
                        // Advances one event at a time until END_DOCUMENT; events other than
                        // START_TAG are passed over without inspection.
                        event = parser.next();
                        // Rebuilt from the whole list on every event, so after the loop it holds
                        // the string form of all parsed entries.
                        ssresult=list.toString();
                    }
                }
            } catch (MalformedURLException e) {
                // Exceptions are only logged, and the method still returns the entries added
                // before the failure. A broken document therefore yields a partial list rather
                // than null.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The result is null without network, or otherwise a list that may be empty or partial.
        return list;
    }
    //定义hander进行现行操作
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; it is the one the loader thread sends.
            if (msg.what == 1) {
                // Reads the fields the worker set; if the worker never set them, the views are
                // given empty text.
                ttf_tv_report_tizhi_type.setText(tizhi_type);
                ttf_tv_report_tizhibiaoxian_btn.setText(tizhi_biaoxian);
                ttf_tv_report_tiaoyangfangfa_btn.setText(tizhi_tiaoyangfangfa);
                // Dismissed last so the dialog stays up until all three views have been updated.
                dialog.dismiss();
            }
        }
    };
}
