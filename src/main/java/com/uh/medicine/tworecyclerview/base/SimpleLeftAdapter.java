package com.uh.medicine.tworecyclerview.base;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uh.medicine.R;

/**
 * 左侧分类列表：显示每项的名称，选中项高亮
 */
public abstract class SimpleLeftAdapter<T> extends SimpleRecyclerAdapter<T> {

    private int mSelectedPosition;

    protected abstract String nameOf(T item);

    protected abstract boolean isSelected(T item);

    protected abstract void setSelected(T item, boolean selected);

    @Override
    public SimpleViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_store_left_item, parent, false);
        final TextView tvSort = (TextView) view.findViewById(R.id.tv_sort);
        return new SimpleViewHolder<T>(view, this) {
            @Override
            protected void refreshView(T data) {
                tvSort.setText(nameOf(data));
                itemView.setBackgroundColor(isSelected(data) ? Color.WHITE : 0xFFF2F2F2);
            }
        };
    }

    public void setSelectedPosition(int position) {
        if (mSelectedPosition < getItemCount()) {
            setSelected(mListData.get(mSelectedPosition), false);
            notifyItemChanged(mSelectedPosition);
        }
        setSelected(mListData.get(position), true);
        notifyItemChanged(position);
        mSelectedPosition = position;
    }
}
