/*
 * Binds one Ask3menuItem into a list row. The row shows its ask1 text in the name view, or hides
 * that view entirely when ask1 is empty.
 */
package com.uh.medicine.tworecyclerview.adapter.ask3;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.ask3.Ask3menuItem;

public class Ask3RightSmallSortViewHolder extends SimpleViewHolder<Ask3menuItem> {

    /**
     * 名称要设置的控件
     */
    private final TextView textView_Name;

    /**
     * 描述要设置的控件
     */
    private final TextView textView_Content;


    public Ask3RightSmallSortViewHolder(View itemView,
                                        @Nullable SimpleRecyclerAdapter<Ask3menuItem> adapter) {
        super(itemView, adapter);

        // Both views are looked up once per holder, so refreshView can reuse them each time the
        // row is recycled for a new item.
        textView_Name = (TextView) itemView.findViewById(R.id.tv_name);

        textView_Content = (TextView) itemView.findViewById(R.id.tv_content);

    }

    /**
     * 给条目内容赋上内容
     */
    @Override
    protected void refreshView(Ask3menuItem data) {
        // ask1 must be non-null because equals is called on it. An empty value collapses the view
        // with GONE so it takes no space. The else branch has to set VISIBLE again, because a
        // recycled row may still be hidden from a previous item.
        if(data.ask1.equals("")){
            textView_Name.setVisibility(View.GONE);
        }else{
            textView_Name.setVisibility(View.VISIBLE);
            textView_Name.setText(data.ask1);
        }
    }
}
