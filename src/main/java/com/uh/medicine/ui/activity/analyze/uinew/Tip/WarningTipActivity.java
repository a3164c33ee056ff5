/*
 * Shows a fixed warning layout without a title bar and closes it when its OK button is tapped.
 */
package com.uh.medicine.ui.activity.analyze.uinew.Tip;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.uh.medicine.R;

/**
 * 每次进入主界面时显示的温馨提示，按"我知道了"关闭
 */
public class WarningTipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tip_warning);
        findViewById(R.id.btn_warning_tip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
