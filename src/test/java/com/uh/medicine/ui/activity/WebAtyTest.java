/*
 * Robolectric test of the web page screen: it loads the URL passed in the "url" extra into its
 * WebView and finishes on back.
 */
package com.uh.medicine.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WebAtyTest {

    @Test
    public void theAdvertPageOpensItsUrlAndBackLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAty.class)
                .putExtra("url", "http://www.health-app.example/adv.html");
        WebAty activity = Robolectric.buildActivity(WebAty.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web_aty_web);
        // The shadow's last loaded URL equals the extra, so the page is opened from it unchanged.
        assertEquals("http://www.health-app.example/adv.html", shadowOf(web).getLastLoadedUrl());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
