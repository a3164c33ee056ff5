/*
 * Base RecyclerView adapter that owns the item list and one optional click listener; binding
 * passes each item to SimpleViewHolder.setData, and holders call back through
 * getOnItemClickListener when clicked.
 */
package com.uh.medicine.tworecyclerview.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：持有数据，点击某项时回调
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder<T>> {

    /**
     * Receives the clicked item and its adapter position.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T item, int index);
    }

    protected List<T> mListData = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;

    /**
     * Stores the given list by reference and does not notify the RecyclerView, so callers must
     * call a notify method afterwards.
     */
    public void setListData(List<T> listData) {
        mListData = listData;
    }

    public List<T> getListData() {
        return mListData;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<T> holder, int position) {
        // setData stores the item for click callbacks and then calls the subclass's refreshView.
        holder.setData(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mListData == null ? 0 : mListData.size();
    }
}
