/*
 * Picks the image holder or the text holder for each product detail row. getItemViewType maps an
 * item's type string to 1 for "image", 0 for "text" and -1 for anything else, and
 * onCreateViewHolder inflates the image layout only for 1.
 */
package com.uh.medicine.tworecyclerview.adapter.good_detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.goodcommon.GoodDetailItem;

public class GoodDetailAdapter extends SimpleRecyclerAdapter<GoodDetailItem> {

    @Override
    public SimpleViewHolder<GoodDetailItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1, including the -1 returned for unknown strings, gets the text
        // holder, so an unrecognised item still renders as text.
        return viewType == 1 ?
                new GoodDetaiImageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_good_image_item, parent, false), this) :
                new GoodDetailTextViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_good_text_item, parent, false), this);
    }

    /**
     * 会根据所传递的position,判断该item是哪一类的条目
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        // The comparison is case-sensitive and calls equals on type, so type must be non-null, and
        // a value such as "Image" maps to -1.
        if (mListData.get(position).type.equals("text")) {
            type = 0;
        } else if (mListData.get(position).type.equals("image")) {
            type = 1;
        }

        return type;
    }


}
