/*
 * Reuses HecanPusleFuActivity's sampling, saving and upload loop, but with the BTpusleUtil stage
 * pressures, HecanPusleUI for display and its own hand switching. Finishing the left hand moves on
 * to the right, and finishing the right sends the analyze message that uploads both files.
 */
package com.uh.medicine.ui.activity.analyze.hecan.pusle;

import android.os.Message;

import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.hecan.pusle.utils.BTpusleUtil;
import com.uh.medicine.utils.hecan.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 合参脉诊（旧版，十二个压力阶段）：采集流程同 HecanPusleFuActivity，进度由 HecanPusleUI 判断，服务器按十二阶段分析
 */
public class HecanPusleActivity extends HecanPusleFuActivity {
    private HecanPusleUI pusleUI;

    @Override
    protected int[] stage_press() {
        return BTpusleUtil.target_stage_press;
    }

    @Override
    protected void test_start() {
        // pusleUI is created here, so show_nums and the message branches below need test_start to
        // have run first.
        pusleUI = new HecanPusleUI(this, patno, handler);
        pusleUI.Pusle_Test_Start_UI();
    }

    @Override
    protected void show_nums(int left, int right) {
        pusleUI.UI_left_nums(left);
        pusleUI.UI_right_nums(right);
    }

    @Override
    protected void hand_done() {
        if (sp.getString("test_process", "").equals("left")) {
            // The stage is reset to 0 and committed before process_message reads it, so the right
            // hand starts at its first stage.
            sp.edit().putString("test_process", "right").putInt("test_stage", 0).commit();
            process_message(handler.obtainMessage(BTpusleUtil.Msg_Process_right));
        } else {
            pusleUI.UI_left_stage_update_analyze();
            pusleUI.UI_right_stage_update_analyze();
            handler.sendEmptyMessage(BTpusleUtil.Msg_Process_analyze);
        }
    }

    @Override
    protected void analyze(Map<String, String> map) {
        new HttpUtils(this, handler).analyzepusle(map);
    }

    /** HecanPusleUI 的判断结果：新测试、接着测左手、接着测右手 */
    @Override
    protected void process_message(Message msg) {
        int stages = stage_press().length;
        int test_stage = sp.getInt("test_stage", 0);
        switch (msg.what) {
            // There is no break here: after resetting to left, stage 0 and a new test_name,
            // control falls through into the left-hand branch.
            case BTpusleUtil.Msg_Process_new:
                test_stage = 0;
                sp.edit().putString("test_process", "left").putInt("test_stage", 0)
                        .putString("test_name", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())).commit();
            case BTpusleUtil.Msg_Process_left:
                // For example, with twelve stages and a stored stage of 4, left shows 8 remaining
                // and right shows all 12.
                show_nums(stages - test_stage, stages);
                new HecanTipDialog(this, "left", handler).Tips_RunTest(getString(R.string.tips_pusle_test_left));
                break;
            case BTpusleUtil.Msg_Process_right:
                pusleUI.UI_left_test_state_freeze();
                pusleUI.UI_right_test_state_active();
                show_nums(0, stages - test_stage);
                new HecanTipDialog(this, "right", handler).Tips_RunTest(getString(R.string.tips_pusle_test_right));
                break;
        }
    }
}
