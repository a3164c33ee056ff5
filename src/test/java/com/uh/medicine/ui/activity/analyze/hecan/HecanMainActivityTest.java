/*
 * Tests the older wizard, HecanMainActivity, reusing answer and prompt from
 * HecanMainNewActivityTest. It answers the ask2 inquiry screen with code 101 and the pulse screen
 * with code 103. After each answer it checks the next prompt and the step marks, where ✓ is done,
 * ● is current and ○ is pending. It then checks that the pulse-analysis and result buttons open
 * their screens, the first with the exam's patno as an extra.
 */
package com.uh.medicine.ui.activity.analyze.hecan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.WenzhenActivity;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.HecanReportActivity;
import com.uh.medicine.ui.activity.analyze.hecan.pusle.HecanPusleActivity;
import com.uh.medicine.ui.activity.analyze.hecan.pusle.HecanPusleFuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static com.uh.medicine.ui.activity.analyze.hecan.HecanMainNewActivityTest.answer;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanMainNewActivityTest.prompt;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.dialog;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.press;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.start;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.steps;
import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class HecanMainActivityTest {

    @Test
    public void theOldWizardStartsWithTheAsk2InquiryAndGoesOnToThePulse() {
        // Called only to set up the server; unlike the new-wizard tests, there is no sign-in here.
        Waits.server();
        HecanMainActivity wizard = start(HecanMainActivity.class, new Intent());
        // The first dialog is dismissed without pressing any button, leaving the new-test button
        // to begin the inquiry.
        dialog().dismiss();
        wizard.findViewById(R.id.btn_newtest).performClick();
        answer(wizard, WenzhenActivity.class, 101);
        // After the inquiry the wizard has stored the archive number in the "hecan" prefs; the ""
        // default makes a missing key fail the comparison.
        assertEquals("186309021022", RuntimeEnvironment.getApplication().getSharedPreferences("hecan", Context.MODE_PRIVATE)
                .getString("hecanarchivesno", ""));
        assertEquals("下一步：脉诊", prompt());
        // After the inquiry, one mark is ticked and the pulse step is current.
        assertEquals("✓●○○○○", steps(wizard));
        // The positive button leads to the pulse screen, which is answered on the next line.
        press(DialogInterface.BUTTON_POSITIVE);
        answer(wizard, HecanPusleFuActivity.class, 103);
        assertEquals("下一步：舌诊", prompt());
        assertEquals("✓✓●○○○", steps(wizard));

        wizard.findViewById(R.id.btn_pusleanalyze).performClick();
        // The older pulse screen receives the exam's patno as an extra.
        Intent older = Waits.nextStarted(wizard);
        assertEquals(HecanPusleActivity.class.getName(), older.getComponent().getClassName());
        assertEquals("136021652101P71", older.getExtras().getString("patno"));
        wizard.findViewById(R.id.btn_result).performClick();
        assertEquals(HecanReportActivity.class.getName(), Waits.nextStarted(wizard).getComponent().getClassName());
    }
}
