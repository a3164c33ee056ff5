/*
 * Checks that the instructions web page, started with a URL and a crop_type extra, shows its fixed
 * title and loads the given URL into its WebView unchanged, query and fragment included.
 */
package com.uh.medicine.ui.activity.web;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class InstructionsWebActivityTest {

    @Test
    public void theInstructionsPageOpensTheArticleAlbum() {
        String url = "https://mp.weixin.qq.com/mp/appmsgalbum?action=getalbum&__biz=Mzg4MzA4MTAwMw==&scene=1&album_id=1723671345936318473&count=3#wechat_redirect";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstructionsWebActivity.class)
                .putExtra("url", url).putExtra("crop_type", "tongue");
        // setup runs create, start and resume, so the WebView has already been told to load by the
        // time its shadow is read.
        InstructionsWebActivity activity = Robolectric.buildActivity(InstructionsWebActivity.class, intent).setup().get();
        assertEquals("使用说明", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // getLastLoadedUrl records the exact string passed to loadUrl, which proves no part of the
        // URL was changed on the way.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.web_aty_web)).getLastLoadedUrl());
    }
}
