/*
 * Shows a message dialog with a single OK button and calls an optional DialogListener when it is
 * pressed. The layout is set up on the first showDialog call. tvContent stays null until then and
 * marks that setup, so later calls only change the text and show the dialog again.
 */
package com.uh.medicine.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.uh.medicine.R;

public class NoticeDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Window mWindow;
    private DialogListener mListener;
    private TextView tvContent;

    public NoticeDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Touching outside closes the dialog without calling the listener, since only onClick notifies
     * it.
     */
    public void showDialog(String content) {
        if (tvContent == null) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_notice);
            setClickListener();
        }
        tvContent.setText(content);
        this.setCanceledOnTouchOutside(true);
        this.show();
    }

    /**
     * 设置点击监听
     */
    private void setClickListener() {
        // The dialog_notice layout must contain dialog_ok and dialog_content.
        Button btnOk = (Button) findViewById(R.id.dialog_ok);
        btnOk.setOnClickListener(this);
        tvContent =(TextView)findViewById(R.id.dialog_content);
    }

    /**
     * 调整 Dialog的位置 默认居中。
     *
     * @param left
     * @param top
     */
    private void windowDisplay(int left, int top) {
        mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = left;
        lp.y = top;
        mWindow.setAttributes(lp);
    }

    /**
     * Keeps only the first non-null listener; once one is set it cannot be replaced.
     */
    public void setDialogListener(DialogListener listener) {
        if (mListener == null) {
            this.mListener = listener;
        }
    }

    /**
     * 点击事件回调
     *
     */
    @Override
    public void onClick(View v) {
        // OK notifies the listener if there is one, then dismisses in either case.
        switch (v.getId()) {
            case R.id.dialog_ok:
                if (mListener != null) {
                    mListener.onOk();
                }
                dismiss();
                break;
        }
    }

    /**
     * Dialog的监听 *
     */
    public interface DialogListener {
        void onOk();
    }
}
