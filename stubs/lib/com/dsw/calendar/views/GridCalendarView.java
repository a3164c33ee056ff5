/*
 * Stand-in for the app's fork of CalendarComponent's GridCalendarView (com.dsw.calendar, not on Maven Central):
 * a title bar with the shown month between a previous and a next arrow, above the MonthView of that month. The
 * arrows change select_year/select_month, redraw and then call the caller's ILeftClick/IRightClick; update_view()
 * redraws the month with the notes of the list given to setCalendarInfos (the caller keeps adding to it).
 */
package com.dsw.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dsw.calendar.component.MonthView;
import com.dsw.calendar.entity.CalendarInfo;

import java.util.Calendar;
import java.util.List;

/**
 * Keeps the shown month in select_year and select_month. It redraws the title and MonthView after
 * every change of month and after setCalendarInfos, and calls the caller's listener only after
 * that redraw.
 */
public class GridCalendarView extends LinearLayout {

    public interface ILeftClick {
        void onClickOnLeft();
    }

    public interface IRightClick {
        void onClickOnRight();
    }

    public int select_year;
    public int select_month;
    private final TextView title;
    private final MonthView monthView;
    private List<CalendarInfo> calendarInfos;
    private ILeftClick leftClick;
    private IRightClick rightClick;

    public GridCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        select_year = now.get(Calendar.YEAR);
        select_month = now.get(Calendar.MONTH) + 1;
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        TextView left = arrow(context, "<", "上个月");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        TextView right = arrow(context, ">", "下个月");
        bar.addView(left);
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(right);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(-1);
                if (leftClick != null) {
                    leftClick.onClickOnLeft();
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(1);
                if (rightClick != null) {
                    rightClick.onClickOnRight();
                }
            }
        });
        update_view();
    }

    private static TextView arrow(Context context, String text, String description) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setContentDescription(description);
        tv.setPadding(32, 16, 32, 16);
        return tv;
    }

    private void move(int months) {
        // Counts months from year zero, so the move wraps across years. For example, month 12 of
        // year Y plus 1 gives Y*12+12, which is year Y+1, month 1.
        int index = select_year * 12 + select_month - 1 + months;
        select_year = index / 12;
        select_month = index % 12 + 1;
        update_view();
    }

    public void setCalendarInfos(List<CalendarInfo> calendarInfos) {
        this.calendarInfos = calendarInfos;
        update_view();
    }

    public void setDateClick(MonthView.IDateClick dateClick) {
        monthView.setDateClick(dateClick);
    }

    public void setLeftClick(ILeftClick leftClick) {
        this.leftClick = leftClick;
    }

    public void setRightClick(IRightClick rightClick) {
        this.rightClick = rightClick;
    }

    public void update_view() {
        title.setText(select_year + "年" + select_month + "月");
        monthView.show(select_year, select_month, calendarInfos);
    }
}
