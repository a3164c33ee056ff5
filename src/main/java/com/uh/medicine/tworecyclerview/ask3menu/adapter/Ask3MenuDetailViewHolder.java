/*
 * Holds a type 1 detail row and shows the detail text of the bound bean; the text view is looked
 * up again on every bind.
 */
package com.uh.medicine.tworecyclerview.ask3menu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.ask3question.adapter.Ask3BasetViewHolder;
import com.uh.medicine.tworecyclerview.ask3question.model.Ask3BingBean;

public class Ask3MenuDetailViewHolder extends Ask3BasetViewHolder {

    private Context mContext;
    private View view;
    private TextView tv_zhengzhuang_detail_content;

    public Ask3MenuDetailViewHolder(Context context, View itemView) {
        super(itemView);

        this.mContext = context;
        this.view = itemView;
    }

    /**
     * The position argument is accepted for the same call shape as the parent holder but is not
     * read here.
     */
    public void bindView(final Ask3BingBean dataBean, final int pos) {
        tv_zhengzhuang_detail_content = (TextView) view.findViewById(R.id.tv_zhengzhuang_detail_content);
        tv_zhengzhuang_detail_content.setText(dataBean.getzhengzhuang_detail());
    }

}
