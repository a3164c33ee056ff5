package com.uh.medicine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uh.medicine.entity.ManagerArchivesListItemEntity;

import java.util.ArrayList;

/**
 * 档案管理界面的档案列表，行的样式同 ArchivesBoundedListAdapter
 */
public class ManagerArchivesBoundedListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<ManagerArchivesListItemEntity> mList;

    public ManagerArchivesBoundedListAdapter(Context context, ArrayList<ManagerArchivesListItemEntity> list) {
        mInflater = LayoutInflater.from(context);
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
        ManagerArchivesListItemEntity item = mList.get(position);
        return ArchivesBoundedListAdapter.row(mInflater, convertView, parent, item.getPatname(), item.getSex(),
                item.getArchivesno());
    }
}
