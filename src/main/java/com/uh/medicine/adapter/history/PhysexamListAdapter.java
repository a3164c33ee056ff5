/*
 * Lists exam results, one row per entity. Each row shows the creation time, patient number, four
 * examination status texts and a report label. setState turns each state code into a short text.
 * Physexam_Compelete picks the label by checking whether all four states are "1". Both helpers
 * write the instance fields mState and report_state as they go, so those fields reflect the last
 * value computed. Rows reuse a Holder kept in the view tag.
 */
package com.uh.medicine.adapter.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.entity.physiexam.PhysiexamResultEntity;

import java.util.ArrayList;

public class PhysexamListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's list is kept by reference, and getCount and getView read it directly.
	 */
	private ArrayList<PhysiexamResultEntity> mList;
	private String mState = "无状态";
	private LayoutInflater mInflater;
	/**
	 * Set by each Physexam_Compelete call. It is true only if the most recently checked entity had
	 * all four states equal to "1".
	 */
	private boolean report_state = false;

	public PhysexamListAdapter(Context context,
			ArrayList<PhysiexamResultEntity> mList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mList = mList;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.lv_physexam_item, parent,
					false);

			holder = new Holder();
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.lv_physexam_item_time);

			holder.tvphysexamno = (TextView) convertView
					.findViewById(R.id.lv_bounded_archives_item_physexamno);
			holder.tvinquiry_state = (TextView) convertView
					.findViewById(R.id.tv_physexam_item_inquiry_state);
			holder.tvtongue_state = (TextView) convertView
					.findViewById(R.id.tv_physexam_item_tongue_state);
			holder.tvpusle_state = (TextView) convertView
					.findViewById(R.id.tv_physexam_item_pusle_state);
			holder.tvvoice_state = (TextView) convertView
					.findViewById(R.id.tv_physexam_item_voice_state);
			holder.tvreport_state = (TextView) convertView
					.findViewById(R.id.tv_physexam_item_report);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Every field is rebound on each call, so a recycled row never keeps text from its
		// previous position.
		holder.tvTime.setText(mList.get(position).getCreatetime());
		holder.tvphysexamno.setText(mList.get(position).getPatno());
		holder.tvinquiry_state.setText(setState(mList.get(position)
				.getInquirystate()));
		holder.tvtongue_state.setText(setState(mList.get(position)
				.getTonguestate()));
		holder.tvpusle_state.setText(setState(mList.get(position)
				.getPulsestate()));
		// The voice text view displays the smell state.
		holder.tvvoice_state.setText(setState(mList.get(position)
				.getSmellstate()));
		holder.tvreport_state.setText(Physexam_Compelete(mList.get(position)));

		return convertView;
	}

	/**
	 * All four codes must equal "1" to get "查看报告". Any other value, for example a tongue state of
	 * "0", gives "查看结果". equals is called on each code, so a null state raises a
	 * NullPointerException here.
	 */
	public String Physexam_Compelete(PhysiexamResultEntity mList) {
		String inquirystate, Tonguestate, Puslestate, SmellState;

		inquirystate = mList.getInquirystate();
		Tonguestate = mList.getTonguestate();
		Puslestate = mList.getPulsestate();
		SmellState = mList.getSmellstate();

		String text_report_state;

		if (inquirystate.equals("1") && Tonguestate.equals("1")
				&& Puslestate.equals("1") && SmellState.equals("1")) {
			text_report_state = "查看报告";
			report_state = true;
		} else {
			text_report_state = "查看结果";
			report_state = false;
		}

		return text_report_state;
	}

	/**
	 * "1" gives "完成", and any other non-empty code gives "未检测". For null or empty input the
	 * previous mState is returned unchanged, so an empty code following a "1" still shows "完成".
	 */
	public String setState(String state) {
		if (state != null && !"".equals(state)) {
			if (state.equals("1")) {
				mState = "完成";
			} else {
				mState = "未检测";
			}
		}

		return mState;
	}

	private class Holder {

		TextView tvTime;
		TextView tvphysexamno;
		TextView tvinquiry_state;
		TextView tvtongue_state;
		TextView tvpusle_state;
		TextView tvvoice_state;
		TextView tvreport_state;

	}

}
