package com.uh.medicine.tworecyclerview.adapter.store;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.store.StoreBean;

/**
 * 左侧店铺分类列表，选中项高亮
 */
public class StoreLeftAdapter extends SimpleRecyclerAdapter<StoreBean> {

    private int mSelectedPosition;

    @Override
    public SimpleViewHolder<StoreBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreLeftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_store_left_item, parent, false), this);
    }

    public void setSelectedPosition(int position) {
        if (mSelectedPosition < getItemCount()) {
            mListData.get(mSelectedPosition).isSelected = false;
            notifyItemChanged(mSelectedPosition);
        }
        mListData.get(position).isSelected = true;
        notifyItemChanged(position);
        mSelectedPosition = position;
    }

    static class StoreLeftViewHolder extends SimpleViewHolder<StoreBean> {
        private final TextView tvSort;

        StoreLeftViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<StoreBean> adapter) {
            super(itemView, adapter);
            tvSort = (TextView) itemView.findViewById(R.id.tv_sort);
        }

        @Override
        protected void refreshView(StoreBean data) {
            tvSort.setText(data.storeclass);
            itemView.setBackgroundColor(data.isSelected ? Color.WHITE : 0xFFF2F2F2);
        }
    }
}
