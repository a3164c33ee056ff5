/*
 * Adds a header holding a FilterDoctorView to a ListView and exposes that view. Its title setters
 * forward to the view's category and sort headers, and the entity argument is not used.
 */
package com.uh.medicine.widget.doctor;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.uh.medicine.R;

import butterknife.ButterKnife;

/**
 * 列表头里的筛选栏（滑出屏幕后由吸顶的筛选栏接替）
 */
public class HeaderDoctorFilterView extends AbsHeaderView<Object> {

    FilterDoctorView fakeFilterView;

    public HeaderDoctorFilterView(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(Object entity, ListView listView) {
        View view = mInflate.inflate(R.layout.header_doctor_filter_layout, listView, false);
        ButterKnife.bind(this, view);
        listView.addHeaderView(view);
    }

    public FilterDoctorView getFilterView() {
        return fakeFilterView;
    }

    /**
     * Sets the first header's title through setCateTitle.
     */
    public void setKeshiTitle(String title) {
        fakeFilterView.setCateTitle(title);
    }

    /**
     * Sets the second header's title through setSortTitle.
     */
    public void setCityTitle(String title) {
        fakeFilterView.setSortTitle(title);
    }
}
