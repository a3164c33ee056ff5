/*
 * Walks the second inquiry flow end to end. WenzhenActivity lists departments and their syndrome
 * groups, and a tapped syndrome type is confirmed in a dialog. The confirmation starts
 * QuestionActivity with its zheng_id, where symptoms are explained, ticked and submitted. The test
 * then checks the result code, the answer stored on the server under the exam number, and the
 * hecan preferences. Finally it checks that the result relayed back to WenzhenActivity finishes
 * that screen as well.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.WenzhenActivity;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.recycleviewcheckboxdemo.QuestionActivity;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.dialog;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.message;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.press;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.row;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.start;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class Ask2InquiryTest {

    @Test
    public void aSyndromeTypeIsChosenItsSymptomsTickedScoredAndSubmitted() {
        Context app = RuntimeEnvironment.getApplication();
        Waits.server();
        // The exam number A602P01 is set first because the server files the submitted answer under
        // it, as the check near the end reads.
        new HecanProcessUtil(app).Set_Hecan_Patno("A602P01", "A602");
        WenzhenActivity wenzhen = start(WenzhenActivity.class, new Intent());
        // row lays the RecyclerView out so its view holders exist. In row 0, ll_ke_zheng holds a
        // heading TextView and then groups whose children are the syndrome TextViews.
        View ke = row((RecyclerView) wenzhen.findViewById(R.id.center_reclycleview), 0);
        assertEquals("内科", text(ke, R.id.tv_ke_name));
        ViewGroup zheng = (ViewGroup) ke.findViewById(R.id.ll_ke_zheng);
        assertEquals("脾胃病证", ((TextView) zheng.getChildAt(0)).getText().toString());
        TextView weitong = (TextView) ((ViewGroup) zheng.getChildAt(1)).getChildAt(0);
        assertEquals("胃痛", weitong.getText().toString());
        weitong.performClick();
        assertEquals("胃痛", message());
        // Pressing the negative button of the confirmation dialog is what starts the questions
        // screen here.
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent toQuestions = Waits.nextStarted(wenzhen);
        assertEquals("1", toQuestions.getExtras().getString("zheng_id"));

        // Robolectric only records the activity WenzhenActivity asked to start, so the test starts
        // it by hand from the same intent.
        QuestionActivity questions = start(QuestionActivity.class, toQuestions);
        RecyclerView symptoms = (RecyclerView) questions.findViewById(R.id.recyclerview);
        Waits.until(() -> symptoms.getAdapter() != null && symptoms.getAdapter().getItemCount() == 6);
        assertEquals("脘腹胀满", text(row(symptoms, 5), R.id.tv_question_name));
        row(symptoms, 2).findViewById(R.id.tv_question_jieshi).performClick();
        assertEquals("胃部有烧灼样疼痛", message());
        dialog().dismiss();
        // Ticking rows 0, 1 and 5 gives the count 3 and, in that order, the three names sent to
        // the server.
        for (int i : new int[]{0, 1, 5}) {
            row(symptoms, i).performClick();
        }
        assertEquals("3", ((TextView) questions.findViewById(R.id.tv_select_num)).getText().toString());
        questions.findViewById(R.id.btn_editor).performClick();
        Waits.until(() -> dialog() != null && "确认提交后，所选症状不能更改，是否提交？".equals(message()));
        press(DialogInterface.BUTTON_NEGATIVE);
        Waits.until(questions::isFinishing);

        assertEquals(101, shadowOf(questions).getResultCode());
        assertEquals("[\"胃痛隐隐\",\"喜温喜按\",\"脘腹胀满\"]", Waits.server().hecan.exams.get("A602P01").ask2result);
        SharedPreferences hecan = app.getSharedPreferences("hecan", Context.MODE_PRIVATE);
        assertEquals("pusle", hecan.getString("hecanstep", ""));
        assertEquals("1", hecan.getString("zheng_id", ""));
        assertTrue(hecan.getString("ask2result", "").contains("\"questionName\":\"脘腹胀满\""));
        // receiveResult delivers the question screen's result intent to WenzhenActivity as the
        // reply to toQuestions, which then finishes with the same code.
        shadowOf(wenzhen).receiveResult(toQuestions, 101, shadowOf(questions).getResultIntent());
        Waits.until(wenzhen::isFinishing);
        assertEquals(101, shadowOf(wenzhen).getResultCode());
    }
}
