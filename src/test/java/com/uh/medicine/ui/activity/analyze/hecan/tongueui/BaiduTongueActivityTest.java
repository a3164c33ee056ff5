package com.uh.medicine.ui.activity.analyze.hecan.tongueui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.devices.TongueCamera;
import com.uh.medicine.ui.activity.analyze.hecan.HecanFixture;
import com.uh.medicine.ui.activity.analyze.hecan.Tip.TongueTipActivity;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(shadows = TongueCamera.class)
public class BaiduTongueActivityTest {
    private Context app;
    private String patno;

    /** A new combined exam, kept as the wizard keeps it (its message 106): the exam number and the cloud token. */
    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        Waits.signIn(app);
        patno = HecanFixture.newExam("186309021022");
    }

    /** Started as the wizard starts it, with its exam. */
    private BaiduTongueActivity open() {
        Bundle bundle = new Bundle();
        bundle.putString("patno", patno);
        Intent intent = new Intent(app, BaiduTongueActivity.class).putExtra("archivesno", "186309021022").putExtras(bundle);
        return Robolectric.buildActivity(BaiduTongueActivity.class, intent).setup().get();
    }

    private static String tip(BaiduTongueActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_tongue_tip)).getText().toString();
    }

    @Test
    public void aPhotoWithAPaleTongueIsFoundUploadedAndAnalysed() throws Exception {
        // The camera's photo is set before the screen opens, since the screen takes its picture
        // through the shadowed camera.
        TongueCamera.photo(0xD8B4B4);
        BaiduTongueActivity activity = open();
        activity.findViewById(R.id.tv_tongue_take).performClick();
        activity.findViewById(R.id.tv_tongue_submit).performClick();
        Waits.until(activity::isFinishing);

        assertEquals(102, shadowOf(activity).getResultCode());
        JsonObject tongue = JsonParser.parseString(Waits.server().hecan.exams.get(patno).tongue).getAsJsonObject();
        assertEquals("舌淡白", tongue.get("shese").getAsString());
        // The analysed result names its photo by path; the same path with a leading slash must be
        // among the files the server received.
        assertTrue(Waits.server().files.containsKey("/" + tongue.get("photo").getAsString()));
        SharedPreferences hecan = app.getSharedPreferences("hecan", Context.MODE_PRIVATE);
        // The wizard step moves on to voice, and the tongue result is kept in the "hecan"
        // preferences.
        assertEquals("voice", hecan.getString("hecanstep", ""));
        assertTrue(hecan.getString("tongueresult", "").contains("\"shese\":\"舌淡白\""));
    }

    @Test
    public void aPhotoWithoutATongueShowsTheTipAndIsNotSent() throws Exception {
        TongueCamera.photo(0x808080);
        BaiduTongueActivity activity = open();
        activity.findViewById(R.id.tv_tongue_take).performClick();
        activity.findViewById(R.id.tv_tongue_submit).performClick();
        Intent tipScreen = Waits.nextStarted(activity);
        assertEquals(TongueTipActivity.class.getName(), tipScreen.getComponent().getClassName());
        assertEquals("照片中没有找到舌头，请重新拍照", tip(activity));
        // Counts requests that either upload this exam's jpg or call AnalyzeTongue for this patno;
        // zero means nothing was sent.
        assertEquals(0, Waits.sent(r -> r.path.endsWith("/" + patno + ".jpg")
                || r.path.endsWith("/HecanAPI/AnalyzeTongue") && patno.equals(r.param("patno"))));

        TongueTipActivity tongueTip = start(TongueTipActivity.class, tipScreen);
        tongueTip.findViewById(R.id.btn_tongue_tip_ok).performClick();
        assertTrue(tongueTip.isFinishing());
    }

    @Test
    public void anExpiredCloudTokenIsReported() throws Exception {
        // The token is stored through HecanProcessUtil before the screen opens, so the screen
        // picks it up for its cloud call.
        new HecanProcessUtil(app).Set_Hecan_baidutoken("expired");
        TongueCamera.photo(0xC86464);
        BaiduTongueActivity activity = open();
        activity.findViewById(R.id.tv_tongue_take).performClick();
        activity.findViewById(R.id.tv_tongue_submit).performClick();
        // The tip starts with the failure text and code 110, and the screen stays open so a new
        // photo can be taken.
        Waits.until(() -> tip(activity).startsWith("舌象识别失败（110）"));
        assertFalse(activity.isFinishing());
    }
}
