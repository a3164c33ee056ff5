/*
 * Adapts manager archive entities to the same row as the bound-archive list. It passes their name,
 * sex and number to ArchivesBoundedListAdapter.row, which handles inflation and recycling.
 */
package com.uh.medicine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.uh.medicine.entity.ManagerArchivesListItemEntity;

import java.util.ArrayList;

/**
 * 档案管理界面的档案列表，行的样式同 ArchivesBoundedListAdapter
 */
public class ManagerArchivesBoundedListAdapter extends ArrayAdapter<ManagerArchivesListItemEntity> {
    private LayoutInflater mInflater;

    public ManagerArchivesBoundedListAdapter(Context context, ArrayList<ManagerArchivesListItemEntity> list) {
        super(context, 0, list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ManagerArchivesListItemEntity item = getItem(position);
        // Because both adapters use the same row helper, any change to it alters both lists.
        return ArchivesBoundedListAdapter.row(mInflater, convertView, parent, item.getPatname(), item.getSex(),
                item.getArchivesno());
    }
}
