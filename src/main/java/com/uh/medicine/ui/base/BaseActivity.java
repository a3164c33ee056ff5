/*
 * Base activity whose window is flagged to draw without screen-edge limits; subclasses supply a
 * layout resource id.
 */
package com.uh.medicine.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.WindowManager;

public abstract class BaseActivity extends Activity {

    protected abstract @LayoutRes int getLayoutResId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is added before super.onCreate so it is already set while the window is first
        // set up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}
