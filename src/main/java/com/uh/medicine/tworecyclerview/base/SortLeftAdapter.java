/*
 * Base for the left category lists: subclasses supply only the label text, and this adapter
 * inflates rv_store_left_item, binds the label and paints one selected row white, with every other
 * row light gray.
 */
package com.uh.medicine.tworecyclerview.base;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uh.medicine.R;

/**
 * 左侧分类列表：每项显示分类名，选中项高亮
 */
public abstract class SortLeftAdapter<T> extends SimpleRecyclerAdapter<T> {

    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectedPosition.
     */
    private int mSelectedPosition;

    /** 该项显示的分类名 */
    protected abstract String sortName(T data);

    @Override
    public SimpleViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous holder looks up tv_sort on every refresh.
        return new SimpleViewHolder<T>(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_store_left_item, parent, false), this) {
            @Override
            protected void refreshView(T data) {
                ((TextView) itemView.findViewById(R.id.tv_sort)).setText(sortName(data));
            }
        };
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<T> holder, int position) {
        super.onBindViewHolder(holder, position);
        // The color is set on every bind because recycled rows keep their previous background.
        holder.itemView.setBackgroundColor(position == mSelectedPosition ? Color.WHITE : 0xFFF2F2F2);
    }

    /**
     * The old index is notified before the field changes; for example, moving from 0 to 3 rebinds
     * row 0 as gray and row 3 as white.
     */
    public void setSelectedPosition(int position) {
        notifyItemChanged(mSelectedPosition);
        mSelectedPosition = position;
        notifyItemChanged(position);
    }
}
