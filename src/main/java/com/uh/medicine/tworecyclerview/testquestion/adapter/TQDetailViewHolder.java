/*
 * Binds a detail row by showing a TQBean's detail text.
 */
package com.uh.medicine.tworecyclerview.testquestion.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.testquestion.model.TQBean;

/**
 * 子列表项
 */
public class TQDetailViewHolder extends TQBasetViewHolder{
	private Context mContext;
	private View view;
	private TextView tv_zhengzhuang_detail_content;
	     	public TQDetailViewHolder(Context context, View itemView) {
	     		super(itemView);
	     		mContext = context;
	     		view = itemView;
	     	}

	     	public void bindView(final TQBean dataBean, final int pos) {
	     		// The text view is looked up again on each bind; the inflated row must contain
	     		// this id, or the next line throws on null.
	     		tv_zhengzhuang_detail_content =  (TextView) this.view.findViewById(R.id.tv_zhengzhuang_detail_content);
				tv_zhengzhuang_detail_content.setText(dataBean.ask2detail);
	     	}
	 }
