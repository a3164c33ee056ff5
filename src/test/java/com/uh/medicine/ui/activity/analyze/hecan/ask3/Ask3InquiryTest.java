/*
 * Covers the third inquiry flow. Ask3MenuActivity lists complaints by category, and a complaint
 * starts Ask3ChoseAks2Activity with its diseases. A chosen disease starts
 * Ask3ChoseQuestionActivity, whose question groups hold symptoms that are ticked and submitted.
 * Each child screen is started by hand from the intent its parent recorded, and results are
 * relayed back up with receiveResult until the menu finishes. Further tests cover the detailed
 * complaint menu, an empty submission and a complaint with no diseases.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.message;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.press;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.row;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.start;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class Ask3InquiryTest {

    /** The question bank of a disease, as Ask3ChoseAks2Activity opens it. */
    private static Ask3ChoseQuestionActivity questions(String ask2, int groupCount) {
        Bundle bundle = new Bundle();
        bundle.putString("ask2", ask2);
        // The disease travels as a bundle extra named ask2; the wait on groupCount makes the
        // caller state how many groups the disease should load.
        Ask3ChoseQuestionActivity questions = start(Ask3ChoseQuestionActivity.class, new Intent().putExtras(bundle));
        RecyclerView groups = (RecyclerView) questions.findViewById(R.id.recycle_view);
        Waits.until(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == groupCount);
        return questions;
    }

    /** Opens a question group and returns its list of symptoms. */
    private static RecyclerView open(RecyclerView groups, int position) {
        // Tapping the expand control inserts the group's symptom list as the next row, so the
        // nested RecyclerView is read from position + 1 after a fresh layout.
        row(groups, position).findViewById(R.id.tv_test_expend).performClick();
        return (RecyclerView) row(groups, position + 1).findViewById(R.id.rv_test_question_fenlei_zheng);
    }

    @Test
    public void aComplaintLeadsToItsDiseaseQuestionsAndTheChosenSymptomsAreSubmitted() {
        Context app = RuntimeEnvironment.getApplication();
        Waits.server();
        new HecanProcessUtil(app).Set_Hecan_Patno("A601P01", "A601");
        Ask3MenuActivity menu = start(Ask3MenuActivity.class, new Intent());
        RecyclerView left = (RecyclerView) menu.findViewById(R.id.rv_sort_left);
        RecyclerView right = (RecyclerView) menu.findViewById(R.id.rv_sort_right);
        // The left categories load asynchronously; the right list shows the complaints of
        // whichever category is selected.
        Waits.until(() -> left.getAdapter().getItemCount() == 2);
        // Selecting category 1 and then 0 checks that the right list follows the selection each
        // time.
        row(left, 1).performClick();
        assertEquals("失眠", text(row(right, 0), R.id.tv_name));
        row(left, 0).performClick();
        assertEquals("腹胀", text(row(right, 1), R.id.tv_name));
        row(right, 0).performClick();
        Intent toAsk2 = Waits.nextStarted(menu);
        assertEquals("胃痛", toAsk2.getStringExtra("ask1"));

        Ask3ChoseAks2Activity diseases = start(Ask3ChoseAks2Activity.class, toAsk2);
        RecyclerView list = (RecyclerView) diseases.findViewById(R.id.recycle_view);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // tv_ask3_detail inserts a description row after its item, so the description sits at row
        // 1 and the next disease moves down to row 2.
        row(list, 0).findViewById(R.id.tv_ask3_detail).performClick();
        assertEquals("以上腹胃脘部近心窝处疼痛为主", text(row(list, 1), R.id.tv_zhengzhuang_detail_content));
        assertEquals("吐酸", text(row(list, 2), R.id.tv_ask3_zhengzhuang_name));
        row(list, 0).performClick();
        // The negative button confirms the disease and starts the question screen.
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent toQuestions = Waits.nextStarted(diseases);
        assertEquals("胃脘痛", toQuestions.getStringExtra("ask2"));

        Ask3ChoseQuestionActivity questions = questions("胃脘痛", 2);
        RecyclerView groups = (RecyclerView) questions.findViewById(R.id.recycle_view);
        assertEquals("疼痛性质", text(row(groups, 0), R.id.tv_test_fenlei_name));
        RecyclerView pain = open(groups, 0);
        row(pain, 0).findViewById(R.id.tv_ask3_detail).performClick();
        assertEquals("疼痛不剧烈，持续存在", text(row(pain, 1), R.id.tv_zhengzhuang_detail_content));
        row(pain, 0).performClick();
        // With group 0 expanded, its symptom list occupies position 1. The second group has
        // therefore moved from position 1 to 2, which is why open is called with 2.
        RecyclerView more = open(groups, 2);
        assertEquals("喜温喜按，得食痛减", text(row(more, 0), R.id.tv_ask3_zhengzhuang_name));
        row(more, 0).performClick();
        questions.findViewById(R.id.btn_ask3_question_submit).performClick();
        Waits.until(questions::isFinishing);

        assertEquals(101, shadowOf(questions).getResultCode());
        // Only the menu_id values of the ticked symptoms are sent, 1001 from the first group and
        // 1004 from the second, as a JSON array.
        assertEquals("[\"1001\",\"1004\"]", Waits.server().hecan.exams.get("A601P01").ask3);
        SharedPreferences hecan = app.getSharedPreferences("hecan", Context.MODE_PRIVATE);
        assertEquals("pusle", hecan.getString("hecanstep", ""));
        // This flow leaves ask2result empty, while the second inquiry flow stores its symptoms
        // there.
        assertEquals("", hecan.getString("ask2result", ""));
        shadowOf(diseases).receiveResult(toQuestions, 101, shadowOf(questions).getResultIntent());
        Waits.until(diseases::isFinishing);
        shadowOf(menu).receiveResult(toAsk2, 101, shadowOf(diseases).getResultIntent());
        Waits.until(menu::isFinishing);
        assertEquals(101, shadowOf(menu).getResultCode());
        // The relay passes through both levels, and the menu's own result intent carries
        // ask_process 11.
        assertEquals(11, shadowOf(menu).getResultIntent().getIntExtra("ask_process", 0));
    }

    @Test
    public void theDetailedMenuExplainsEachComplaintAndRelaysTheInquiryResult() {
        Waits.server();
        Ask3MenuDetailActivity menu = start(Ask3MenuDetailActivity.class, new Intent());
        RecyclerView left = (RecyclerView) menu.findViewById(R.id.rv_sort_left);
        RecyclerView right = (RecyclerView) menu.findViewById(R.id.rv_sort_right);
        Waits.until(() -> left.getAdapter() != null && left.getAdapter().getItemCount() == 2);
        // Expanding right row 1 puts its description at row 2, the same insertion rule as on the
        // disease list.
        row(right, 1).findViewById(R.id.tv_ask3_detail).performClick();
        assertEquals("脘腹胀满不适，食后加重", text(row(right, 2), R.id.tv_zhengzhuang_detail_content));
        row(left, 1).performClick();
        assertEquals("失眠", text(row(right, 0), R.id.tv_ask3_zhengzhuang_name));
        row(right, 0).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent toAsk2 = Waits.nextStarted(menu);
        assertEquals("失眠", toAsk2.getStringExtra("ask1"));
        // A result with ask_process 11 is handed in directly instead of running the lower screens,
        // so only the menu's relay is tested.
        shadowOf(menu).receiveResult(toAsk2, 101, new Intent().putExtra("ask_process", 11));
        Waits.until(menu::isFinishing);
        assertEquals(101, shadowOf(menu).getResultCode());
    }

    @Test
    public void nothingChosenIsNotSent() {
        Waits.server();
        Ask3ChoseQuestionActivity questions = questions("吐酸", 1);
        questions.findViewById(R.id.btn_ask3_question_submit).performClick();
        assertEquals("没有选择症状，请仔细选择症状！", message());
        // Waits.sent counts recorded requests that match the predicate; zero means no submit for
        // this disease left the screen.
        assertEquals(0, Waits.sent(r -> r.path.endsWith("/submit_ask3_select_question.php")
                && r.param("ask3_question").contains("吐酸")));
        assertFalse(questions.isFinishing());
    }

    @Test
    public void aComplaintWithoutDiseasesSaysSo() {
        Waits.server();
        Ask3ChoseAks2Activity diseases = start(Ask3ChoseAks2Activity.class, new Intent().putExtra("ask1", "头痛"));
        Waits.until(() -> "头痛为空".equals(ShadowToast.getTextOfLatestToast()));
        // For a complaint without diseases the list never gets an adapter; only the toast reports
        // it.
        assertNull(((RecyclerView) diseases.findViewById(R.id.recycle_view)).getAdapter());
    }
}
