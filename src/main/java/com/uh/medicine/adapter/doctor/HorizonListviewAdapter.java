/*
 * Binds recommended doctor entities to card views, inflating a new card for every position. Each
 * card shows the name in one text and the title and hospital in another.
 */
package com.uh.medicine.adapter.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.entity.doctor.DoctorListEntity;

import java.util.ArrayList;

/**
 * 一类推荐医生的横向卡片：姓名、职称、医院
 */
public class HorizonListviewAdapter extends ArrayAdapter<DoctorListEntity> {
    private Context mContext;

    public HorizonListviewAdapter(Context context, DoctorListviewAdapter parent, ArrayList<DoctorListEntity> list) {
        super(context, 0, list);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The hospital text joins title and hospital with "\n", so title "主任医师" and hospital "X"
        // appear on two lines in one TextView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_card, parent, false);
        DoctorListEntity doctor = getItem(position);
        ((TextView) view.findViewById(R.id.tv_doctor_name)).setText(doctor.getname());
        ((TextView) view.findViewById(R.id.tv_doctor_hospital)).setText(doctor.gettitle() + "\n" + doctor.gethospital());
        return view;
    }
}
