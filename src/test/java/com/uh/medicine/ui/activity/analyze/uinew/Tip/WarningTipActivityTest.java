/*
 * Checks that the warning notice shows its advice text and that its OK button finishes the screen.
 */
package com.uh.medicine.ui.activity.analyze.uinew.Tip;

import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class WarningTipActivityTest {

    @Test
    public void theNoticeClosesWithOk() {
        WarningTipActivity activity = Robolectric.setupActivity(WarningTipActivity.class);
        assertTrue(((TextView) activity.findViewById(R.id.tv_warning_tip_content)).getText().toString().contains("不能代替医生"));
        activity.findViewById(R.id.btn_warning_tip_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
