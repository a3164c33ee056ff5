package com.uh.medicine.adapter.analyze.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uh.medicine.entity.SmellTestOptionEntity;

import java.util.List;

/**
 * 面诊一个类型的下拉选项
 */
public class SmellXialaAdapter extends BaseAdapter {
    private Context mContext;
    private List<SmellTestOptionEntity> mList;

    public SmellXialaAdapter(Context context, List<SmellTestOptionEntity> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getDicname());
        return convertView;
    }
}
