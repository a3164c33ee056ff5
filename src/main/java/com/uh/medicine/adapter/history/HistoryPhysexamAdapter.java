/*
 * Shows four fixed rows for a single exam result, one per examination, in this order: inquiry,
 * tongue, smell, pulse. Each row pairs a fixed icon with a status text that setState maps from the
 * entity's state code. Rows are recycled through a Holder stored as the view tag.
 */
package com.uh.medicine.adapter.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.entity.physiexam.PhysiexamResultEntity;

public class HistoryPhysexamAdapter extends BaseAdapter {

	private Context mContext;
	private PhysiexamResultEntity mEntity;
	private String mState = "无状态";
	private LayoutInflater mInflater;

	public HistoryPhysexamAdapter(Context context,
			PhysiexamResultEntity physiexamResultEntity) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mEntity = physiexamResultEntity;
	}

	public int getCount() {
		// Fixed at four to match the four cases in getView. The entity's contents never change the
		// count.
		return 4;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps "0", "1" and "3" to status texts. Null, empty or any other code leaves mState
	 * unchanged, so the previous row's text, or the initial "无状态", is returned. For example,
	 * calling with "1" and then "2" returns "已完成" both times.
	 */
	public String setState(String state) {
		if (state != null && !"".equals(state)) {
			if (state.equals("0")) {
				mState = "未检测";
			} else if (state.equals("1")) {
				mState = "已完成";
			} else if (state.equals("3")) {
				mState = "测试中";
			}
		}

		return mState;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryPhysexamAdapter.Holder holder = null;
		if (convertView == null) {

			// Passing parent with false takes layout params from parent without attaching the
			// view. The holder caches the two lookups for reuse.
			convertView = mInflater.inflate(R.layout.lv_zhongyitijian_item,
					parent, false);

			holder = new Holder();
			holder.tvState = (TextView) convertView
					.findViewById(R.id.lv_zhongyitijian_item_state);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.lv_zhongyitijian_item_iv_icon);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		switch (position) {
		case 0:
			holder.ivIcon.setBackgroundResource(R.drawable.wenzhen2);
			holder.tvState.setText(setState(mEntity.getInquirystate()));
			break;
		case 1:
			holder.ivIcon.setBackgroundResource(R.drawable.shezhen2);
			holder.tvState.setText(setState(mEntity.getTonguestate()));
			break;
		case 2:
			holder.ivIcon.setBackgroundResource(R.drawable.smellzhen1);
			holder.tvState.setText(setState(mEntity.getSmellstate()));
			break;
		case 3:
			holder.ivIcon.setBackgroundResource(R.drawable.maizhen2);
			holder.tvState.setText(setState(mEntity.getPulsestate()));
			break;
		}

		// The selector background is set on every bind, including for recycled views.
		convertView.setBackgroundResource(R.drawable.lv_selector);

		return convertView;
	}

	private class Holder {
		ImageView ivIcon;
		TextView tvState;
	}

}
