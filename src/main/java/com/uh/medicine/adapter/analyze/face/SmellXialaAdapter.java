/*
 * Shows the options of one type in the platform's one-line layout, one dictionary name per row.
 */
package com.uh.medicine.adapter.analyze.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.uh.medicine.entity.SmellTestOptionEntity;

import java.util.List;

/**
 * 面诊一个类型的下拉选项
 */
public class SmellXialaAdapter extends ArrayAdapter<SmellTestOptionEntity> {

    public SmellXialaAdapter(Context context, List<SmellTestOptionEntity> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated only when there is no view to reuse, and the text is reset on
        // every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getDicname());
        return convertView;
    }
}
