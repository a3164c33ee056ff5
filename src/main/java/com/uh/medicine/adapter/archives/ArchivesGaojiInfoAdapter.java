/*
 * Shows a fixed eleven-row table of extended profile fields: identity document, insurance number,
 * occupation, workplace, address, phone, high and low blood pressure, blood glucose and blood
 * type. Each row shows a hard-coded label with the string at the same index of the supplied list,
 * except the first row, whose value is fixed text.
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

/**
 * 类名称: ArchivesGaojiInfoAdapter</br>
 * 类描述: ListView的Adapter</br>
 */
public class ArchivesGaojiInfoAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Must hold at least eleven entries, since every row reads its own index, the first row
     * included.
     */
    private ArrayList<String> mValuesList;

    public ArchivesGaojiInfoAdapter(Context context, ArrayList<String> valuesList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mValuesList = valuesList;
    }

    @Override
    public int getCount() {
        // The row count is fixed at eleven regardless of the list size.
        return 11;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_archives_info_item, parent, false);
            holder = new Holder();
            holder.tvName = (TextView) convertView.findViewById(R.id.lv_archives_info_item_name);
            holder.tvValue = (TextView) convertView.findViewById(R.id.lv_archives_info_item_value);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The list value is set before the switch so that row 0 can overwrite it: that row reads
        // index 0 but then shows the fixed document type 身份证 (identity card) instead.
        holder.tvValue.setText(mValuesList.get(position));

        // Rows 1 to 10 only set their label and keep the value from the list.
        switch (position) {
            case 0:
                holder.tvName.setText("证件类型");
                holder.tvValue.setText("身份证");
                break;
            case 1:
                holder.tvName.setText("证件号");
                break;
            case 2:
                holder.tvName.setText("医保号");
                break;
            case 3:
                holder.tvName.setText("职业");
                break;
            case 4:
                holder.tvName.setText("工作单位");
                break;
            case 5:
                holder.tvName.setText("地址");
                break;
            case 6:
                holder.tvName.setText("联系电话");
                break;
            case 7:
                holder.tvName.setText("血压(高)");
                break;
            case 8:
                holder.tvName.setText("血压(低)");
                break;
            case 9:
                holder.tvName.setText("血糖");
                break;
            case 10:
                holder.tvName.setText("血型");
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
