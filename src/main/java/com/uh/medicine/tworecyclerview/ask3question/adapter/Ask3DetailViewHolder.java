/*
 * Binds a type-1 detail row by showing the bean's getzhengzhuang_detail text in the row's single
 * TextView.
 */
package com.uh.medicine.tworecyclerview.ask3question.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.ask3question.model.Ask3BingBean;

public class Ask3DetailViewHolder extends Ask3BasetViewHolder {

    private TextView tv_zhengzhuang_detail_content;
    private Context mContext;
    private View view;

    public Ask3DetailViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        view = itemView;
    }

    /**
     * The TextView is looked up again on every bind instead of being cached in the constructor,
     * and pos is not used.
     */
    public void bindView(final Ask3BingBean dataBean, int pos) {
        tv_zhengzhuang_detail_content = (TextView) view.findViewById(R.id.tv_zhengzhuang_detail_content);
        tv_zhengzhuang_detail_content.setText(dataBean.getzhengzhuang_detail());
    }
}
