/*
 * Robolectric tests of three constitution report pages that load a result XML from basepath plus
 * the tizhi path and show its type, signs and care advice. One test loads from ExamApi.XML_BASE
 * and checks that every page shows the same three texts. The other test holds the request open
 * with a latch so each page is still loading. It then destroys the page and checks that its
 * loading dialog was dismissed. The latch is released in finally so the held handler can return.
 */
package com.uh.medicine.ui.activity.analyze.uinew.reportui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.ExamApi;
import com.uh.medicine.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class ReportTiaoyangActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * All three pages take the same extras and are checked the same way.
     */
    private static final Class[] PAGES = {ReportTiaoyangActivity.class, ReportFabingqingxiangActivity.class,
            ReportXianxingzhengzhuangActivity.class};

    /** Opens a constitution page as the report opens it, on the result file yangxu.xml under the given folder. */
    private static ActivityController<? extends Activity> open(Class<? extends Activity> page, String basepath) {
        Bundle bundle = new Bundle();
        bundle.putString("tizhi", "tizhi/yangxu.xml");
        bundle.putString("basepath", basepath);
        bundle.putString("patno", "P4601");
        return Robolectric.buildActivity(page, new Intent(RuntimeEnvironment.getApplication(), page).putExtras(bundle)).setup();
    }

    @Test
    public void theThreeConstitutionPagesShowTheTypeItsSignsAndItsCare() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        for (Class<? extends Activity> page : PAGES) {
            Activity activity = open(page, ExamApi.XML_BASE).get();
            Waits.until(() -> text(activity, R.id.ttf_tv_report_tizhi_type).length() > 0);
            assertEquals(page.getSimpleName(), "阳虚质", text(activity, R.id.ttf_tv_report_tizhi_type));
            assertEquals("怕冷，手足不温，喜热饮食，精神不振。", text(activity, R.id.ttf_tv_report_tizhibiaoxian_btn));
            assertEquals("夏季避免贪凉，冬季注意保暖，多晒太阳。", text(activity, R.id.ttf_tv_report_tiaoyangfangfa_btn));
        }
    }

    @Test
    public void leavingBeforeThePageHasLoadedClosesItsLoadingDialog() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        CountDownLatch loading = new CountDownLatch(1);
        // The handler blocks on the latch, so every page stays loading for the whole loop; once
        // released it answers 404 with an empty body.
        Waits.server().on("/held/tizhi/yangxu.xml", req -> {
            loading.await();
            return new StandInServer.Reply(404, "text/plain", new byte[0]);
        });
        try {
            for (Class<? extends Activity> page : PAGES) {
                // basepath plus tizhi gives /held/tizhi/yangxu.xml, the path the handler above
                // holds.
                ActivityController<? extends Activity> screen = open(page, "http://reports.example/held/");
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                screen.pause().stop().destroy();
                // The page name is the failure message, so a failure shows which page left its
                // dialog open.
                assertFalse(page.getSimpleName(), dialog.isShowing());
            }
        } finally {
            loading.countDown();
        }
    }
}
