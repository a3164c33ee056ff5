/*
 * Lists answered entries in the platform's two-line layout. The first line shows the option name,
 * or the type when the option name is null. The second line shows the selected content.
 */
package com.uh.medicine.adapter.analyze.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.uh.medicine.entity.SmellAnswerEntity;

import java.util.List;

/**
 * 面诊各类型及所选内容
 */
public class SmellAdapter extends ArrayAdapter<SmellAnswerEntity> {

    public SmellAdapter(Context context, List<SmellAnswerEntity> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SmellAnswerEntity entity = getItem(position);
        // Only null falls back to the type, so an empty option name still wins and leaves a blank
        // title.
        String name = entity.getOptionname() == null ? entity.getType() : entity.getOptionname();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(entity.getSelection());
        return convertView;
    }
}
