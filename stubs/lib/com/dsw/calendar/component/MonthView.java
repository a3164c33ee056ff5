/*
 * Stand-in for CalendarComponent's MonthView (com.dsw.calendar, not on Maven Central): the grid of one month,
 * a row per week (Sunday first) of day cells; a day with notes shows them under its number. Tapping a day calls
 * the IDateClick.
 */
package com.dsw.calendar.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dsw.calendar.entity.CalendarInfo;

import java.util.Calendar;
import java.util.List;

/**
 * Lays out one month as rows of seven equal-width TextViews, Sunday first, and pads the last week
 * with blank cells. Days that have notes turn red and list each distinct note once.
 */
public class MonthView extends LinearLayout {

    public interface IDateClick {
        void onClickOnDate(int year, int month, int day);
    }

    private IDateClick dateClick;

    public MonthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setDateClick(IDateClick dateClick) {
        this.dateClick = dateClick;
    }

    /** Draws the month (1-12) of the year with the notes of its days. */
    public void show(final int year, final int month, List<CalendarInfo> infos) {
        removeAllViews();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < first + days || cell % 7 != 0; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setMinHeight(96);
            final int day = cell - first + 1;
            if (day >= 1 && day <= days) {
                StringBuilder text = new StringBuilder(String.valueOf(day));
                if (infos != null) {
                    for (CalendarInfo info : infos) {
                        if (info.year == year && info.month == month && info.day == day
                                && text.indexOf("\n" + info.des) < 0) {
                            text.append('\n').append(info.des);
                            tv.setTextColor(Color.RED);
                        }
                    }
                }
                tv.setText(text);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dateClick != null) {
                            dateClick.onClickOnDate(year, month, day);
                        }
                    }
                });
            }
            week.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
