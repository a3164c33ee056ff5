/*
 * Answer-sheet grid drawn directly from the shared static list Question.result: one centered
 * number per question, green when answered and light gray when not.
 */
package com.uh.medicine.ui.activity.analyze.fragment.ask;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 答题卡：按题号显示全部题目，已答的题标为绿色
 */
public class AnswerAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // The count follows whatever list Question.result holds at the moment; the adapter keeps
        // no copy.
        return Question.result.size();
    }

    @Override
    public Object getItem(int position) {
        return Question.result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast is valid because this adapter only ever creates TextViews, so recycled views
        // are TextViews too.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 20, 0, 20);
        }
        // Numbers start at 1, so position 0 shows "1".
        tv.setText(String.valueOf(position + 1));
        tv.setBackgroundColor(Question.result.get(position).isFinishAnswer() ? Color.GREEN : Color.LTGRAY);
        return tv;
    }
}
