/*
 * Shows a confirmation dialog with a given message and, on confirm, signals the test flow through
 * the supplied Handler with message 1005. Cancel only closes the dialog.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;

public class BtTipDialog {
    private Context context;
    private String test_process="";
    private Handler handler_test_process;


    public BtTipDialog(Context context,String test_process,Handler handler_test_process)
    {
        this.context=context;
        this.test_process=test_process;
        this.handler_test_process=handler_test_process;
    }

    public void Tips_RunTest(String tip_str) {
        LayoutInflater factory = LayoutInflater.from(context);
        // Inflated with a null parent because the view becomes the dialog's content.
        final View DialogView = factory.inflate(
                R.layout.btclientsruntest, null);

        TextView dialog_delete_layout_textview_name = (TextView) DialogView.findViewById(R.id.title_new_devices_runtest);
        dialog_delete_layout_textview_name.setText(tip_str);

        new AlertDialog.Builder(context).setTitle("提示信息").setView(
                        DialogView).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // "left", "compelete" and "new" all map to "left", while "right"
                                // keeps its value. The field belongs to this object, so the
                                // caller's string does not change and the new value matters only
                                // to later clicks on the same object.
                                if (test_process.equals("left")
                                        || test_process.equals("compelete") || test_process.equals("new"))
                                {
                                    test_process="left";
                                }
                                else
                                if (test_process.equals("right"))
                                {
                                }

                                // Sent on every confirm whatever test_process holds, so the
                                // message itself carries no stage information.
                                handler_test_process.sendEmptyMessage(1005);
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();
    }

}
