/*
 * Adds a divider row, inflated from header_divider_layout, as a ListView header; the entity
 * argument is ignored.
 */
package com.uh.medicine.widget.doctor;

import android.app.Activity;
import android.widget.ListView;

import com.uh.medicine.R;

/**
 * 列表头里的灰色分割线
 */
public class HeaderDividerView extends AbsHeaderView<String> {

    public HeaderDividerView(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(String entity, ListView listView) {
        listView.addHeaderView(mInflate.inflate(R.layout.header_divider_layout, listView, false));
    }
}
