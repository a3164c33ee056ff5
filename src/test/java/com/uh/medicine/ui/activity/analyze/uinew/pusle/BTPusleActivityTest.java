package com.uh.medicine.ui.activity.analyze.uinew.pusle;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.Waits;
import com.uh.medicine.devices.PulseDevice;
import com.uh.medicine.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class BTPusleActivityTest {
    private PulseDevice device;
    private BTPusleActivity activity;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Waits.signIn(RuntimeEnvironment.getApplication());
        BluetoothDevice pulse = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(pulse).setName("TCM-PULSE");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(pulse));
        device = new PulseDevice(pulse.createRfcommSocketToServiceRecord(UUID.randomUUID()), 75);
        device.start();
    }

    @After
    @SuppressWarnings("deprecation")
    public void tearDown() {
        device.shutdown();
        if (activity != null && activity.recieveThread != null) {
            activity.recieveThread.stop();   // the app's receive thread never ends by itself
        }
    }

    /** Runs the emulated clock in 50 ms steps (the device samples by it) until the condition holds. */
    private static void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 20000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
        assertTrue(condition.call());
    }

    private static AlertDialog tip() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void bothHandsAreSampledAnalysedUploadedAndSubmitted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BTPusleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("patno", "P4301");
        intent.putExtras(bundle);
        intent.putExtra("archivesno", "A103");
        intent.putExtra("archive_sex", "男");
        intent.putExtra("cure_archive_patname", "张三");
        activity = Robolectric.buildActivity(BTPusleActivity.class, intent).setup().get();
        shadowOf(tip()).clickOnItem(0);                         // the paired pulse device
        Waits.until(() -> "提示信息".equals(shadowOf(tip()).getTitle()));
        tip().getButton(DialogInterface.BUTTON_POSITIVE).performClick();  // left hand in place
        SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        runUntil(() -> "right".equals(user.getString("test_process", "")) && tip().isShowing());
        tip().getButton(DialogInterface.BUTTON_POSITIVE).performClick();  // right hand in place
        runUntil(activity::isFinishing);

        assertEquals(103, shadowOf(activity).getResultCode());
        assertEquals("compelete", user.getString("test_process", ""));
        assertEquals(24, device.pressures.size());
        assertEquals(Integer.valueOf(160), device.pressures.get(23));
        StandInServer server = Waits.server();
        StandInServer.Request sent = server.last("submit_physexam_pusle_result_V2.php");
        assertEquals("00:11:22:33:44:55", sent.param("mac"));
        String dir = "/sytcm/pusle/" + new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + "/";
        assertNotNull(server.files.get(dir + sent.param("left_data_filename")));
        assertNotNull(server.files.get(dir + sent.param("right_result_filename")));
        JsonObject pusle = JsonParser.parseString(server.exam.exams.get("P4301").pusle).getAsJsonObject();
        for (String hand : new String[]{"left", "right"}) {
            JsonObject result = pusle.getAsJsonObject(hand);
            assertEquals("平脉", result.get("maitype").getAsString());
            int rate = result.get("mairate").getAsInt();
            assertTrue("pulse rate " + rate, rate >= 70 && rate <= 80);
        }
    }
}
