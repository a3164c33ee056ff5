/*
 * Right-hand store list that builds every row from rv_store_item and reports each item's own
 * viewType field as its view type.
 */
package com.uh.medicine.tworecyclerview.adapter.store;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.store.StoreItem;

/**
 * 右侧店铺列表
 */
public class StoreRightAdapter extends SimpleRecyclerAdapter<StoreItem> {

    @Override
    public SimpleViewHolder<StoreItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and holder; passing this adapter lets row clicks
        // reach its item listener.
        return new StoreRightSmallSortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_store_item, parent, false), this);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the bound item, so position must be valid in mListData.
        return mListData.get(position).viewType;
    }
}
