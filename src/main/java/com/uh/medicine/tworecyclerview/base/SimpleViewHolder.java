/*
 * Base holder that remembers the item last bound to it and, on click, passes that item and its
 * current adapter position to the owning adapter's listener.
 */
package com.uh.medicine.tworecyclerview.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项：显示数据，点击时交给适配器的监听
 */
public abstract class SimpleViewHolder<T> extends RecyclerView.ViewHolder {

    private T mData;

    public SimpleViewHolder(View itemView, @Nullable final SimpleRecyclerAdapter<T> adapter) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so one set after the holder was created
                // still fires; a null adapter or listener makes the click do nothing.
                if (adapter != null && adapter.getOnItemClickListener() != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the item is being removed.
                    adapter.getOnItemClickListener().onItemClick(mData, getAdapterPosition());
                }
            }
        });
    }

    /**
     * Package-private, so only classes in this package, such as
     * SimpleRecyclerAdapter.onBindViewHolder, can bind data.
     */
    void setData(T data) {
        mData = data;
        refreshView(data);
    }

    protected T getData() {
        return mData;
    }

    protected abstract void refreshView(T data);
}
