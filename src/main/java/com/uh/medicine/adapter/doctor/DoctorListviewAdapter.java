/*
 * Builds one row per recommendation group. Each row shows the group's type name, a "more" link and
 * a horizontal list of that group's doctors, filled by a HorizonListviewAdapter. Tapping "more"
 * opens DoctorListActivity with the type name. Tapping a doctor opens DoctorDetailActivity with
 * that doctor's id, name and entity. The list passed to the constructor supplies the row count and
 * is what every click handler indexes by row position.
 */
package com.uh.medicine.adapter.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.entity.doctor.DoctorCommendEntity;
import com.uh.medicine.entity.doctor.DoctorListEntity;
import com.uh.medicine.ui.activity.doctor.DoctorDetailActivity;
import com.uh.medicine.ui.activity.doctor.DoctorListActivity;
import com.uh.medicine.widget.doctor.HorizontalListView;

import java.util.ArrayList;

public class DoctorListviewAdapter extends BaseAdapter{
	
	private LayoutInflater inflater=null;
	/**
	 * Replaced by the constructor's list. getCount and both click handlers read from it.
	 */
	private ArrayList<DoctorCommendEntity> doctorcommendList=new ArrayList<DoctorCommendEntity>();
	/**
	 * Overwritten on each getView call with the current row's doctors, so it holds only the most
	 * recently built row. The click handlers read from doctorcommendList instead.
	 */
	private ArrayList<DoctorListEntity> doctorList=new ArrayList<DoctorListEntity>();
	private String[] data;
	private Context mContext;
	/**
	 * Like doctorList, this is reassigned on every getView call and refers only to the last row's
	 * adapter.
	 */
	private HorizonListviewAdapter	adapter;

	public DoctorListviewAdapter(Context context,
			final ArrayList<DoctorCommendEntity> doctorcommendList) {
		super();
		this.mContext = context;
		inflater=LayoutInflater.from(context);
		this.doctorcommendList=doctorcommendList;
	}

	public int getCount() {
		return doctorcommendList.size();
	}

	public Object getItem(int position) {
		return data[position];
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so each row gets
		// its own horizontal list and adapter.
		View view=inflater.inflate(R.layout.item_doctor_commend,null);
		TextView name=(TextView) view.findViewById(R.id.tv_name);
		TextView more=(TextView) view.findViewById(R.id.tv_more);
		name.setText(doctorcommendList.get(position).gettypename());
		doctorList=doctorcommendList.get(position).getdoctorlist();
		HorizontalListView mListView = (HorizontalListView)view.findViewById(R.id.horizontal_listview);
		adapter = new HorizonListviewAdapter(mContext,this,doctorList);
		mListView.setAdapter(adapter);
		more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,DoctorListActivity.class);
				Bundle bundle=new Bundle();
				// The extra is keyed "department_id", but the value sent is the group's type name.
				bundle.putString("department_id", doctorcommendList.get(position).gettypename());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int index,long id) {
				Intent intent=new Intent(mContext,DoctorDetailActivity.class);
				Bundle bundle=new Bundle();
				// index is the position inside the horizontal list, and the captured final
				// position picks the group. For example, row 1 with index 2 reads the third doctor
				// of the second group.
				bundle.putString("doctor_id", doctorcommendList.get(position).getdoctorlist().get(index).getdoctor_id());
				bundle.putString("doctor_name", doctorcommendList.get(position).getdoctorlist().get(index).getname());
				bundle.putParcelable("doctorinfo", (Parcelable) doctorcommendList.get(position).getdoctorlist().get(index));
				intent.putExtras(bundle);
				Toast.makeText(mContext, "选择医生"+doctorcommendList.get(position).getdoctorlist().get(index).getname(), Toast.LENGTH_SHORT).show();
				mContext.startActivity(intent);
			}
		});
		return view;
	}
}
