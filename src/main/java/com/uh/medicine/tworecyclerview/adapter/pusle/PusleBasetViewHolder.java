/*
 * Plain ViewHolder with no fields; the detail adapter looks up child views through itemView on
 * each bind.
 */
package com.uh.medicine.tworecyclerview.adapter.pusle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 脉诊结果列表各类条目的基类
 */
public class PusleBasetViewHolder extends RecyclerView.ViewHolder {

    public PusleBasetViewHolder(View itemView) {
        super(itemView);
    }
}
