package com.uh.medicine.ui.activity.analyze.hecan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uh.medicine.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers for the combined-diagnosis screens: starting one, a list's rows, texts, the latest dialog. */
public final class HecanViews {
    private HecanViews() {
    }

    /** Starts the screen with the intent its caller made. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Copies the intent so setClass leaves the caller's intent unchanged. setup() runs create,
        // start and resume, so the views exist on return.
        return Robolectric.buildActivity(type, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Lays the list out on a phone-sized screen and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView binds rows only when laid out. At an exact 480 by 4000 pixels, every row
        // that fits gets a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // A row lying past the 4000-pixel height has no holder, so this throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The latest dialog, showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one. Returning null lets Waits.until poll for a new
        // dialog.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The message of the latest dialog. */
    public static String message() {
        return text(dialog().getWindow().getDecorView(), android.R.id.message);
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the latest dialog. */
    public static void press(int which) {
        Dialog dialog = dialog();
        // Screens use both the framework and the support AlertDialog. Any other dialog fails the
        // cast.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        }
    }

    /** The wizard's step bar as shown: ✓ a step done, ● the current one, ○ one not reached. */
    public static String steps(Activity wizard) {
        ViewGroup bar = (ViewGroup) wizard.findViewById(R.id.stepview);
        // Drawables loaded from one resource share a constant state, so icons are matched by
        // identity.
        Drawable.ConstantState done = ContextCompat.getDrawable(wizard, R.drawable.complted).getConstantState();
        Drawable.ConstantState current = ContextCompat.getDrawable(wizard, R.drawable.attention).getConstantState();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Index 1 is the top compound drawable. A child without one throws.
            Drawable.ConstantState icon = ((TextView) bar.getChildAt(i)).getCompoundDrawables()[1].getConstantState();
            out.append(icon == done ? '✓' : icon == current ? '●' : '○');
        }
        return out.toString();
    }
}
