package com.uh.medicine.ui.activity.analyze.uinew.historyui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dsw.calendar.views.GridCalendarView;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.StandInServer;
import com.uh.medicine.ui.activity.fenzhen.FenzhenReportActivity;
import com.uh.medicine.ui.activity.fenzhen.ReportFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class PhysexamHistoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The day's cell of the calendar as it shows ("15" or "15\n已测"). */
    public static TextView day(GridCalendarView calendar, int day) {
        // findViewsWithText matches by containment, so searching "5" also finds "15\n已测" and "25".
        // The loop keeps only the cell whose first line equals the day: "15".split gives "15",
        // which is not "5".
        ArrayList<View> cells = new ArrayList<>();
        calendar.findViewsWithText(cells, String.valueOf(day), View.FIND_VIEWS_WITH_TEXT);
        for (View v : cells) {
            if (((TextView) v).getText().toString().split("\n")[0].equals(String.valueOf(day))) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** The texts of a list row, joined by '|'. */
    public static String row(ListView list, int position) {
        // A fresh row view is built from the adapter with no recycled view, so its texts come
        // straight from the adapter's data.
        View v = list.getAdapter().getView(position, null, list);
        int[] ids = {R.id.lv_bounded_archives_item_physexamno, R.id.tv_physexam_item_inquiry_state, R.id.tv_physexam_item_tongue_state,
                R.id.tv_physexam_item_pusle_state, R.id.tv_physexam_item_voice_state, R.id.tv_physexam_item_report};
        StringBuilder out = new StringBuilder();
        // Every field, including the last, is followed by '|', so the six ids give strings ending
        // in '|', as the expected values do.
        for (int id : ids) {
            out.append(((TextView) v.findViewById(id)).getText()).append('|');
        }
        return out.toString();
    }

    @Test
    public void theMonthsExamsAreMarkedADayListsThemAndAnExamOpensItsReport() throws Exception {
        StandInServer server = Waits.server();
        String ss = Waits.signIn(app);
        String archivesno = server.archives.add(Waits.ACCOUNT, "patname", "李四", "sex", "男");
        String patno = ReportFixture.exam(ss, archivesno);
        ReportFixture.allTests(server, ss, patno);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // Calendar.MONTH counts from zero, hence the +1. add() rolls the year back too, so a
        // January run gives December of the year before.
        String lastMonth = String.format("%d-%02d", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        // The older exam is numbered "P" + archivesno and has no tests, which the last assertion
        // relies on.
        server.archives.addExam(archivesno, "P" + archivesno, lastMonth + "-15 09:30:00");
        // commit() writes at once, so the activity built next reads this archive number during
        // setup.
        app.getSharedPreferences("physiexam", Context.MODE_PRIVATE).edit().putString("cure_archivesno", archivesno).commit();

        PhysexamHistoryActivity history = Robolectric.buildActivity(PhysexamHistoryActivity.class).setup().get();
        GridCalendarView calendar = (GridCalendarView) history.findViewById(R.id.gridMonthView);
        ListView list = (ListView) history.findViewById(R.id.lv_physexam);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Exams load asynchronously. Today's cell shows "已测" on a second line only once they
        // arrive.
        Waits.until(() -> day(calendar, today).getText().toString().equals(today + "\n已测"));
        day(calendar, today).performClick();
        Waits.until(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(patno + "|完成|完成|完成|完成|查看报告|", row(list, 0));
        // Clicking row 0 must start the report screen for the exam made by ReportFixture.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent report = Waits.nextStarted(history);
        assertEquals(FenzhenReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(patno, report.getExtras().getString("patno"));

        ArrayList<View> arrows = new ArrayList<>();
        // The previous-month arrow has no text, so it is found by its content description.
        calendar.findViewsWithText(arrows, "上个月", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        arrows.get(0).performClick();
        Waits.until(() -> day(calendar, 15).getText().toString().equals("15\n已测"));
        // Day 16 has no exam, so the list is expected to become INVISIBLE.
        day(calendar, 16).performClick();
        Waits.until(() -> list.getVisibility() == View.INVISIBLE);
        day(calendar, 15).performClick();
        Waits.until(() -> list.getVisibility() == View.VISIBLE);
        // An exam with no tests shows 未检测 for each state and 查看结果 in place of 查看报告.
        assertEquals("P" + archivesno + "|未检测|未检测|未检测|未检测|查看结果|", row(list, 0));
    }
}
