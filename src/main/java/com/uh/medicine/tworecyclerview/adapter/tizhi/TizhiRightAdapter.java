/*
 * Picks a row layout and view holder from each item's viewType field. Types 3 and 4 give the
 * inquiry chart row, 0 the big sort row and 2 the title row. Any other value gives the small sort
 * row.
 */
package com.uh.medicine.tworecyclerview.adapter.tizhi;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;

public class TizhiRightAdapter extends SimpleRecyclerAdapter<TizhiItem> {

    @Override
    public SimpleViewHolder<TizhiItem> onCreateViewHolder(ViewGroup parent, int viewType) {

            //体质图
        if(viewType == 3)
        {
            return new TizhiRightInquiryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_right_inquiry_sort, parent, false), this);
        }
        else if(viewType == 4)
        {
            return new TizhiRightInquiryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_right_inquiry_sort, parent, false), this);
        }
            //大标题位置item
        if (viewType == 0) {
            return new TizhiRightBigSortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_right_big_sort, parent, false), this);
        } else if (viewType == 2)//标题
        {
            return new TizhiRightTitleSortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_right_title_sort, parent, false), this);
        }

        // Fallback for every type not matched above, for example 1 or 5.
        return new TizhiRightSmallSortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_right_small_sort, parent, false), this);
    }


    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the bound item, so mListData must hold an item at this
        // position; RecyclerView passes the value on to onCreateViewHolder.
        return mListData.get(position).viewType;
    }
}
