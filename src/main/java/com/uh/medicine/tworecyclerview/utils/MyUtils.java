/*
 * Scrolls a RecyclerView so that a chosen row moves to the vertical middle of the visible rows.
 */
package com.uh.medicine.tworecyclerview.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyUtils {

    /**
     * 把第 index 项滚到列表中间
     */
    public static void moveToMiddle(RecyclerView recyclerView, int index) {
        // The cast needs a LinearLayoutManager, or it throws ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        int middle = (first + last) / 2;
        // A row that is off screen, or a list with nothing laid out (first is -1), gets a plain
        // jump with no centering.
        if (index < first || index > last || first < 0) {
            recyclerView.scrollToPosition(index);
            return;
        }
        // getChildAt takes on-screen indexes, so adapter positions are offset by first.
        View child = recyclerView.getChildAt(index - first);
        View center = recyclerView.getChildAt(middle - first);
        if (child != null && center != null) {
            // For example, with rows 10 to 20 visible, the middle is 15, so index 18 scrolls by
            // the gap between the tops of rows 18 and 15.
            recyclerView.smoothScrollBy(0, child.getTop() - center.getTop());
        }
    }
}
