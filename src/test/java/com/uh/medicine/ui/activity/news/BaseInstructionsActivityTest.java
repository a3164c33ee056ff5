/*
 * Tests the news detail page. Each test opens it through its static starter from a plain host
 * activity, takes the Intent that call recorded, and builds the page from that Intent against the
 * test server. It then checks either the article's title, source and HTML body, or the toast shown
 * when the article does not exist.
 */
package com.uh.medicine.ui.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class BaseInstructionsActivityTest {
    /**
     * The article id is appended to this prefix to form the detail URL handed to the starter.
     */
    private static final String URL = "http://app.news-server.example:8183/articleapiV1_0_1/get_news_detail.php?news_id=";

    /** Starts the page as the main screen does for an advert of type "1". */
    private static BaseInstructionsActivity open(String newsId) {
        Activity main = Robolectric.setupActivity(Activity.class);
        BaseInstructionsActivity.startInstructions(main, URL + newsId, "0", newsId);
        // Robolectric records started activities without launching them, so the Intent is taken
        // from the host and the activity is built from it by hand.
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(BaseInstructionsActivity.class, started).setup().get();
    }

    @Test
    public void theNewsPageShowsTheArticle() {
        // Publishes the article on the main test server before the page opens, so the page's fetch
        // finds it.
        Waits.server().main.publishNews("6012000231499756959", "春季养肝", "中医四诊", "<p>春季宜养肝。</p>");
        BaseInstructionsActivity activity = open("6012000231499756959");
        TextView title = (TextView) activity.findViewById(R.id.tv_news_title);
        // The views are filled asynchronously, so the test waits for the title before reading the
        // source and the body.
        Waits.until(() -> "春季养肝".equals(title.getText().toString()));
        assertTrue(((TextView) activity.findViewById(R.id.tv_news_source)).getText().toString().startsWith("中医四诊"));
        assertEquals("<p>春季宜养肝。</p>", shadowOf((WebView) activity.findViewById(R.id.wv_news_content)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void anUnknownArticleIsReported() {
        // No article with id "1" is published, so the page reports it missing through a toast.
        open("1");
        Waits.until(() -> "该资讯不存在！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
