/*
 * Binds a tip row (viewType 2) by showing the item's pusleweidu text in a single TextView. The
 * parent row uses the same field for its dimension label.
 */
package com.uh.medicine.tworecyclerview.adapter.jian;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.adapter.pusle.PusleBasetViewHolder;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultItem;

public class JianTipViewHolder extends PusleBasetViewHolder {
    private Context mContext;
    private View view;

    private TextView tv_jian_tip;

    public JianTipViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        this.view = itemView;
    }

    public void bindView(PusleResultItem dataBean, int pos) {
        // The view is looked up on each bind from this holder's own itemView, so the field always
        // refers to this row's view.
        tv_jian_tip = (TextView) view.findViewById(R.id.tv_jian_tip);
        tv_jian_tip.setText(dataBean.pusleweidu);

    }

}
