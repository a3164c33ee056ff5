/*
 * Shows a nested catalog in a RecyclerView. Each row is one MenuClassList entry from keList, and
 * under it every ZhengClassList gets a name label followed by a horizontal strip of its
 * ZhengMultipleList types. These sub-views are built in code at bind time rather than by nested
 * adapters. Tapping a type reports the three list indices plus the type's id and name to
 * WenzhenActivity.OnClickListener, and each type's selected look comes from its isSelect flag.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.WenzhenActivity;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.vo.MenuClassList;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.vo.ZhengClassList;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.vo.ZhengMultipleList;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊证型目录：每一科下列出证类，每一证类下列出可选的证型，点击证型交给 WenzhenActivity
 */
public class KeAdapter extends RecyclerView.Adapter<KeAdapter.KeViewHolder> {
    private WenzhenActivity activity;
    private ArrayList<MenuClassList> keList;

    public KeAdapter(WenzhenActivity activity, ArrayList<MenuClassList> keList) {
        this.activity = activity;
        this.keList = keList;
    }

    @Override
    public KeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeViewHolder(LayoutInflater.from(activity).inflate(R.layout.rv_item_wenzhen_ke, parent, false));
    }

    @Override
    public void onBindViewHolder(KeViewHolder holder, int position) {
        // The position is copied into final locals so the click listeners below capture the
        // indices of this bind.
        final int ke = position;
        holder.tv_ke_name.setText(keList.get(ke).getKeclassname());
        // A recycled holder still holds the views of its previous row, so they are cleared first;
        // without this, each rebind would append another copy.
        holder.ll_ke_zheng.removeAllViews();
        for (int z = 0; z < keList.get(ke).getZhengClassList().size(); z++) {
            final int zheng = z;
            ZhengClassList zhengClass = keList.get(ke).getZhengClassList().get(z);
            TextView tv_zheng_name = new TextView(activity);
            tv_zheng_name.setText(zhengClass.getZhengclassname());
            holder.ll_ke_zheng.addView(tv_zheng_name);
            LinearLayout ll_types = new LinearLayout(activity);
            List<ZhengMultipleList> types = zhengClass.getZhengMultipleList();
            for (int t = 0; t < types.size(); t++) {
                final int type = t;
                final ZhengMultipleList zhengType = types.get(t);
                // Passing ll_types as parent with attach false gives the label the strip's layout
                // params without adding it yet; it is added below.
                TextView tv_type = (TextView) LayoutInflater.from(activity).inflate(R.layout.tv_wenzhen_zheng_type, ll_types, false);
                tv_type.setText(zhengType.getTypename());
                tv_type.setSelected(zhengType.isSelect());
                tv_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing here changes zhengType's isSelect; the highlight only changes
                        // when the row is bound again after the model is updated.
                        activity.OnClickListener(ke, zheng, type, zhengType.getTypeid(), zhengType.getTypename());
                    }
                });
                ll_types.addView(tv_type);
            }
            holder.ll_ke_zheng.addView(ll_types);
        }
    }

    @Override
    public int getItemCount() {
        return keList.size();
    }

    static class KeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ke_name;
        LinearLayout ll_ke_zheng;

        KeViewHolder(View itemView) {
            super(itemView);
            tv_ke_name = (TextView) itemView.findViewById(R.id.tv_ke_name);
            ll_ke_zheng = (LinearLayout) itemView.findViewById(R.id.ll_ke_zheng);
        }
    }
}
