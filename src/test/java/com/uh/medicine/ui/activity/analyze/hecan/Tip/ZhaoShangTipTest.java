/*
 * Fills the cooperation form of ZhaoShangTipActivity as a signed-in user and submits it. It then
 * checks both the toast and the last form the server recorded.
 */
package com.uh.medicine.ui.activity.analyze.hecan.Tip;

import android.widget.EditText;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class ZhaoShangTipTest {

    @Test
    public void theCooperationFormReachesTheServer() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        ZhaoShangTipActivity activity = Robolectric.setupActivity(ZhaoShangTipActivity.class);
        ((EditText) activity.findViewById(R.id.zhaoshang_phone)).setText("13700000000");
        ((EditText) activity.findViewById(R.id.zhaoshang_weixin)).setText("wx_tcm");
        ((EditText) activity.findViewById(R.id.zhaoshang_xiangmu)).setText("药店合作");
        ((EditText) activity.findViewById(R.id.zhaoshang_content)).setText("希望在门店使用四诊仪");
        activity.findViewById(R.id.ll_hecan_hezuo_submit).performClick();
        // Submission completes asynchronously, so the test waits for the activity to finish before
        // reading the toast and the recorded form.
        Waits.until(activity::isFinishing);
        assertEquals("提交招商信息成功", ShadowToast.getTextOfLatestToast());
        // The newest form is the last element of cooperationForms, reached with size() - 1, so
        // forms submitted earlier to the same server do not affect the check.
        Map<String, String> form = Waits.server().accounts.cooperationForms.get(Waits.server().accounts.cooperationForms.size() - 1);
        assertEquals("药店合作", form.get("xiangmu"));
        assertEquals("wx_tcm", form.get("weixin"));
    }
}
