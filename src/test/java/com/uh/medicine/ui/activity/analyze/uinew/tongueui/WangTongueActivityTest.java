/*
 * Tests the tongue photo screen, with TongueCamera installed as a Robolectric shadow that returns
 * a one-colour photo. One test takes and submits a photo, then checks the day-based upload key,
 * physiexamtype "3" and the stored analysis. The other checks that submitting without a photo only
 * shows a tip, and that an unknown session gets the re-login dialog and stores nothing.
 */
package com.uh.medicine.ui.activity.analyze.uinew.tongueui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.devices.TongueCamera;
import com.uh.medicine.standin.StandInServer;
import com.uh.medicine.widget.NoIdentificateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(shadows = TongueCamera.class)
public class WangTongueActivityTest {

    @Before
    public void setUp() {
        // Storage is reported as mounted before the activity opens, since the taken photo is saved
        // and uploaded from the device.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Waits.signIn(RuntimeEnvironment.getApplication());
    }

    /** Started as the analysis hub starts it (tile item_tongue). */
    private WangTongueActivity open(String patno) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WangTongueActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("patno", patno);
        intent.putExtras(bundle);
        intent.putExtra("archivesno", "A102");
        return Robolectric.buildActivity(WangTongueActivity.class, intent).setup().get();
    }

    @Test
    public void theTonguePhotoIsTakenUploadedAndAnalysed() throws Exception {
        // The colour of the photo the shadow returns is set before the activity opens. The 舌红 and
        // 苔白 expected below come from analysing it.
        TongueCamera.photo(0xC86464);
        WangTongueActivity activity = open("P4201");
        activity.findViewById(R.id.tv_tongue_take).performClick();
        // Taking a photo makes the preview visible before anything is submitted.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_tongue_photo).getVisibility());
        activity.findViewById(R.id.tv_tongue_submit).performClick();
        Waits.until(activity::isFinishing);

        assertEquals(102, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent());
        StandInServer server = Waits.server();
        // The upload key is tongue/yyyy/MM/dd/<patno>.jpg. The server's file map stores it with a
        // leading '/', while the exam's photo1 stores it without.
        String key = "tongue/" + new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + "/P4201.jpg";
        assertNotNull(server.files.get("/" + key));
        assertEquals("3", server.last("submit_physiexam_data.php").param("physiexamtype"));
        JsonObject tongue = JsonParser.parseString(server.exam.exams.get("P4201").tongue).getAsJsonObject();
        assertEquals(key, tongue.get("photo1").getAsString());
        assertEquals("舌红", tongue.get("shese").getAsString());
        assertEquals("苔白", tongue.get("taise").getAsString());
    }

    @Test
    public void nothingIsSentBeforeAPhotoAndAStaleSessionIsAskedToLogInAgain() throws Exception {
        WangTongueActivity activity = open("P4202");
        activity.findViewById(R.id.tv_tongue_submit).performClick();
        assertEquals("请先拍摄舌象照片", ((TextView) activity.findViewById(R.id.tv_tongue_tip)).getText().toString());
        // Zero counts both the photo upload and any request carrying this patient number, so
        // nothing at all went out.
        assertEquals(0, Waits.sent(r -> r.path.endsWith("/P4202.jpg") || "P4202".equals(r.param("patno"))));

        // The session token in the "user" preferences is replaced with one the server does not
        // know.
        activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("ss", "stale").commit();
        TongueCamera.photo(0xC86464);
        activity.findViewById(R.id.tv_tongue_take).performClick();
        activity.findViewById(R.id.tv_tongue_submit).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof NoIdentificateDialog);
        assertEquals("您的账号已在别处登录\n请重新登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        // The activity stays open behind the re-login dialog instead of finishing.
        assertFalse(activity.isFinishing());
        // No tongue exam is recorded for this patient after the rejected submit.
        assertNull(Waits.server().exam.exams.get("P4202"));
    }
}
