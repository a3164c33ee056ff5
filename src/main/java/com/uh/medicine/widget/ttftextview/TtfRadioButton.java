/*
 * Radio button that sets the typeface returned by FontCustom.setFont. Both constructors call init,
 * so the font is applied whether the view is inflated from XML or created in code.
 */
package com.uh.medicine.widget.ttftextview;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class TtfRadioButton extends AppCompatRadioButton {

    public TtfRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TtfRadioButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setTypeface(FontCustom.setFont(context));
    }

}
