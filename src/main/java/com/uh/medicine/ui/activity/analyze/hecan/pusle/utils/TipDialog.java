/*
 * Shows an alert whose body is inflated from a layout, with the caller's text placed in one
 * TextView inside it. The constructor stores a context and a handler, and Tips_RunTest builds and
 * shows a new dialog on each call.
 */
package com.uh.medicine.ui.activity.analyze.hecan.pusle.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;

public class TipDialog {
	private Context context;
	private Handler handler_test_process=null;
	/**
	 * The context must be able to host a dialog, such as an Activity; a plain application context
	 * cannot show an AlertDialog.
	 */
	public TipDialog(Context context_test,Handler handler_test) {
		this.context = context_test; 
		this.handler_test_process = handler_test;
		
	}
	public void Tips_RunTest(String tip_str)
	{
		// The layout is inflated with a null parent, so its root layout parameters are ignored,
		// and AlertDialog supplies the container.
		View DialogView = LayoutInflater.from(context).inflate(R.layout.btclientsruntest, null);
		
		TextView dialog_delete_layout_textview_name = (TextView) DialogView.findViewById(R.id.title_new_devices_runtest);
		dialog_delete_layout_textview_name.setText(tip_str);
		
		// The title and button labels are fixed Chinese strings meaning prompt, confirm and
		// cancel, and show() must run on the UI thread.
		new AlertDialog.Builder(context).setTitle("提示信息").setView(DialogView)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			     
			     // AlertDialog dismisses itself after a button click, so these empty bodies just
			     // close the dialog.
			     @Override
			     public void onClick(DialogInterface dialog, int whichButton) {
			 
			  }
			  })

			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			 
			     @Override
			     public void onClick(DialogInterface dialog, int which) {
			 
			  }
			 })

			.show();
		
		
	}

}
