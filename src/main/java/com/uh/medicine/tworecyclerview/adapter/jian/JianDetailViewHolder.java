/*
 * Binds a detail row (viewType 1) from a PusleResultItem by showing its zhubing and jibingyujing
 * texts in two TextViews.
 */
package com.uh.medicine.tworecyclerview.adapter.jian;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.adapter.pusle.PusleBasetViewHolder;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultItem;

public class JianDetailViewHolder extends PusleBasetViewHolder {
    private Context mContext;
    private View view;


    private TextView tv_jian_zhubing;
    private TextView tv_jian_jibingyujing;

    public JianDetailViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        this.view = itemView;
    }

    public void bindView(PusleResultItem dataBean, int pos) {

        // The views are looked up on each bind against this holder's own itemView, so the fields
        // always point at this row's views.
        tv_jian_zhubing = (TextView) view.findViewById(R.id.jian_zhubing);
        tv_jian_jibingyujing = (TextView) view.findViewById(R.id.jian_jibingyujing);
        tv_jian_zhubing.setText(dataBean.zhubing);
        tv_jian_jibingyujing.setText(dataBean.jibingyujing);

    }

}
