/*
 * Adapter for store goods rows: every position gets a StoreGoodsViewHolder inflated from
 * rv_store_item, and it tracks one selected position whose old and new rows are rebound when it
 * changes.
 */
package com.uh.medicine.tworecyclerview.adapter.store_goods;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.store_goods.StoreGoodsItem;

public class StoreGoodsAdapter extends SimpleRecyclerAdapter<StoreGoodsItem> {

    private int mSelectedPosition;

    @Override
    public SimpleViewHolder<StoreGoodsItem> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StoreGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_store_item, parent, false), this);

    }

    /**
     * Both rows are notified before mSelectedPosition is overwritten, because the old index is
     * needed first. It starts at 0, so the first call also rebinds row 0; selecting 5 after 2
     * rebinds rows 2 and 5.
     */
    public void setSelectedPosition(int position) {
        //刷新mSelectedPosition改变前的ViewHolder
        notifyItemChanged(mSelectedPosition);
        // 刷新新点击的ViewHolder
        notifyItemChanged(position);
        mSelectedPosition = position;
    }
}
