/*
 * Text view that applies the FontCustom typeface in both constructors, so views from layout files
 * and views built in code get the same font.
 */
package com.uh.medicine.widget.ttftextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TtfTextView extends AppCompatTextView {

    public TtfTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TtfTextView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setTypeface(FontCustom.setFont(context));
    }

}
