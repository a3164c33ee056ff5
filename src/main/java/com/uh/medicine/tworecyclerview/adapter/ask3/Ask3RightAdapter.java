/*
 * Right-hand list adapter that inflates rv_ask3_right_item for every row. It passes the new view
 * and this adapter to Ask3RightSmallSortViewHolder, whatever the view type.
 */
package com.uh.medicine.tworecyclerview.adapter.ask3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.ask3.Ask3menuItem;

/**
 * 核查问询右侧主诉列表
 */
public class Ask3RightAdapter extends SimpleRecyclerAdapter<Ask3menuItem> {

    @Override
    public SimpleViewHolder<Ask3menuItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still applies its layout params.
        return new Ask3RightSmallSortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_ask3_right_item, parent, false), this);
    }
}
