/*
 * A confirmation dialog with no title bar. Callers set the title, message and listener through
 * chained setters, then call show(), which copies the stored texts into the tip layout and routes
 * both bottom buttons to onClick. With no listener set, either button only dismisses the dialog.
 * With a listener set, the confirm button calls onPositiveClick and any other click calls
 * onNegtiveClick, and the dialog stays open unless the listener closes it.
 */
package com.uh.medicine.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.uh.medicine.R;

/**
 * 通用确认框：标题、内容、取消和确认
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String message;
    private OnClickBottomListener onClickBottomListener;

    /**
     * Android needs requestWindowFeature before setContentView and throws if content is already
     * added, so this order must stay.
     */
    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_tip_layout);
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.onClickBottomListener = listener;
        return this;
    }

    /**
     * Text is applied here and not in the setters, so a setter called after show() takes effect
     * only on the next show().
     */
    @Override
    public void show() {
        ((TextView) findViewById(R.id.tv_common_dialog_tip_title)).setText(title);
        ((TextView) findViewById(R.id.tv_common_dialog_tip_content)).setText(message);
        findViewById(R.id.choosepage_sure).setOnClickListener(this);
        findViewById(R.id.choosepage_cancel).setOnClickListener(this);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // The null check comes first, so a dialog without a listener closes on either button and
        // never reads the view id.
        if (onClickBottomListener == null) {
            dismiss();
        } else if (v.getId() == R.id.choosepage_sure) {
            onClickBottomListener.onPositiveClick();
        } else {
            onClickBottomListener.onNegtiveClick();
        }
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
