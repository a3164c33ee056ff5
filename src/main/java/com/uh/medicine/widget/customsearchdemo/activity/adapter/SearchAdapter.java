/*
 * Shows a list of Bean items in an AdapterView, each row inflated from the layout id given at
 * construction and filled with the item's title and content text. The list is kept by reference,
 * not copied, so a caller that changes it must then notify the adapter.
 */
package com.uh.medicine.widget.customsearchdemo.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.widget.customsearchdemo.activity.model.Bean;

import java.util.List;

/**
 * 搜索结果列表的适配器，每行显示 Bean 的标题和内容
 */
public class SearchAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Bean> mData;
    private int mLayoutId;

    /**
     * layoutId must contain TextViews with the ids item_search_tv_title and
     * item_search_tv_content, because getView looks both up in every row.
     */
    public SearchAdapter(Context context, List<Bean> data, int layoutId) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a null convertView causes a fresh inflate;
        // both text fields are overwritten on every call, so no old values remain.
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutId, parent, false);
        }
        Bean bean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.item_search_tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_search_tv_content)).setText(bean.getContent());
        return convertView;
    }
}
