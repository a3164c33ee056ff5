package com.uh.medicine.ui.activity.analyze.hecan.pusle;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.devices.PulseDevice;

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

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;

import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HecanPusleTest {
    private BluetoothDevice pulse;
    private PulseDevice device;
    /**
     * Kept so a test can pause, stop and destroy the screen in the middle of a measurement.
     */
    private ActivityController<? extends HecanPusleFuActivity> controller;
    private HecanPusleFuActivity activity;
    private SharedPreferences hecan;
    /**
     * switchOn reads this rate when it builds the device, so measured must set it before calling
     * setUp.
     */
    private int bpm = 75;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Waits.server();
        hecan = RuntimeEnvironment.getApplication().getSharedPreferences("hecan", Context.MODE_PRIVATE);
        pulse = PulseDevice.pair("00:11:22:33:44:66");
        switchOn();
    }

    private void switchOn() throws Exception {
        // Each switch-on builds a new device on a fresh RFCOMM socket from the paired device.
        device = new PulseDevice(pulse.createRfcommSocketToServiceRecord(UUID.randomUUID()), bpm);
        device.start();
    }

    @After
    public void tearDown() {
        switchOff();
    }

    @SuppressWarnings("deprecation")
    private void switchOff() {
        device.shutdown();
        // activity is still null if a test failed before open, and the receive thread may not have
        // been started yet.
        if (activity != null && activity.recieveThread != null) {
            activity.recieveThread.stop();   // the app's receive thread never ends by itself
        }
    }

    /** Started as the older wizard starts it, with its test patient. */
    private void open(Class<? extends HecanPusleFuActivity> type, String patno, String archivesno) {
        Bundle bundle = new Bundle();
        bundle.putString("patno", patno);
        open(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(bundle)
                .putExtra("archivesno", archivesno).putExtra("archive_sex", "male")
                .putExtra("cure_archive_patname", "pusletest"));
    }

    /** Started with the intent; the paired device is chosen. */
    private void open(Class<? extends HecanPusleFuActivity> type, Intent intent) {
        controller = Robolectric.buildActivity(type, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), type)).setup();
        activity = controller.get();
        // The first dialog lists paired devices; item 0 is the one paired in setUp.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Waits.until(() -> "提示信息".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    /** Answers the tip: the hand is on the device. */
    private static void handInPlace() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static boolean tipShowing() {
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        return tip.isShowing() && "提示信息".equals(shadowOf(tip).getTitle());
    }

    /**
     * The device feeds data until the condition holds; the condition is asserted afterwards, so a
     * run that stops early fails here.
     */
    private void runUntil(Callable<Boolean> condition) throws Exception {
        device.runUntil(condition);
        assertTrue(condition.call());
    }

    private void bothHands() throws Exception {
        handInPlace();
        // After the left hand, test_process turns to "right" and the tip dialog shows again to ask
        // for the other hand.
        runUntil(() -> "right".equals(hecan.getString("test_process", "")) && tipShowing());
        handInPlace();
        runUntil(activity::isFinishing);
        assertEquals(103, shadowOf(activity).getResultCode());
    }

    /** The screen the wizard started, both hands measured on a paired device beating at this rate; returns it finished. */
    public static HecanPusleFuActivity measured(Intent started, int bpm) throws Exception {
        // JUnit does not run this instance, so setUp and tearDown are called by hand; tearDown
        // stops the device and the receive thread before the finished screen is returned.
        HecanPusleTest test = new HecanPusleTest();
        test.bpm = bpm;
        test.setUp();
        test.open(HecanPusleFuActivity.class, started);
        test.bothHands();
        test.tearDown();
        return test.activity;
    }

    private static void assertNormalPulse(String patno) {
        JsonObject pusle = JsonParser.parseString(Waits.server().hecan.exams.get(patno).pusle).getAsJsonObject();
        for (String hand : new String[]{"left", "right"}) {
            // Both hands must come back as 平脉 with a rate between 70 and 80, which brackets the
            // default 75 bpm.
            assertEquals("平脉", pusle.getAsJsonObject(hand).get("maitype").getAsString());
            int rate = pusle.getAsJsonObject(hand).get("mairate").getAsInt();
            assertTrue("pulse rate " + rate, rate >= 70 && rate <= 80);
        }
    }

    @Test
    public void floatingMiddleAndDeepPressuresOfBothHandsAreSampledUploadedAndAnalysed() throws Exception {
        open(HecanPusleFuActivity.class, "186309021022P01", "186309021022");
        assertEquals("剩余3次", text(activity.getWindow().getDecorView(), R.id.tv_left_times));
        bothHands();

        // Three pressures per hand, left then right: 70, 110 and 150, twice.
        assertEquals(Arrays.asList(70, 110, 150, 70, 110, 150), device.pressures);
        assertNormalPulse("186309021022P01");
        assertEquals("tongue", hecan.getString("hecanstep", ""));
        assertTrue(hecan.getString("pusleresult", "").contains("\"pusleresult\":\"平脉\""));
        assertEquals("compelete", hecan.getString("test_process", ""));
        String file = Waits.server().last("AnalyzePusleFu").param("right_pusle_data_file");
        // The uploaded right-hand file sits under pusle/ in three numeric folders and is named
        // from the exam number, the hand and a digit stamp.
        assertTrue(file, file.matches("pusle/\\d{4}/\\d\\d/\\d\\d/186309021022P01_right_\\d{8}-\\d{6}_data.txt"));
    }

    @Test
    public void leavingMidTestGoesOnFromTheSameStageNextTime() throws Exception {
        open(HecanPusleFuActivity.class, "186309021022P02", "186309021022");
        handInPlace();
        // Stage 1 is reached after the first pressure; leaving now must give no result intent.
        runUntil(() -> hecan.getInt("test_stage", 0) == 1);
        String testName = hecan.getString("test_name", "");
        activity.findViewById(R.id.tv_back).performClick();
        assertEquals(null, shadowOf(activity).getResultIntent());
        // The old device and receive thread are stopped and the shadow's Bluetooth state is reset
        // before a new device is switched on for the second visit.
        controller.pause().stop().destroy();
        switchOff();
        ShadowBluetoothDevice.reset();
        switchOn();

        open(HecanPusleFuActivity.class, "186309021022P02", "186309021022");
        // The count of tries left drops from 3 to 2, showing the stage was kept across visits.
        assertEquals("剩余2次", text(activity.getWindow().getDecorView(), R.id.tv_left_times));
        handInPlace();
        runUntil(() -> hecan.getInt("test_stage", 0) == 2);
        // The resumed run starts at 110, the second of the three pressures, and keeps the same
        // test name.
        assertEquals(Integer.valueOf(110), device.pressures.get(0));
        assertEquals(testName, hecan.getString("test_name", ""));
    }

    @Test
    public void theOlderScreenSamplesTwelvePressuresOfEachHand() throws Exception {
        open(HecanPusleActivity.class, "136021652101P71", "136021652101");
        assertEquals("剩余12次", text(activity.getWindow().getDecorView(), R.id.tv_left_times));
        bothHands();

        // Twelve pressures per hand for two hands make 24 in all; the last one is 160.
        assertEquals(24, device.pressures.size());
        assertEquals(Integer.valueOf(160), device.pressures.get(23));
        assertNormalPulse("136021652101P71");
        assertTrue(Waits.server().last("AnalyzePusle").param("left_pusle_data_file").endsWith("_data.txt"));
    }
}
