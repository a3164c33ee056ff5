/*
 * Binds a list of exam records to history rows in a ListView. getView inflates a row or reuses a
 * recycled one, and keeps its TextViews in a Holder stored as the view tag. Each row shows the
 * record's creation time, patient number and four per-step states. setState turns each step's
 * state string into a done or not-detected label. The report column always gets the same fixed
 * text from Physexam_Compelete.
 */
package com.uh.medicine.ui.activity.analyze.hecan.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.entity.physiexam.PhysiexamResultEntity;

import java.util.ArrayList;

/**
 * 检查历史 列表适配器
 */
public class HecanexamListAdapter extends BaseAdapter {

	private Context mContext;
 
	private LayoutInflater mInflater;
 
	private ArrayList<PhysiexamResultEntity> mList; 
	/**
	 * Shared scratch value that every setState call overwrites, so it only holds the label from
	 * the most recent call.
	 */
	private  String mState ="完成";
    /**
     * Becomes true the first time any row is bound, because Physexam_Compelete sets it without any
     * condition.
     */
    private boolean report_state = false;
    
	public HecanexamListAdapter(Context context, ArrayList<PhysiexamResultEntity> list) { 
		mContext = context;   
		mInflater = LayoutInflater.from(mContext);
		
		// The adapter keeps the caller's list itself, so changes the caller makes to it show up
		// after notifyDataSetChanged.
		mList = list;    
	}    

	@Override
	public int getCount() {
		return mList.size();
	}
  
	@Override      
	public Object getItem(int position) {
		// Returns null for every position, so callers must read row data from the list they passed
		// in, not through getItem.
		return null;    
	}  
    
	@Override     
	public long getItemId(int position) {
		// The row id is the position itself, so ids change if the list is reordered.
		return position;
	}  

	@Override    
	public View getView(int position, View convertView, ViewGroup parent) { 
		Holder holder = null;     
		// A null convertView means nothing can be recycled: inflate the row, look up its views
		// once and cache them in the tag; recycled rows reuse the cached Holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lv_hecanexam_item, parent, false);     
			holder = new Holder();       
			
			holder.tvTime = (TextView) convertView.findViewById(R.id.lv_physexam_item_time);
			holder.tvphysexamno = (TextView) convertView.findViewById(R.id.lv_bounded_archives_item_physexamno);  
			holder.tvinquiry_state = (TextView) convertView.findViewById(R.id.tv_physexam_item_inquiry_state); 
			holder.tvtongue_state = (TextView) convertView.findViewById(R.id.tv_physexam_item_tongue_state);
            holder.tvpusle_state = (TextView) convertView.findViewById(R.id.tv_physexam_item_pusle_state);        
            holder.tvvoice_state = (TextView) convertView.findViewById(R.id.tv_physexam_item_voice_state);
			holder.tvreport_state = (TextView) convertView.findViewById(R.id.tv_physexam_item_report);
			convertView.setTag(holder);     
		} else {
			holder = (Holder) convertView.getTag();   
		}
		// Every field is set again on each bind, because a recycled row still shows the values of
		// the record it showed before.
		holder.tvTime.setText(mList.get(position).getCreatetime());
		holder.tvphysexamno.setText(mList.get(position).getPatno());
		holder.tvinquiry_state.setText(setState(mList.get(position).getInquirystate()));
		holder.tvtongue_state.setText(setState(mList.get(position).getTonguestate()));
		holder.tvpusle_state.setText(setState(mList.get(position).getPulsestate()));
		// The voice column shows the record's smell state.
		holder.tvvoice_state.setText(setState(mList.get(position).getSmellstate()));
		holder.tvreport_state.setText(Physexam_Compelete(mList.get(position)));

		return convertView;       
	}  

	/**
	 * Always returns "查看报告" and sets report_state to true, whatever the four step states are; the
	 * getter calls below do not change the result.
	 */
	public String Physexam_Compelete (PhysiexamResultEntity physiexamResultEntity)  {
        String text_report_state;
		physiexamResultEntity.getInquirystate();
		physiexamResultEntity.getTonguestate();
		physiexamResultEntity.getPulsestate();
		physiexamResultEntity.getSmellstate();
        text_report_state = "查看报告";
        report_state = true;
		return text_report_state;
	  }


	private  class Holder {
		TextView tvTime;
		TextView tvphysexamno;
		TextView tvinquiry_state;
		TextView tvtongue_state;
		TextView tvpusle_state;
		TextView tvvoice_state;
		TextView tvreport_state;
	}

	/**
	 * A null or empty state becomes "未检测" and any other value becomes "完成"; the label is written
	 * to mState and then returned.
	 */
	public  String setState(String state) {
	 if(state==null||"".equals(state)) {
		 mState = "未检测";

	 } else {
		 mState = "完成";  
	 	}
	 return mState;
	}

 

}
