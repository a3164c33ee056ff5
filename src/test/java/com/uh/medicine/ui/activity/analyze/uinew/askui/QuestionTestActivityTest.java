package com.uh.medicine.ui.activity.analyze.uinew.askui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class QuestionTestActivityTest {

    @Test
    public void theOneQuestionPerPageQuestionnaireIsAnsweredAndSubmitted() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TcmAskActivity.class)
                .putExtra("patno", "P4101").putExtra("cure_archive_no", "A101");
        TcmAskActivity ask = Robolectric.buildActivity(TcmAskActivity.class, start).setup().get();
        // The first child of the content view's first child is clicked, so the test relies on the
        // male test button being first in that layout.
        ViewGroup buttons = (ViewGroup) ask.findViewById(android.R.id.content);
        ((ViewGroup) buttons.getChildAt(0)).getChildAt(0).performClick();   // 男性体质测试
        Intent next = shadowOf(ask).getNextStartedActivity();
        assertEquals("male", next.getStringExtra("sex"));

        QuestionTestActivity test = Robolectric.buildActivity(QuestionTestActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) test.findViewById(R.id.main_viewpager);
        // The pager's adapter is set only once the questions have loaded, so the count is read
        // after waiting for it.
        Waits.until(() -> pager.getAdapter() != null);
        int count = pager.getAdapter().getCount();
        assertEquals(36, count);
        for (int i = 0; i < count; i++) {
            // Each answer moves the pager on by one page, so before its click the current page
            // must equal the loop index.
            assertEquals(i, pager.getCurrentItem());
            // FragmentPagerAdapter tags each page fragment "android:switcher:<pager
            // id>:<position>", which is how the page at index i is found here.
            Fragment page = test.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":" + i);
            View view = page.getView();
            boolean tanshi = i >= 12 && i < 16;   // questions 13..16 of the asset DB are the 痰湿 ones
            view.findViewById(tanshi ? R.id.question_list_item_check5 : R.id.question_list_item_check1).performClick();
        }
        // After all 36 clicks, main_error_tx is expected to show the number of answered questions.
        assertEquals("36", ((TextView) test.findViewById(R.id.main_error_tx)).getText().toString());

        test.findViewById(R.id.question_submit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this dialog the submit action sits on the negative button, not the positive one.
        Button submit = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("提交分析", submit.getText().toString());
        submit.performClick();
        // Idling the main looper runs the work posted by the click, so the result code and intent
        // are set before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(101, shadowOf(test).getResultCode());
        assertEquals(100, shadowOf(test).getResultIntent().getIntExtra("ask_process", -1));

        StandInServer server = Waits.server();
        Waits.until(() -> server.exam.exams.containsKey("P4101") && server.exam.exams.get("P4101").inquiry != null);
        JsonObject sent = JsonParser.parseString(server.last("submit_inquiry_data.php").param("physiexamdata")).getAsJsonObject();
        // Four 痰湿 answers of option 5 give 4 × 5 = 20.
        assertEquals(20, sent.getAsJsonObject("inquiryscore").get("tanshi").getAsInt());
        // 平和: two questions scored as chosen (1), two in reverse (6 - 1)
        assertEquals(12, sent.getAsJsonObject("inquiryscore").get("pinghe").getAsInt());
        // The stored inquiry record, not only the request, must name 痰湿质 as the physical type.
        assertEquals("痰湿质", JsonParser.parseString(server.exam.exams.get("P4101").inquiry).getAsJsonObject().get("phytype").getAsString());
    }
}
