/*
 * Shows one news item. startInstructions opens the screen with only the url extra, and onCreate
 * requests that URL through HttpUtils.send2Web tagged GET_NEWS_DETAIL. The handler parses the
 * reply into ResultResponse<NewsDetail>. A missing data object gives a toast; otherwise the title,
 * the source with the formatted publish time, and the HTML body in the WebView fill the page.
 */
package com.uh.medicine.ui.activity.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uh.medicine.R;
import com.uh.medicine.base.ResultResponse;
import com.uh.medicine.model.NewsDetail;
import com.uh.medicine.utils.improve.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 资讯详情：从 url（get_news_detail.php?news_id=）取 NewsDetail，显示标题、来源和正文
 * （type 与 newsId 已含在 url 中，页面不另外使用）
 */
public class BaseInstructionsActivity extends Activity {
    /**
     * The message code that send2Web echoes back, letting the handler recognise the detail reply.
     */
    private static final int GET_NEWS_DETAIL = 1;
    private TextView tv_news_title, tv_news_source;
    private WebView wv_news_content;

    public static void startInstructions(Context context, String url, String type, String newsId) {
        Intent intent = new Intent(context, BaseInstructionsActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_instructions);
        ((TextView) findViewById(R.id.tv_title)).setText("资讯详情");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_news_title = (TextView) findViewById(R.id.tv_news_title);
        tv_news_source = (TextView) findViewById(R.id.tv_news_source);
        wv_news_content = (WebView) findViewById(R.id.wv_news_content);
        new HttpUtils(this, uHandler).send2Web(GET_NEWS_DETAIL, getIntent().getStringExtra("url"));
    }

    private Handler uHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_NEWS_DETAIL:
                    // The anonymous TypeToken subclass carries the full generic type, so Gson
                    // builds a NewsDetail inside data.
                    ResultResponse<NewsDetail> response = new Gson().fromJson(msg.obj.toString(),
                            new TypeToken<ResultResponse<NewsDetail>>() {}.getType());
                    NewsDetail news = response.data;
                    if (news == null) {
                        Toast.makeText(BaseInstructionsActivity.this, "该资讯不存在！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    tv_news_title.setText(news.title);
                    // publish_time is multiplied by 1000 to turn seconds into the milliseconds
                    // Date expects, and the result is formatted in the device's time zone.
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(news.publish_time * 1000));
                    tv_news_source.setText(news.source + "  " + time);
                    // Using news.url as the base lets relative links and images in the HTML
                    // resolve against the article's own address.
                    wv_news_content.loadDataWithBaseURL(news.url, news.content, "text/html", "UTF-8", null);
                    break;
            }
        }
    };
}
