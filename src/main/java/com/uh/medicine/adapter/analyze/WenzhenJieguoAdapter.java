/*
 * Shows result entries as a list of titles that expand on click to reveal their content, rotating
 * an arrow image 90 degrees when opening and back when closing. Each bind resets the row to
 * collapsed and attaches a click listener that keeps its own open or closed flag.
 */
package com.uh.medicine.adapter.analyze;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.entity.WenzhenJieguoEntity;

import java.util.ArrayList;

public class WenzhenJieguoAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<WenzhenJieguoEntity> jieguoList;
	
	public WenzhenJieguoAdapter(Context context,ArrayList<WenzhenJieguoEntity> _jieguoList){
		mContext=context;
		mInflater=LayoutInflater.from(mContext);
		jieguoList=_jieguoList;
	}
	
	
	@Override
	public int getCount() {
		return jieguoList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.wenzhen_jieguo_show, parent, false);
			holder = new Holder(); 
			holder.tvContent=(TextView) convertView.findViewById(R.id.wenzhen_jieguo_show_content);
			holder.tvTitle=(TextView)convertView.findViewById(R.id.wenzhen_jieguo_show_title);
			holder.reTocontent=(RelativeLayout)convertView.findViewById(R.id.wenzhen_jieguo_show_tocontent);
			holder.ivRow=(ImageView)convertView.findViewById(R.id.wenzhen_jieguo_show_row);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		Holder holder1=holder;
		
		Log.w("kjieguo", jieguoList+jieguoList.get(position).getTitle());
		
		holder.tvTitle.setText(jieguoList.get(position).getTitle());
		// Every bind starts collapsed, matching the new listener's initial flag, so a recycled row
		// does not show the content of its previous position.
		holder.tvContent.setVisibility(View.GONE);
		holder.reTocontent.setOnClickListener(new View.OnClickListener() {
			// Per-listener state: true means the next click expands the row.
			private boolean isShowContent=true;
			@Override
			public void onClick(View v) {
				if (isShowContent) {
					AnimationSet set = new AnimationSet(true);
					RotateAnimation anim = new RotateAnimation(0, 90,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // 旋转角度
					// fillAfter keeps the arrow at its end angle after the 500 ms rotation, so the
					// closing rotation starts from 90 degrees.
					set.setFillAfter(true);
					set.setDuration(500); //相当于如何执行 这个动画快慢的。
					set.addAnimation(anim);
					holder1.ivRow.startAnimation(set);// 执行动画
					holder1.tvContent.setVisibility(View.VISIBLE);
					// Content text is read at click time from the list for the captured position,
					// and only when expanding.
					holder1.tvContent.setText(jieguoList.get(position).getContent());
					isShowContent=false;
				}
				else{
					AnimationSet set1 = new AnimationSet(true);
					RotateAnimation anim1 = new RotateAnimation(90, 0,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // 旋转角度
					set1.setFillAfter(true);
					set1.setDuration(500); 
					set1.addAnimation(anim1);
					holder1.ivRow.startAnimation(set1);
					holder1.tvContent.setVisibility(View.GONE);
					isShowContent=true;
				}
				
			}
		});
		// The selector background is applied on each bind, to new and recycled rows alike.
		convertView.setBackgroundResource(R.drawable.lv_selector);
		return convertView;
	}

	
	private class Holder{
		TextView tvTitle;
		TextView tvContent;
		RelativeLayout reTocontent;
		ImageView ivRow;
	}
	
}
