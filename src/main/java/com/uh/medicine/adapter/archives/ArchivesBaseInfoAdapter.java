/*
 * Shows a fixed eight-row table of basic profile fields. Each row pairs a hard-coded label with
 * the value at the same index of the supplied string list, and row views are reused through a
 * Holder.
 */
package com.uh.medicine.adapter.archives;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uh.medicine.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类名称: ArchivesBaseInfoAdapter</br>
 * 类描述: ListView的Adapter</br>
 */
public class ArchivesBaseInfoAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Values by row index: name, sex, date of birth, marital status, height, weight, ethnic group
     * and region, in that order.
     */
    private ArrayList<String> mValuesList;

    private HashMap<Integer, TextView> mMap = new HashMap<Integer, TextView>();

    public ArchivesBaseInfoAdapter(Context context, ArrayList<String> valuesList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mValuesList = valuesList;
    }

    @Override
    public int getCount() {
        // The row count is fixed at eight whatever the list size, so a list with fewer than eight
        // entries throws IndexOutOfBoundsException when a missing row is bound.
        return 8;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public HashMap<Integer, TextView> getViewMap() {
        return mMap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Views are inflated and looked up only when no recycled row is offered, and every
            // bind resets both text fields.
            convertView = mInflater.inflate(R.layout.lv_archives_info_item, parent, false);
            holder = new Holder();
            holder.tvName = (TextView) convertView.findViewById(R.id.lv_archives_info_item_name);
            holder.tvValue = (TextView) convertView.findViewById(R.id.lv_archives_info_item_value);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // getCount limits positions to 0 through 7, so the default case never changes the row.
        switch (position) {
            case 0:
                holder.tvName.setText("姓名");
                holder.tvValue.setText(mValuesList.get(0));
                break;
            case 1:
                holder.tvName.setText("性别");
                holder.tvValue.setText(mValuesList.get(1));
                break;
            case 2:
                holder.tvName.setText("出生日期");
                holder.tvValue.setText(mValuesList.get(2));
                break;
            case 3:
                holder.tvName.setText("婚姻状况");
                holder.tvValue.setText(mValuesList.get(3));
                break;
            case 4:
                holder.tvName.setText("身高");
                holder.tvValue.setText(mValuesList.get(4));
                break;
            case 5:
                holder.tvName.setText("体重");
                holder.tvValue.setText(mValuesList.get(5));
                break;
            case 6:
                holder.tvName.setText("民族");
                holder.tvValue.setText(mValuesList.get(6));
                break;
            case 7:
                holder.tvName.setText("所属地区");
                holder.tvValue.setText(mValuesList.get(7));
                break;

            default:
                break;
        }

        // The background is reapplied on every bind so new and recycled rows look the same.
        convertView.setBackgroundResource(R.drawable.lv_selector);

        return convertView;
    }

    private class Holder {

        private TextView tvName;
        private TextView tvValue;
    }

}
