package com.uh.medicine.ui.activity.analyze.testmain;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.StandInServer;
import com.uh.medicine.ui.activity.analyze.uinew.aquiryui.AquiryActivity;
import com.uh.medicine.ui.activity.analyze.uinew.pusle.BTPusleActivity;
import com.uh.medicine.ui.activity.analyze.uinew.tongueui.WangTongueActivity;
import com.uh.medicine.ui.activity.fenzhen.FenzhenReportActivity;
import com.uh.medicine.widget.NoIdentificateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AnalyzeMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private String archivesno;

    @Before
    public void setUp() {
        server = Waits.server();
        Waits.signIn(app);
        archivesno = server.archives.add(Waits.ACCOUNT, "patname", "张三", "sex", "女");
        // Write access is granted for every test; the camera permission is granted only in tests
        // that need it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Started as NewMainActivity starts it: the archive chosen in prefs "physiexam", the session as extra ss. */
    private AnalyzeMainActivity open() {
        app.getSharedPreferences("physiexam", Context.MODE_PRIVATE).edit().putString("cure_archivesno", archivesno)
                .putString("cure_archives_patname", "张三").putString("cure_archives_sex", "女").commit();
        Intent intent = new Intent(app, AnalyzeMainActivity.class);
        // The session is read from the "user" preferences that signIn fills; it is empty if
        // nothing was stored.
        intent.putExtra("ss", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("ss", ""));
        return Robolectric.buildActivity(AnalyzeMainActivity.class, intent).setup().get();
    }

    /**
     * The hub keeps the exam number and each test's progress and time here, one preferences file
     * per archive.
     */
    private SharedPreferences patnoPrefs() {
        return app.getSharedPreferences("patno_" + archivesno, Context.MODE_PRIVATE);
    }

    private static String text(AnalyzeMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysExamIsCreatedAndTheTestsResultsAreRecorded() {
        AnalyzeMainActivity activity = open();
        // The exam number appears only after the server answers, so the test waits for it.
        Waits.until(() -> !patnoPrefs().getString("cure_physiexam_no", "").isEmpty());
        String patno = patnoPrefs().getString("cure_physiexam_no", "");
        assertEquals(patno, server.archives.exams.get(archivesno).get(0).patno);
        assertEquals(archivesno, text(activity, R.id.tv_cure_archive_no));

        activity.findViewById(R.id.item_aquiry).performClick();
        Intent aquiry = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AquiryActivity.class.getName(), aquiry.getComponent().getClassName());
        assertEquals(patno, aquiry.getExtras().getString("patno"));
        assertEquals("female", aquiry.getStringExtra("sex"));
        // Returns 101 with ask_process 100, as the inquiry screen does when it finishes.
        shadowOf(activity).receiveResult(aquiry, 101, new Intent().putExtra("ask_process", 100));
        Waits.until(() -> text(activity, R.id.title_aquiry_process).equals("完成度100%"));
        assertEquals(100, patnoPrefs().getInt("aquiry_process", 0));

        // The hub takes pulse progress from these "user" preference values rather than from the
        // returned intent; "left" at stage 6 must show 25%.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("test_process", "left").putInt("test_stage", 6).commit();
        activity.findViewById(R.id.item_pusle).performClick();
        Intent pusle = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BTPusleActivity.class.getName(), pusle.getComponent().getClassName());
        shadowOf(activity).receiveResult(pusle, 103, new Intent());
        Waits.until(() -> text(activity, R.id.title_pusle_process).equals("完成度25%"));

        activity.findViewById(R.id.tv_analyze_report).performClick();
        // The report starts with a plain start rather than for a result.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(FenzhenReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(patno, report.getExtras().getString("patno"));
    }

    @Test
    public void aTestOlderThanThreeHoursGoesBackToZeroAndRestartMakesANewExam() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        open();
        Waits.until(() -> !patnoPrefs().getString("cure_physiexam_no", "").isEmpty());
        String first = patnoPrefs().getString("cure_physiexam_no", "");
        // The inquiry is marked complete but timed four hours back, which is past the three-hour
        // limit.
        patnoPrefs().edit().putInt("aquiry_process", 100).putLong("aquiry_time", System.currentTimeMillis() - 4 * 3600 * 1000L).commit();

        AnalyzeMainActivity activity = open();
        // On start, the stale inquiry still shows 100%; it drops to zero only once the tongue
        // result comes back.
        assertEquals("完成度100%", text(activity, R.id.title_aquiry_process));
        activity.findViewById(R.id.item_tongue).performClick();
        Intent tongue = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Reopening the hub the same day reuses the first exam, so the server still holds one.
        assertEquals(first, tongue.getExtras().getString("patno"));
        shadowOf(activity).receiveResult(tongue, 102, new Intent());
        Waits.until(() -> text(activity, R.id.title_tongue_process).equals("完成度100%"));
        assertEquals("完成度0%", text(activity, R.id.title_aquiry_process));
        assertEquals("测试时间超过，需要重新测试", text(activity, R.id.title_aquiry_time));
        assertEquals(0, patnoPrefs().getInt("aquiry_process", -1));
        assertEquals(1, server.archives.exams.get(archivesno).size());

        activity.findViewById(R.id.tv_analyze_restart).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation lists the unfinished tests, here the inquiry and the pulse test.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_analyze_tips)).getText().toString().startsWith("问诊测试未完成，切诊测试未完成"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new exam number replaces the first one in the per-archive preferences, and the
        // tongue progress resets.
        Waits.until(() -> !patnoPrefs().getString("cure_physiexam_no", "").equals(first));
        assertEquals("完成度0%", text(activity, R.id.title_tongue_process));
        assertEquals(2, server.archives.exams.get(archivesno).size());
    }

    @Test
    public void theCameraIsAskedForAfterThePermissionTip() {
        AnalyzeMainActivity activity = open();
        Waits.until(() -> !patnoPrefs().getString("cure_physiexam_no", "").isEmpty());
        activity.findViewById(R.id.item_tongue).performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) tip.findViewById(R.id.title_new_devices_runtest)).getText().toString().contains("舌诊"));
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The permission request is posted after the click, so the main looper is idled to run it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(104, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // 0 is PackageManager.PERMISSION_GRANTED; once granted, the tongue screen starts.
        activity.onRequestPermissionsResult(104, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertEquals(WangTongueActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplacedSessionIsToldToLogInAgain() {
        // The server issues a new session for the account, so the one stored in the app no longer
        // matches.
        server.accounts.session(Waits.ACCOUNT);
        open();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof NoIdentificateDialog);
        // getOrDefault covers the case where the archive has no exam list at all.
        assertTrue(server.archives.exams.getOrDefault(archivesno, new java.util.ArrayList<>()).isEmpty());
    }
}
