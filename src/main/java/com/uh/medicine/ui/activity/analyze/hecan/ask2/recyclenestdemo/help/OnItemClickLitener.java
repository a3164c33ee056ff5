/*
 * Callback contract for a list row's tap and long press, passing the row view and its position.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.help;

import android.view.View;

public interface OnItemClickLitener
{
	void onItemClick(View view,int position);
	void onItemLongClick(View view,int position);
}
