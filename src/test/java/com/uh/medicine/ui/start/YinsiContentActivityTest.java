/*
 * Checks that the privacy-policy screen shows its text, beginning with its title, and that tapping
 * back finishes it.
 */
package com.uh.medicine.ui.start;

import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class YinsiContentActivityTest {

    @Test
    public void showsThePrivacyPolicyAndGoesBack() {
        YinsiContentActivity activity = Robolectric.setupActivity(YinsiContentActivity.class);
        assertTrue(((TextView) activity.findViewById(R.id.tv_content)).getText().toString().startsWith("中医四诊隐私政策"));
        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
