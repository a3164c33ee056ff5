/*
 * Shows one GoodDetailItem as a text row by writing its value into a single TextView. The detail
 * adapter uses this holder for every item whose type is not "image".
 */
package com.uh.medicine.tworecyclerview.adapter.good_detail;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.goodcommon.GoodDetailItem;

public class GoodDetailTextViewHolder extends SimpleViewHolder<GoodDetailItem> {

    /**
     * 详情文字要设置的控件
     */
    private final TextView textView_Content;

    public GoodDetailTextViewHolder(View itemView,
                                    @Nullable SimpleRecyclerAdapter<GoodDetailItem> adapter) {
        super(itemView, adapter);

        // The view is looked up once per holder, and refreshView reuses it for every item the row
        // is recycled to show.
        textView_Content = (TextView) itemView.findViewById(R.id.tv_good_detail);

    }

    /**
     * 给条目内容赋上内容
     */
    @Override
    protected void refreshView(GoodDetailItem data) {
        textView_Content.setText(data.value);
    }
}
