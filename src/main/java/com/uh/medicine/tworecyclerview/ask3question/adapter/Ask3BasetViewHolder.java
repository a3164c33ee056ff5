/*
 * Base view-holder type for both parent and detail rows, so one adapter can return either kind.
 */
package com.uh.medicine.tworecyclerview.ask3question.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class Ask3BasetViewHolder extends RecyclerView.ViewHolder{

    public Ask3BasetViewHolder(View itemView) {
        super(itemView);
    }
}
