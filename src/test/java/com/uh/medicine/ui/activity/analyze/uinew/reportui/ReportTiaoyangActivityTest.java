package com.uh.medicine.ui.activity.analyze.uinew.reportui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.ExamApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class ReportTiaoyangActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theThreeConstitutionPagesShowTheTypeItsSignsAndItsCare() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        // An array of Class cannot have a generic element type, so a raw array is iterated as
        // Class<? extends Activity>.
        for (Class<? extends Activity> page : new Class[]{ReportTiaoyangActivity.class,
                ReportFabingqingxiangActivity.class, ReportXianxingzhengzhuangActivity.class}) {
            Bundle bundle = new Bundle();
            bundle.putString("tizhi", "tizhi/yangxu.xml");
            bundle.putString("basepath", ExamApi.XML_BASE);
            bundle.putString("patno", "P4601");
            Activity activity = Robolectric.buildActivity(page, new Intent(RuntimeEnvironment.getApplication(), page)
                    .putExtras(bundle)).setup().get();
            // The XML loads asynchronously, so the texts are read only after the type field is
            // filled.
            Waits.until(() -> text(activity, R.id.ttf_tv_report_tizhi_type).length() > 0);
            // The page's class name is the assertion message, so a failure shows which of the
            // three pages differs.
            assertEquals(page.getSimpleName(), "阳虚质", text(activity, R.id.ttf_tv_report_tizhi_type));
            assertEquals("怕冷，手足不温，喜热饮食，精神不振。", text(activity, R.id.ttf_tv_report_tizhibiaoxian_btn));
            assertEquals("夏季避免贪凉，冬季注意保暖，多晒太阳。", text(activity, R.id.ttf_tv_report_tiaoyangfangfa_btn));
        }
    }
}
