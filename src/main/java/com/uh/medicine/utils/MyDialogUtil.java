/*
 * Builds a NoIdentificateDialog wired to a listener: dismissing closes the dialog, and confirming
 * opens LoginActivity with isMain set to true. Each getInstance call replaces all three static
 * fields, so the listener always acts on the most recently created dialog and context.
 */
package com.uh.medicine.utils;

import android.content.Context;
import android.content.Intent;

import com.uh.medicine.ui.start.LoginActivity;
import com.uh.medicine.widget.NoIdentificateDialog;

/**
 * 工具类，获取需要使用的dialog
 */
public class MyDialogUtil {
    private static Context mContext;
    private static Listener mListener;
    private static NoIdentificateDialog mDialog;

    /**
     * Creates a fresh dialog on every call; no earlier instance is reused.
     */
    public static   NoIdentificateDialog getInstance(final Context context) {
        mContext = context;
        mListener = new Listener();
        mDialog = new NoIdentificateDialog(context);
        mDialog.setDialogListener(mListener);
        return mDialog;
    }

    private static class Listener implements NoIdentificateDialog.DialogListener {

        @Override
        public void onDismiss() {
            mDialog.dismiss();
        }

        @Override
        public void onOk() {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("isMain", true);
            mContext.startActivity(intent);
        }
    }
}
