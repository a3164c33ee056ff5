/*
 * Binds a TizhiItem to a heading row, showing its name as the title and its content underneath
 * only when there is any.
 */
package com.uh.medicine.tworecyclerview.adapter.tizhi;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;

/**
 * 右侧大标题，带内容时显示在标题下
 */
public class TizhiRightBigSortViewHolder extends SimpleViewHolder<TizhiItem> {
    private final TextView tvBigSort;
    private final TextView tvContent;

    /**
     * A null adapter is allowed; the base class then ignores clicks on this row.
     */
    public TizhiRightBigSortViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<TizhiItem> adapter) {
        super(itemView, adapter);
        tvBigSort = (TextView) itemView.findViewById(R.id.tv_big_sort);
        tvContent = (TextView) itemView.findViewById(R.id.tv_content);
    }

    @Override
    protected void refreshView(TizhiItem data) {
        tvBigSort.setText(data.name);
        tvContent.setText(data.content);
        // Null or empty content sets GONE so the row takes no space for it; for example, content
        // "" leaves only the title visible.
        tvContent.setVisibility(data.content == null || data.content.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
