/*
 * Bottom-anchored dialog with year, month and day wheels for picking a date between two
 * timestamps. The constructor fixes the year range from the bounds, and show() places the wheels
 * on a parsed date. A change to the year or month recomputes how many days the day wheel offers.
 * Confirm rebuilds a midnight timestamp from the wheels, clamps it into the bounds and passes it
 * to the callback, and any click dismisses the dialog.
 */
package com.uh.medicine.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.uh.medicine.R;

import java.util.Calendar;

/**
 * 日期选择对话框：年、月、日三个滚轮，范围为开始和结束时间之间，确定后回调所选日期的时间戳
 */
public class CustomDatePicker implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback mCallback;
    /**
     * Bounds in the default time zone; only their years limit the wheels, while the full instants
     * are applied by clamp.
     */
    private final Calendar mBegin = Calendar.getInstance(), mEnd = Calendar.getInstance();
    private final Dialog mDialog;
    private final NumberPicker mYear, mMonth, mDay;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        mBegin.setTimeInMillis(beginTimestamp);
        mEnd.setTimeInMillis(endTimestamp);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_date_picker);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
        mYear = (NumberPicker) mDialog.findViewById(R.id.dpv_year);
        mMonth = (NumberPicker) mDialog.findViewById(R.id.dpv_month);
        mDay = (NumberPicker) mDialog.findViewById(R.id.dpv_day);
        mYear.setMinValue(mBegin.get(Calendar.YEAR));
        mYear.setMaxValue(mEnd.get(Calendar.YEAR));
        // The month wheel spans 1 to 12 even in the first or last year, so dates outside the
        // bounds can be dialed; clamp pulls them back on confirm.
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mDay.setMinValue(1);
        // The day wheel gets no listener because its value does not change the number of days.
        mYear.setOnValueChangedListener(this);
        mMonth.setOnValueChangedListener(this);
        setCanShowAnim(true);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void setScrollLoop(boolean canLoop) {
        mYear.setWrapSelectorWheel(canLoop);
        mMonth.setWrapSelectorWheel(canLoop);
        mDay.setWrapSelectorWheel(canLoop);
    }

    public void setCanShowAnim(boolean canShowAnim) {
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setWindowAnimations(canShowAnim ? R.style.AnimBottom : 0);
        }
    }

    /**
     * 以 yyyy-MM-dd 格式的日期为初始选中项显示
     */
    public void show(String dateStr) {
        Calendar c = Calendar.getInstance();
        // A string that fails to parse yields 0, which clamp raises to the begin timestamp
        // whenever that is positive.
        c.setTimeInMillis(clamp(DateFormatUtils.str2Long(dateStr, false)));
        mYear.setValue(c.get(Calendar.YEAR));
        mMonth.setValue(c.get(Calendar.MONTH) + 1);
        // The day maximum is set before the day value, so the value is applied against the length
        // of the chosen month.
        updateDays();
        mDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        mDialog.show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateDays();
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months are zero based, hence the minus one, and clear leaves the time at
        // midnight. Example: February of a leap year gives 29 days and April gives 30.
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private long clamp(long timestamp) {
        return Math.max(mBegin.getTimeInMillis(), Math.min(mEnd.getTimeInMillis(), timestamp));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            Calendar c = Calendar.getInstance();
            c.clear();
            // Because of clear, the result is midnight of the chosen date; clamp then keeps it
            // between begin and end.
            c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
            mCallback.onTimeSelected(clamp(c.getTimeInMillis()));
        }
        mDialog.dismiss();
    }
}
