/*
 * Asks the user for a permission through a two-button dialog. When the user agrees, it reports
 * back by sending the id given at construction to the given Handler, and the caller then decides
 * what to request.
 */
package com.uh.medicine.ui.activity.analyze.uinew.yinsitip;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;

public class QuanxianTipDialog {
	private Context context;
	private  Handler handler_permission ;
	private int hanlder_id=0;
	/**
	 * handler_permission must not be null, because the positive button calls it.
	 */
	public QuanxianTipDialog(Context context,Handler handler_permission,int hanlder_id ) {
		this.context=context;
		this.handler_permission=handler_permission;
		this.hanlder_id=hanlder_id;
		
	}
	
	public void Tips_RunTest(String tip_str) {

		View DialogView = LayoutInflater.from(context).inflate(R.layout.btclientsruntest, null);

		TextView dialog_delete_layout_textview_name = (TextView)DialogView.findViewById(R.id.title_new_devices_runtest);
		dialog_delete_layout_textview_name.setText(tip_str);

		new AlertDialog.Builder(context).setTitle("权限请求提示信息")
				.setView(DialogView)
				.setPositiveButton("确定授权", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Sends an empty message whose what field is hanlder_id; it is handled on
						// the looper the Handler is bound to.
						handler_permission.sendEmptyMessage(hanlder_id);

					}
				})
				.setNegativeButton("不授权不使用该功能", new DialogInterface.OnClickListener() {
					// Declining only closes the dialog and sends no message, so the caller gets no
					// signal that the user refused.
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}

		
		
				).show();

	}
	

}
