package com.uh.medicine.ui.activity.analyze.uinew.aquiryui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AquiryActivityTest {
    /**
     * The five box ids in answer order, so CHECKS[which - 1] maps answers 1..5.
     */
    private static final int[] CHECKS = {R.id.aquiry_list_item_check1, R.id.aquiry_list_item_check2,
            R.id.aquiry_list_item_check3, R.id.aquiry_list_item_check4, R.id.aquiry_list_item_check5};

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Waits.signIn(RuntimeEnvironment.getApplication());
    }

    /** Started as the analysis hub starts it (tile item_aquiry). */
    private AquiryActivity open(String patno) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AquiryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("patno", patno);
        bundle.putString("cure_archive_no", "A100");
        bundle.putString("urlStr", "http://www.health-app.example/tcm/xml/inquery/inqueryqustionfemale.xml");
        bundle.putString("basepath", "http://www.health-app.example/tcm/xml/");
        intent.putExtras(bundle);
        intent.putExtra("is_exam", true);
        intent.putExtra("sex", "male");
        AquiryActivity activity = Robolectric.buildActivity(AquiryActivity.class, intent).setup().get();
        // The total counter stays empty until the questions are loaded, so the test waits for it.
        Waits.until(() -> ((TextView) activity.findViewById(R.id.main_total_tx)).getText().length() > 0);
        return activity;
    }

    /** The list of page `index` as the pager shows it (page i holds questions 4i+1..4i+4 of the asset DB). */
    private static ListView page(AquiryActivity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.sb_question_list_container);
        // ViewPager also keeps neighbouring pages as children, and their order need not match page
        // index, so the page is found by its first row's number, 4 × index + 1; for example, page
        // 2 starts with 9.
        pager.setCurrentItem(index);
        for (int c = 0; c < pager.getChildCount(); c++) {
            ListView list = (ListView) pager.getChildAt(c);
            if (list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                View first = list.getAdapter().getView(0, null, list);
                if (String.valueOf(4 * index + 1).equals(((TextView) first.findViewById(R.id.aquiry_list_item_position)).getText().toString())) {
                    return list;
                }
            }
        }
        throw new AssertionError("page " + index + " not shown");
    }

    /** Ticks box `which` (1..5) of every question on a page, through the rows the list shows. */
    private static void answerPage(AquiryActivity activity, int index, int which) {
        ListView list = page(activity, index);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built fresh with no view to reuse; the test relies on a click on such a row
            // reaching the screen's answer data.
            adapter.getView(i, null, list).findViewById(CHECKS[which - 1]).performClick();
        }
    }

    private static String text(AquiryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void nineAnsweredPagesAreScoredSubmittedAndReportedAsDone() {
        AquiryActivity activity = open("P4001");
        for (int page = 0; page < 9; page++) {
            answerPage(activity, page, page == 2 ? 5 : 2);   // 气虚 page: 总是, the others: 很少
        }
        // Nine pages of four questions make 36 answered.
        assertEquals("36/36", text(activity, R.id.main_total_tx));
        activity.findViewById(R.id.question_submit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog the submit action is on the negative button.
        Button submit = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("提交分析", submit.getText().toString());
        submit.performClick();
        // Runs the work posted by the submit, which sets the result and finishes the screen.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals(100, shadowOf(activity).getResultIntent().getIntExtra("ask_process", -1));
        StandInServer server = Waits.server();
        Waits.until(() -> server.exam.exams.containsKey("P4001") && server.exam.exams.get("P4001").inquiry != null);
        JsonObject sent = JsonParser.parseString(server.last("submit_inquiry_data.php").param("physiexamdata")).getAsJsonObject();
        // The four 气虚 answers of 5 give 4 × 5 = 20, stored as the digits "5555".
        assertEquals(20, sent.getAsJsonObject("inquiryscore").get("qixu").getAsInt());
        assertEquals("5555", sent.getAsJsonObject("inquirydata").get("qixudata").getAsString());
        // 平和: its four questions (two scored in reverse) plus three answers of other pages in reverse
        assertEquals(21, sent.getAsJsonObject("inquiryscore").get("pinghe").getAsInt());
        assertEquals("1", server.last("submit_inquiry_data.php").param("physiexamtype"));
        assertEquals("气虚质", JsonParser.parseString(server.exam.exams.get("P4001").inquiry).getAsJsonObject().get("phytype").getAsString());
    }

    @Test
    public void unansweredOrUntickedQuestionsCannotBeSubmittedButTheAnswersCanBeSavedAndReopened() {
        AquiryActivity activity = open("P4002");
        answerPage(activity, 0, 4);
        ListView first = page(activity, 0);
        // Clicking a ticked box again unticks it, leaving three of the four questions answered.
        first.getAdapter().getView(0, null, first).findViewById(R.id.aquiry_list_item_check4).performClick();  // untick
        assertEquals("3", text(activity, R.id.main_error_tx));
        activity.findViewById(R.id.question_submit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("您已回答了3题(共36)题"));
        assertEquals("保存答案", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("不保存直接退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(101, shadowOf(activity).getResultCode());
        // Integer division gives 3 × 100 / 36 = 8.
        assertEquals(3 * 100 / 36, shadowOf(activity).getResultIntent().getIntExtra("ask_process", -1));
        assertNull(Waits.server().exam.exams.get("P4002"));
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("patno_A100", Context.MODE_PRIVATE)
                .getString("askresult", "");
        // The saved array keeps an entry for each of the 36 questions, answered or not.
        assertEquals(36, JsonParser.parseString(saved).getAsJsonArray().size());

        AquiryActivity again = open("P4002");
        assertEquals("3", text(again, R.id.main_error_tx));
        ListView list = page(again, 0);
        // The reopened page shows the first question unticked and the second with box 4 ticked and
        // box 2 not.
        assertFalse(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.aquiry_list_item_check4)).isChecked());
        View second = list.getAdapter().getView(1, null, list);
        assertTrue(((CheckBox) second.findViewById(R.id.aquiry_list_item_check4)).isChecked());
        assertFalse(((CheckBox) second.findViewById(R.id.aquiry_list_item_check2)).isChecked());

        again.findViewById(R.id.question_submit).performClick();
        // Dismissing goes back to answering, and the saved answers must stay as they were.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();   // answering goes on
        assertEquals(saved, RuntimeEnvironment.getApplication().getSharedPreferences("patno_A100", Context.MODE_PRIVATE)
                .getString("askresult", ""));
    }
}
