/*
 * Shows bound archive entries as one row per entity. getView reads the name, sex and number from
 * the item and passes them to the static row helper. ManagerArchivesBoundedListAdapter calls the
 * same helper, so both lists share one layout.
 */
package com.uh.medicine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.entity.GetArchivesListItemEntity;

import java.util.ArrayList;

/**
 * 已绑定档案列表：每行显示姓名、性别和档案号，当前档案由列表的选中状态标出
 */
public class ArchivesBoundedListAdapter extends ArrayAdapter<GetArchivesListItemEntity> {
    private LayoutInflater mInflater;

    public ArchivesBoundedListAdapter(Context context, ArrayList<GetArchivesListItemEntity> list) {
        // The resource id is 0 because getView inflates its own layout rather than ArrayAdapter's
        // default.
        super(context, 0, list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetArchivesListItemEntity item = getItem(position);
        return row(mInflater, convertView, parent, item.getPatname(), item.getSex(), item.getArchivesno());
    }

    /**
     * 填写一行档案（两个档案列表共用）
     */
    static View row(LayoutInflater inflater, View convertView, ViewGroup parent, String name, String sex, String no) {
        // The layout is inflated only when no recycled row is passed in. All three texts are
        // rewritten on every call, so a reused row always shows the current item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_bounded_archives_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.lv_bounded_archives_item_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.lv_bounded_archives_item_sex)).setText(sex);
        ((TextView) convertView.findViewById(R.id.lv_bounded_archives_item_no)).setText(no);
        return convertView;
    }
}
