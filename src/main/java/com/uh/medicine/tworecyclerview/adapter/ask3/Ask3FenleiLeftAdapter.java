package com.uh.medicine.tworecyclerview.adapter.ask3;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.ask3.Ask3menuBean;

/**
 * 核查问询左侧分类列表，选中项高亮
 */
public class Ask3FenleiLeftAdapter extends SimpleRecyclerAdapter<Ask3menuBean> {

    private int mSelectedPosition;

    @Override
    public SimpleViewHolder<Ask3menuBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Ask3LeftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_store_left_item, parent, false), this);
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

    static class Ask3LeftViewHolder extends SimpleViewHolder<Ask3menuBean> {
        private final TextView tvSort;

        Ask3LeftViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<Ask3menuBean> adapter) {
            super(itemView, adapter);
            tvSort = (TextView) itemView.findViewById(R.id.tv_sort);
        }

        @Override
        protected void refreshView(Ask3menuBean data) {
            tvSort.setText(data.fenlei);
            itemView.setBackgroundColor(data.isSelected ? Color.WHITE : 0xFFF2F2F2);
        }
    }
}
