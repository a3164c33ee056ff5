/*
 * Tests the screen that turns a submitted third-flow inquiry into a syndrome result. One test
 * submits symptoms through Ask3DataImpl, then checks the shown analysis, the result code and what
 * is saved in the hecan preferences. The other opens an exam that has no inquiry. Both set the
 * exam number in the hecan preferences before starting, as the analyse helper does.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Replies;
import com.uh.medicine.Waits;
import com.uh.medicine.data._impl.Ask3DataImpl;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.start;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class Ask3AnalyzeResultActivityTest {

    /** Started as the wizard starts it (step 104): an empty bundle, the exam number in the "hecan" prefs. */
    private static Ask3AnalyzeResultActivity analyse(String patno) {
        new HecanProcessUtil(RuntimeEnvironment.getApplication()).Set_Hecan_Patno(patno, "A603");
        Ask3AnalyzeResultActivity activity = start(Ask3AnalyzeResultActivity.class, new Intent().putExtras(new Bundle()));
        // While loading, the result text begins with 正在, so the helper waits until that prefix is
        // gone before returning.
        Waits.until(() -> !text(activity.getWindow().getDecorView(), R.id.tv_analyze_result).startsWith("正在"));
        return activity;
    }

    @Test
    public void theInquiryIsAnalysedIntoASyndromeAndKeptForTheReport() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Replies replies = new Replies();
        // The selection is submitted directly through Ask3DataImpl with a Replies collector, so
        // the analysis has an inquiry to work on without driving the question screens.
        new Ask3DataImpl(app, replies).subAsk3Select("A603P01", "胃脘痛", "{\"ask2\":\"胃脘痛\",\"ask2list\":["
                + "{\"ask2\":\"胃痛隐隐，绵绵不休\",\"menu_id\":\"1001\"},{\"ask2\":\"胃脘灼痛，痛势急迫\",\"menu_id\":\"1002\"},"
                + "{\"ask2\":\"喜温喜按，得食痛减\",\"menu_id\":\"1004\"}]}");
        // replies.await(604) waits for the reply delivered under 604; its rs must be 0 before the
        // screen is opened.
        assertEquals(0, new JSONObject(replies.await(604)).getInt("rs"));

        Ask3AnalyzeResultActivity activity = analyse("A603P01");
        // The current symptoms appear joined with 、 in the order they were submitted: 1001, 1002,
        // then 1004.
        assertEquals("证候：脾胃虚寒\n符合度：67%\n脉象：\n舌象：\n现行病状：胃痛隐隐，绵绵不休、胃脘灼痛，痛势急迫、喜温喜按，得食痛减"
                + "\n潜在病状：神疲乏力，手足不温", text(activity.getWindow().getDecorView(), R.id.tv_analyze_result));
        activity.findViewById(R.id.btn_analyze_ok).performClick();
        assertEquals(106, shadowOf(activity).getResultCode());
        SharedPreferences hecan = app.getSharedPreferences("hecan", Context.MODE_PRIVATE);
        assertEquals("result", hecan.getString("hecanstep", ""));
        // Pressing OK stores the analysis as JSON under hecanresult and moves hecanstep to result,
        // besides setting result code 106.
        assertEquals("pwxh", new JSONObject(hecan.getString("hecanresult", "")).getString("zhenghoufilename"));
    }

    @Test
    public void anExamWithoutInquiryHasNothingToAnalyse() {
        Waits.server();
        Ask3AnalyzeResultActivity activity = analyse("A603P02");
        assertEquals("没有本次合参的问诊结果，请先完成问诊", text(activity.getWindow().getDecorView(), R.id.tv_analyze_result));
        // With nothing to analyse the OK button is disabled, so the screen cannot return a result.
        assertFalse(activity.findViewById(R.id.btn_analyze_ok).isEnabled());
    }
}
