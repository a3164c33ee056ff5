/*
 * Shared holder type that lets one adapter hold both parent and detail rows.
 */
package com.uh.medicine.tworecyclerview.testquestion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TQBasetViewHolder extends RecyclerView.ViewHolder {
	public TQBasetViewHolder(View itemView) {
		super(itemView);
	}
}
