/*
 * Adds a ListView header that holds a non-scrolling grid with one cell per featured doctor, built
 * from the list passed to getView.
 */
package com.uh.medicine.widget.doctor;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.uh.medicine.R;
import com.uh.medicine.entity.doctor.TopDoctorEntity;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 列表头里的推荐名医
 */
public class HeaderChannelView extends AbsHeaderView<List<TopDoctorEntity>> {

    FixedGridView gvChannel;

    public HeaderChannelView(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(List<TopDoctorEntity> list, ListView listView) {
        View view = mInflate.inflate(R.layout.header_channel_layout, listView, false);
        // Binding runs before gvChannel is used.
        ButterKnife.bind(this, view);
        List<String> names = new ArrayList<>();
        for (TopDoctorEntity e : list) {
            // Each cell shows the doctor's name and department on two lines, in list order.
            names.add(e.getName() + "\n" + e.getDepartment());
        }
        gvChannel.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
        listView.addHeaderView(view);
    }
}
