/*
 * Dialog without a title whose only content is a padded TextView showing a fixed message.
 */
package com.uh.medicine.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * 权限提示框：未授予所需权限时提示用户到设置中开启
 */
public class PermissionTipDialog extends Dialog {

    public PermissionTipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(context);
        // 16 dp converted to pixels; for example, 48 px at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText("缺少必要的权限，请在系统设置中开启后再试。");
        setContentView(text);
    }
}
