package com.uh.medicine.ui.activity.analyze.hecan.history;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dsw.calendar.views.GridCalendarView;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.HecanApi;
import com.uh.medicine.standin.StandInServer;
import com.uh.medicine.ui.activity.analyze.hecan.HecanFixture;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.HecanReportHistoryActivity;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.HecanResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.start;
import static com.uh.medicine.ui.activity.analyze.hecan.hecanreport.HecanReportActivityTest.right;
import static com.uh.medicine.ui.activity.analyze.uinew.historyui.PhysexamHistoryActivityTest.day;
import static com.uh.medicine.ui.activity.analyze.uinew.historyui.PhysexamHistoryActivityTest.row;
import static com.uh.medicine.ui.activity.fenzhen.ReportFixture.rows;
import static com.uh.medicine.ui.activity.fenzhen.ReportFixture.tab;
import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class HecanHistoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The rows of the day's list, sorted (the server lists a day's exams in no set order). */
    private static List<String> rowsOf(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(row(list, i));
        }
        // A null comparator makes List.sort use natural String order, so the assertion does not
        // depend on the order in which the server returns a day's exams.
        rows.sort(null);
        return rows;
    }

    /**
     * Finds the calendar's arrow by its content description, such as "上个月" or "下个月", and clicks
     * the first match; if no view carries that text, get(0) throws.
     */
    private static void arrow(GridCalendarView calendar, String which) {
        ArrayList<View> arrows = new ArrayList<>();
        calendar.findViewsWithText(arrows, which, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        arrows.get(0).performClick();
    }

    @Test
    public void theMonthsExamsAreMarkedADayListsThemWithTheirPartsAndAnExamOpensItsReport() throws Exception {
        StandInServer server = Waits.server();
        Waits.signIn(app);
        String archivesno = server.archives.add(Waits.ACCOUNT, "patname", "郑十", "sex", "男");
        String done = HecanFixture.newExam(archivesno);
        HecanApi.HecanExam exam = server.hecan.exams.get(done);
        // Giving the tongue, pulse and voice parts any value makes this exam's row show 完成 in all
        // four columns; the exam with only an inquiry keeps them unset and shows 未检测.
        exam.tongue = "{}";
        exam.pusle = "{}";
        exam.voice = "{}";
        HecanFixture.analysed(done, "不寐", "1301", "1303");
        String asked = HecanFixture.newExam(archivesno);
        HecanFixture.inquiry(asked, "不寐", "1302");
        String old = HecanFixture.newExam(archivesno);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // Calendar.MONTH is zero-based, hence the +1. In January, add(MONTH, -1) rolls back to
        // December of the previous year, so the time becomes YYYY-12-15 09:30:00 with that year.
        server.hecan.exams.get(old).createtime = String.format("%d-%02d-15 09:30:00", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        app.getSharedPreferences("physiexam", Context.MODE_PRIVATE).edit().putString("cure_archivesno", archivesno).commit();

        HecanHistoryActivity history = start(HecanHistoryActivity.class, new Intent());
        GridCalendarView calendar = (GridCalendarView) history.findViewById(R.id.gridMonthView);
        ListView list = (ListView) history.findViewById(R.id.lv_physexam);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The day cell reads the day number, a line break and 已测 once the month's exams are
        // loaded; clicking earlier could open an empty list.
        Waits.until(() -> day(calendar, today).getText().toString().equals(today + "\n已测"));
        day(calendar, today).performClick();
        Waits.until(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList(done + "|完成|完成|完成|完成|查看报告|", asked + "|完成|未检测|未检测|未检测|查看报告|"), rowsOf(list));

        // The adapter keeps the server's order rather than the sorted one, so the done exam's real
        // position is found from row 0.
        int position = row(list, 0).startsWith(done) ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent toReport = Waits.nextStarted(history);
        assertEquals(done, toReport.getExtras().getString("patno"));
        HecanReportHistoryActivity report = start(HecanReportHistoryActivity.class, toReport);
        RecyclerView result = right(tab(report, HecanResultFragment.class));
        Waits.until(() -> rows(result).startsWith("证候|心脾两虚;"));

        // Going back, forward and back again checks that the marks follow the shown month in both
        // directions.
        arrow(calendar, "上个月");
        Waits.until(() -> day(calendar, 15).getText().toString().equals("15\n已测"));
        arrow(calendar, "下个月");
        Waits.until(() -> day(calendar, today).getText().toString().equals(today + "\n已测"));
        arrow(calendar, "上个月");
        Waits.until(() -> day(calendar, 15).getText().toString().equals("15\n已测"));
        day(calendar, 15).performClick();
        // The count is also awaited because the list is already visible from today's two rows when
        // the 15th is clicked.
        Waits.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList(old + "|未检测|未检测|未检测|未检测|查看报告|"), rowsOf(list));
    }
}
