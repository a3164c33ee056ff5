package com.uh.medicine.adapter.analyze.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uh.medicine.entity.SmellAnswerEntity;

import java.util.List;

/**
 * 面诊各类型及所选内容
 */
public class SmellAdapter extends BaseAdapter {
    private Context mContext;
    private List<SmellAnswerEntity> mList;

    public SmellAdapter(Context context, List<SmellAnswerEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SmellAnswerEntity entity = mList.get(position);
        String name = entity.getOptionname() == null ? entity.getType() : entity.getOptionname();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(entity.getSelection());
        return convertView;
    }
}
