/*
 * Robolectric tests of the Bluetooth pulse measurement screen against a simulated paired
 * PulseDevice and the in-process server. Before each test the user is signed in, external storage
 * is reported mounted, a device is paired at a fixed address and started at 75 beats a minute;
 * tearDown shuts the device down and stops the activity's receive thread. The screen is opened as
 * from the analysis hub and the device chooser is answered. The tip dialog is confirmed once per
 * hand. Progress is read from the "user" preferences keys test_process, test_stage and test_name,
 * which persist across visits.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusle;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.devices.PulseDevice;
import com.uh.medicine.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class BTPusleActivityTest {
    private BluetoothDevice pulse;
    private PulseDevice device;
    private ActivityController<BTPusleActivity> controller;
    private BTPusleActivity activity;
    private SharedPreferences user;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Waits.signIn(RuntimeEnvironment.getApplication());
        user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        pulse = PulseDevice.pair("00:11:22:33:44:55");
        switchOn();
    }

    /** A pulse device, on a fresh Bluetooth socket, answering at 75 beats a minute. */
    private void switchOn() throws Exception {
        // switchOn is also called after a restart, so each call builds a new socket and a new
        // device.
        device = new PulseDevice(pulse.createRfcommSocketToServiceRecord(UUID.randomUUID()), 75);
        device.start();
    }

    @After
    public void tearDown() {
        switchOff();
    }

    @SuppressWarnings("deprecation")
    private void switchOff() {
        device.shutdown();
        // The activity is null when a test fails before building the screen, and the thread is
        // stopped only if the screen started one.
        if (activity != null && activity.recieveThread != null) {
            activity.recieveThread.stop();   // the app's receive thread never ends by itself
        }
    }

    /** Started as the analysis hub starts it (tile item_pusle); the paired pulse device is chosen. */
    private void open(String patno) {
        build(patno);
        // Item 0 of the chooser is the paired device; choosing it brings up the tip dialog, whose
        // title the wait checks.
        shadowOf(tip()).clickOnItem(0);
        Waits.until(() -> "提示信息".equals(shadowOf(tip()).getTitle()));
    }

    /** Started as the analysis hub starts it, the device chooser showing. */
    private void build(String patno) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BTPusleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("patno", patno);
        intent.putExtras(bundle);
        intent.putExtra("archivesno", "A103");
        intent.putExtra("archive_sex", "男");
        intent.putExtra("cure_archive_patname", "张三");
        controller = Robolectric.buildActivity(BTPusleActivity.class, intent).setup();
        activity = controller.get();
    }

    private static AlertDialog tip() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Answers the tip dialog: the hand is in place. */
    private static void handInPlace() {
        tip().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The condition is asserted again after the device stops running, so a run that ends before
     * the condition holds fails here.
     */
    private void runUntil(Callable<Boolean> condition) throws Exception {
        device.runUntil(condition);
        assertTrue(condition.call());
    }

    @Test
    public void bothHandsAreSampledAnalysedUploadedAndSubmitted() throws Exception {
        open("P4301");
        handInPlace();
        runUntil(() -> "right".equals(user.getString("test_process", "")) && tip().isShowing());
        handInPlace();
        runUntil(activity::isFinishing);

        assertEquals(103, shadowOf(activity).getResultCode());
        assertEquals("compelete", user.getString("test_process", ""));
        assertEquals(24, device.pressures.size());
        assertEquals(Integer.valueOf(160), device.pressures.get(23));
        StandInServer server = Waits.server();
        StandInServer.Request sent = server.last("submit_physexam_pusle_result_V2.php");
        assertEquals("00:11:22:33:44:55", sent.param("mac"));
        // Uploaded files sit under /pusle/ plus the current date in yyyy/MM/dd form, and the file
        // names sent with the submit request are looked up there.
        String dir = "/pusle/" + new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + "/";
        assertNotNull(server.files.get(dir + sent.param("left_data_filename")));
        assertNotNull(server.files.get(dir + sent.param("right_result_filename")));
        JsonObject pusle = JsonParser.parseString(server.exam.exams.get("P4301").pusle).getAsJsonObject();
        for (String hand : new String[]{"left", "right"}) {
            JsonObject result = pusle.getAsJsonObject(hand);
            assertEquals("平脉", result.get("maitype").getAsString());
            int rate = result.get("mairate").getAsInt();
            // The analysed rate may differ by up to 3 from the device's 75 beats a minute.
            assertTrue("pulse rate " + rate, rate >= 72 && rate <= 78);
        }
    }

    @Test
    public void resultFilesThatCannotBeUploadedAreReportedAsAFailedUpload() throws Exception {
        // Marking /pusle/ down makes uploads under it fail, and finally clears the mark so later
        // tests are unaffected.
        Waits.server().down.add("/pusle/");
        try {
            open("P4304");
            handInPlace();
            runUntil(() -> "right".equals(user.getString("test_process", "")) && tip().isShowing());
            handInPlace();
            TextView state = (TextView) activity.findViewById(R.id.tv_pusle_state);
            runUntil(() -> "数据上传失败，请检查网络".equals(state.getText().toString()));
        } finally {
            Waits.server().down.clear();
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingBeforeAStageOfThisExamIsMeasuredReportsNoResult() throws Exception {
        // The preferences hold a completed exam for another patient, P4300, so no stage of P4303
        // has been measured. Leaving by the back view, and then by the back key after choosing the
        // device, sets no result intent.
        user.edit().putString("pusle_last_patno", "P4300").putString("test_process", "compelete").commit();
        build("P4303");
        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
        controller.destroy();

        open("P4303");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void leavingMidTestReportsTheStageAndTheNextVisitGoesOnFromIt() throws Exception {
        open("P4302");
        handInPlace();
        runUntil(() -> user.getInt("test_stage", 0) == 2);
        activity.findViewById(R.id.tv_back).performClick();
        assertEquals(103, shadowOf(activity).getResultCode());
        assertEquals("left", user.getString("test_process", ""));
        String testName = user.getString("test_name", "");
        controller.pause().stop().destroy();
        switchOff();
        ShadowBluetoothDevice.reset();
        switchOn();

        open("P4302");
        assertEquals("左手剩余10次", ((TextView) activity.findViewById(R.id.tv_pusle_left_times)).getText().toString());
        handInPlace();
        runUntil(() -> user.getInt("test_stage", 0) == 3);
        assertEquals(Integer.valueOf(70), device.pressures.get(0));
        assertEquals(testName, user.getString("test_name", ""));
    }
}
