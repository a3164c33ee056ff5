/*
 * Lists doctors and shows the empty state through an entity flagged isNoData. That entity is drawn
 * as a centred text view whose height the entity carries. Every real row opens the detail
 * activity, passing the whole entity as the "doctorinfo" extra. The constructor copies the
 * caller's list, so setData replaces only the adapter's own copy.
 */
package com.uh.medicine.adapter.doctor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.entity.doctor.DoctorEntity;
import com.uh.medicine.ui.activity.doctor.DoctorDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表：点医生进入医生详情；无数据时显示一条占满空白的提示
 */
public class DoctorAdapter extends ArrayAdapter<DoctorEntity> {
    private Context mContext;

    public DoctorAdapter(Context context, List<DoctorEntity> list) {
        // Because of this copy, clear() in setData empties only this list and never the caller's.
        super(context, 0, new ArrayList<>(list));
        this.mContext = context;
    }

    public void setData(List<DoctorEntity> list) {
        // With ArrayAdapter's default notify-on-change, clear and addAll each notify observers, so
        // the list redraws after the data is replaced.
        clear();
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DoctorEntity entity = getItem(position);
        if (entity.isNoData()) {
            TextView empty = new TextView(mContext);
            // The height comes from the entity, so the caller decides how tall the message area
            // is.
            empty.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, entity.getHeight()));
            empty.setGravity(android.view.Gravity.CENTER);
            empty.setText("暂无医生");
            return empty;
        }
        // Rows are always freshly inflated, so a recycled empty-state TextView is never used where
        // a doctor row with its child views is expected.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor, parent, false);
        ((TextView) view.findViewById(R.id.tv_doctor_name)).setText(entity.getname() + "  " + entity.getTitle());
        ((TextView) view.findViewById(R.id.tv_doctor_hospital)).setText(entity.gethospital() + "  " + entity.getdepartment());
        ((TextView) view.findViewById(R.id.tv_doctor_descripe)).setText(entity.getdesctripe());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DoctorDetailActivity.class);
                // The entity travels inside the Intent, so this overload applies only because
                // DoctorEntity is Serializable or Parcelable.
                intent.putExtra("doctorinfo", entity);
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
