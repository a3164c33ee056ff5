/*
 * Binds a title row by copying the item's name into its one title TextView.
 */
package com.uh.medicine.tworecyclerview.adapter.tizhi;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;

public class TizhiRightTitleSortViewHolder extends SimpleViewHolder<TizhiItem>{

    private final TextView textView_TitleName;

    public TizhiRightTitleSortViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<TizhiItem> adapter) {
        super(itemView, adapter);
        // The view is looked up once here and reused on each rebind; a layout without
        // tv_title_name would leave it null and fail on the first bind.
        textView_TitleName = (TextView) itemView.findViewById(R.id.tv_title_name);
    }

    @Override
    protected void refreshView(TizhiItem data) {
        textView_TitleName.setText(data.name);
    }
}
