/*
 * A dialog with no title bar that shows a store's contact person, phone and store_ww value in the
 * shared tip layout. Callers chain the setters and must call setMessage before show(), which reads
 * three fields of the stored contact and throws if it is null. setSingle(true) hides the cancel
 * button. The confirm button with a listener set calls onPositiveClick and leaves the dialog open;
 * every other click dismisses it.
 */
package com.uh.medicine.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.bean.store.StoreContactBean;

/**
 * 店铺联系方式框：联系人、电话、旺旺
 */
public class ContactDialog extends Dialog implements View.OnClickListener {
    private String title;
    private StoreContactBean contact;
    /**
     * When true only the confirm button is shown; it defaults to false, so both buttons show.
     */
    private boolean single;
    private OnClickBottomListener onClickBottomListener;

    public ContactDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_tip_layout);
    }

    public ContactDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ContactDialog setMessage(StoreContactBean contact) {
        this.contact = contact;
        return this;
    }

    public ContactDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public ContactDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.onClickBottomListener = listener;
        return this;
    }

    @Override
    public void show() {
        ((TextView) findViewById(R.id.tv_common_dialog_tip_title)).setText(title);
        ((TextView) findViewById(R.id.tv_common_dialog_tip_content)).setText("联系人：" + contact.store_person
                + "\n电话：" + contact.store_phone + "\n旺旺：" + contact.store_ww);
        findViewById(R.id.choosepage_sure).setOnClickListener(this);
        findViewById(R.id.choosepage_cancel).setOnClickListener(this);
        // Visibility is set again on every show, so a dialog reused after setSingle(false) gets
        // its cancel button back.
        findViewById(R.id.choosepage_cancel).setVisibility(single ? View.GONE : View.VISIBLE);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Without a listener, even the confirm button just dismisses; with one, confirm does not
        // dismiss by itself, so the listener must close the dialog if it should go away.
        if (onClickBottomListener != null && v.getId() == R.id.choosepage_sure) {
            onClickBottomListener.onPositiveClick();
        } else {
            dismiss();
        }
    }

    public interface OnClickBottomListener {
        void onPositiveClick();
    }
}
