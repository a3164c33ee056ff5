/*
 * TtfTextView subclass that adds no behaviour of its own; it gets the shared typeface through the
 * parent constructors.
 */
package com.uh.medicine.widget.ttftextview;

import android.content.Context;
import android.util.AttributeSet;

public class TtfGBTextView extends TtfTextView {

    public TtfGBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TtfGBTextView(Context context) {
        super(context);
    }

}
