/*
 * Tests HecanMainNewActivity, the combined-exam wizard, by reading which child screen it starts
 * and feeding each result back through receiveResult. setUp adds an archive on the server and
 * records it in the "physiexam" prefs as the current archive. The wizard keeps its patno,
 * archivesno, step and baidutoken in the "hecan" prefs. The tests both assert on those prefs and
 * preseed them through HecanProcessUtil or HecanFixture to make the wizard resume at a given step.
 * prompt and answer are shared with HecanMainActivityTest. The tests cover the permission tip, a
 * full exam through report and history, resuming, a finished exam, the inquiry button and per-test
 * permission requests.
 */
package com.uh.medicine.ui.activity.analyze.hecan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dsw.calendar.views.GridCalendarView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.devices.TongueCamera;
import com.uh.medicine.standin.StandInServer;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.WenzhenActivity;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.recycleviewcheckboxdemo.QuestionActivity;
import com.uh.medicine.ui.activity.analyze.hecan.ask3.Ask3MenuActivity;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.Ask3AnalyzeResultActivity;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.HecanReportActivity;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.HecanResultFragment;
import com.uh.medicine.ui.activity.analyze.hecan.history.HecanHistoryActivity;
import com.uh.medicine.ui.activity.analyze.hecan.pusle.HecanPusleFuActivity;
import com.uh.medicine.ui.activity.analyze.hecan.pusle.HecanPusleTest;
import com.uh.medicine.ui.activity.analyze.hecan.tongueui.BaiduTongueActivity;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;
import com.uh.medicine.ui.activity.analyze.hecan.voiceui.HecanVoiceTest;
import com.uh.medicine.ui.activity.analyze.hecan.voiceui.VoiceNewSampleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;
import java.util.Calendar;

import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.dialog;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.message;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.press;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.start;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.steps;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.text;
import static com.uh.medicine.ui.activity.analyze.hecan.hecanreport.HecanReportActivityTest.right;
import static com.uh.medicine.ui.activity.analyze.uinew.historyui.PhysexamHistoryActivityTest.day;
import static com.uh.medicine.ui.activity.analyze.uinew.historyui.PhysexamHistoryActivityTest.row;
import static com.uh.medicine.ui.activity.fenzhen.ReportFixture.rows;
import static com.uh.medicine.ui.activity.fenzhen.ReportFixture.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HecanMainNewActivityTest {
    /**
     * Tests that grant all six permissions go straight to the step prompt. The last test grants
     * only four, so the voice and tongue buttons must request audio and camera themselves.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * Set by the server in setUp; the wizard derives patnos from it, such as archivesno + "P01"
     * for the first exam and "P02" for the next.
     */
    private String archivesno;

    /** An archive chosen in the archive list, as ArchivesListActivity leaves it before starting the wizard. */
    @Before
    public void setUp() {
        // The server must exist before signing in and adding the archive.
        server = Waits.server();
        Waits.signIn(app);
        // Adds the archive with key and value pairs and returns its number.
        archivesno = server.archives.add(Waits.ACCOUNT, "patname", "王五", "sex", "男");
        // commit() writes synchronously, so the current archive is stored before any wizard reads
        // it.
        app.getSharedPreferences("physiexam", Context.MODE_PRIVATE).edit().putString("cure_archivesno", archivesno)
                .putString("cure_archives_patname", "王五").putString("cure_archives_sex", "男").commit();
    }

    private SharedPreferences hecan() {
        return app.getSharedPreferences("hecan", Context.MODE_PRIVATE);
    }

    /** The wizard as the archive list starts it. */
    private static HecanMainNewActivity wizard() {
        return start(HecanMainNewActivity.class, new Intent());
    }

    /** Waits for the wizard's next prompt and returns its text. */
    static String prompt() {
        // The wizard may show its dialog only after background work, so the test waits for one
        // before reading its message.
        Waits.until(() -> dialog() != null);
        return message();
    }

    /** Checks the screen the wizard started last and hands it the answer that screen gives; returns its intent. */
    static Intent answer(Activity wizard, Class<?> child, int resultCode) {
        // Consumes the started intent, so a later nextStarted sees only newer screens. A
        // RESULT_CANCELED answer (0) is sent with null data, while any other code carries
        // ask_process 11.
        Intent started = Waits.nextStarted(wizard);
        assertEquals(child.getName(), started.getComponent().getClassName());
        shadowOf(wizard).receiveResult(started, resultCode,
                resultCode == Activity.RESULT_CANCELED ? null : new Intent().putExtra("ask_process", 11));
        return started;
    }

    @Test
    public void thePermissionTipComesFirstThenANewExamBeginsWithTheInquiry() {
        HecanMainNewActivity wizard = wizard();
        // No permissions are granted yet, so the tip dialog appears first; only the start of its
        // text is checked.
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.title_new_devices_runtest).startsWith("1.文件存储权限授权通过后"));
        press(DialogInterface.BUTTON_POSITIVE);
        // The request is made after the button press, possibly later, hence the wait.
        Waits.until(() -> shadowOf(wizard).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(wizard).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION)));
        // Robolectric also records the permission request as a started intent with this action;
        // reading it here removes it, so later nextStarted calls return the wizard's own screens.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(wizard).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The permissions are granted before the callback, and new int[n] is all zeros, which is
        // PackageManager.PERMISSION_GRANTED for each entry.
        wizard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        assertEquals("开始合参检测，第一步：问诊", prompt());
        assertEquals("●○○○○○", steps(wizard));
        // In this wizard the negative button is the one that goes ahead to the step's screen.
        press(DialogInterface.BUTTON_NEGATIVE);
        answer(wizard, Ask3MenuActivity.class, 101);
        // The first exam of an archive gets the patno archivesno + "P01".
        String patno = archivesno + "P01";
        assertEquals(patno, hecan().getString("hecanpatno", ""));
        assertEquals(archivesno, hecan().getString("hecanarchivesno", ""));
        assertEquals("ask2", hecan().getString("hecanstep", ""));
        // Only the presence of the token is checked, not its value.
        assertFalse(hecan().getString("baidutoken", "").isEmpty());
        assertEquals(archivesno, server.hecan.exams.get(patno).archivesno);
    }

    @Test
    @Config(shadows = TongueCamera.class)
    public void eachStepMeasuresTheWizardsExamAndTheReportAndHistoryShowWhatThisSessionMeasured() throws Exception {
        // With all permissions granted and storage mounted, the tip dialog is skipped.
        shadowOf(app).grantPermissions(PERMISSIONS);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HecanMainNewActivity wizard = wizard();
        assertEquals("开始合参检测，第一步：问诊", prompt());
        press(DialogInterface.BUTTON_NEGATIVE);
        String patno = archivesno + "P01";
        // The patno reaches the prefs only once the server has answered, and the inquiry below
        // must be submitted against an exam that exists.
        Waits.until(() -> patno.equals(hecan().getString("hecanpatno", "")));
        // Submits the inquiry the menu screen would send, so the later analysis has a syndrome to
        // find.
        HecanFixture.inquiry(patno, "胃脘痛", "1001");
        answer(wizard, Ask3MenuActivity.class, 101);
        assertEquals("下一步：脉诊", prompt());
        assertEquals("✓●○○○○", steps(wizard));
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent toPulse = Waits.nextStarted(wizard);
        assertEquals(Arrays.asList(patno, archivesno, "男", "王五"), Arrays.asList(toPulse.getExtras().getString("patno"),
                toPulse.getStringExtra("archivesno"), toPulse.getStringExtra("archive_sex"), toPulse.getStringExtra("cure_archive_patname")));
        // The pulse screen is run to completion, and its result code and intent are passed back to
        // the wizard unchanged.
        HecanPusleFuActivity pulse = HecanPusleTest.measured(toPulse, 100);
        shadowOf(wizard).receiveResult(toPulse, shadowOf(pulse).getResultCode(), shadowOf(pulse).getResultIntent());
        assertEquals("下一步：舌诊", prompt());
        assertEquals("✓✓●○○○", steps(wizard));
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent toTongue = Waits.nextStarted(wizard);
        assertEquals(archivesno, toTongue.getStringExtra("archivesno"));
        // The TongueCamera shadow from @Config supplies the photo that the take button captures,
        // so it is set before the tongue screen starts.
        TongueCamera.photo(0xC86464);
        BaiduTongueActivity tongue = start(BaiduTongueActivity.class, toTongue);
        tongue.findViewById(R.id.tv_tongue_take).performClick();
        tongue.findViewById(R.id.tv_tongue_submit).performClick();
        // Submission finishes the activity asynchronously, so the result is read only after
        // isFinishing turns true.
        Waits.until(tongue::isFinishing);
        shadowOf(wizard).receiveResult(toTongue, shadowOf(tongue).getResultCode(), shadowOf(tongue).getResultIntent());
        assertEquals("下一步：声诊", prompt());
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent toVoice = Waits.nextStarted(wizard);
        assertEquals(Arrays.asList(patno, archivesno), Arrays.asList(toVoice.getExtras().getString("patno"), toVoice.getStringExtra("archivesno")));
        VoiceNewSampleActivity voice = HecanVoiceTest.recorded(toVoice);
        shadowOf(wizard).receiveResult(toVoice, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
        assertEquals("下一步：分析结果", prompt());
        assertEquals("✓✓✓✓●○", steps(wizard));

        press(DialogInterface.BUTTON_NEGATIVE);
        Intent toAnalysis = Waits.nextStarted(wizard);
        Ask3AnalyzeResultActivity analysis = start(Ask3AnalyzeResultActivity.class, toAnalysis);
        Waits.until(() -> analysis.findViewById(R.id.btn_analyze_ok).isEnabled());
        // Only a prefix is compared: the analysis names the syndrome, then repeats the pulse and
        // tongue findings of the earlier steps.
        assertTrue(text(analysis.getWindow().getDecorView(), R.id.tv_analyze_result).startsWith("证候：胃热炽盛\n符合度：0%\n脉象：数脉\n舌象：舌红苔白\n"));
        analysis.findViewById(R.id.btn_analyze_ok).performClick();
        shadowOf(wizard).receiveResult(toAnalysis, shadowOf(analysis).getResultCode(), shadowOf(analysis).getResultIntent());
        assertEquals("检测完成，可查看结果", prompt());
        assertEquals("✓✓✓✓✓●", steps(wizard));
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent toReport = Waits.nextStarted(wizard);
        HecanReportActivity report = start(HecanReportActivity.class, toReport);
        RecyclerView result = right(tab(report, HecanResultFragment.class));
        // rows() joins each row as "label|value;", and the wait lasts until the report has loaded
        // all three rows.
        Waits.until(() -> rows(result).equals("证候|胃热炽盛;脉象|数脉;舌诊|舌红苔白;"));
        report.findViewById(R.id.tv_back).performClick();
        shadowOf(wizard).receiveResult(toReport, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        // A trivially true wait lets the wizard process the report's result. After that it shows
        // no dialog and starts nothing.
        Waits.until(() -> true);   // the wizard handles the answer
        assertNull(dialog());
        assertNull(shadowOf(wizard).getNextStartedActivity());

        // History is a separate screen started fresh, and it reads the exam from the server.
        HecanHistoryActivity history = start(HecanHistoryActivity.class, new Intent());
        GridCalendarView calendar = (GridCalendarView) history.findViewById(R.id.gridMonthView);
        ListView list = (ListView) history.findViewById(R.id.lv_physexam);
        // The exam was made today, so its mark shows in the cell for today's day of the month.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Waits.until(() -> day(calendar, today).getText().toString().endsWith("已测"));
        day(calendar, today).performClick();
        Waits.until(() -> list.getVisibility() == View.VISIBLE);
        // The row holds the patno, the four measured steps marked done, and a report link.
        assertEquals(patno + "|完成|完成|完成|完成|查看报告|", row(list, 0));
    }

    @Test
    public void anUnfinishedExamResumesAtItsStepAndAnotherArchiveStartsOver() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // newExam creates exam P01 and stores it in the prefs; setting the step to "voice" makes
        // the wizard resume with three steps ticked.
        HecanFixture.newExam(archivesno);
        new HecanProcessUtil(app).Set_Hecan_Step("voice");
        HecanMainNewActivity wizard = wizard();
        assertEquals("下一步：声诊", prompt());
        assertEquals("✓✓✓●○○", steps(wizard));
        press(DialogInterface.BUTTON_NEGATIVE);
        String patno = hecan().getString("hecanpatno", "");
        // Code 0 cancels the voice screen, so the step does not advance.
        Intent voice = answer(wizard, VoiceNewSampleActivity.class, 0);
        assertEquals(Arrays.asList(patno, archivesno), Arrays.asList(voice.getExtras().getString("patno"), voice.getStringExtra("archivesno")));
        // While the exam is unfinished, the results button only prompts, and its negative button
        // returns to the pending voice step.
        wizard.findViewById(R.id.ll_hecan_chaxunjieguo).performClick();
        assertEquals("测试没完成请继续完成测试", prompt());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(VoiceNewSampleActivity.class.getName(), Waits.nextStarted(wizard).getComponent().getClassName());

        // Choosing another archive makes the stored exam belong to a different archive, so the
        // wizard starts over at the first step.
        String other = server.archives.add(Waits.ACCOUNT, "patname", "赵六", "sex", "女");
        app.getSharedPreferences("physiexam", Context.MODE_PRIVATE).edit().putString("cure_archivesno", other).commit();
        HecanMainNewActivity another = wizard();
        assertEquals("开始合参检测，第一步：问诊", prompt());
        assertEquals("●○○○○○", steps(another));
    }

    @Test
    public void aFinishedExamShowsItsReportOrStartsANewExam() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        HecanFixture.newExam(archivesno);
        // Step "result" makes the wizard show all five steps ticked and the final prompt.
        new HecanProcessUtil(app).Set_Hecan_Step("result");
        HecanMainNewActivity wizard = wizard();
        assertEquals("检测完成，可查看结果", prompt());
        assertEquals("✓✓✓✓✓●", steps(wizard));
        wizard.findViewById(R.id.ll_hecan_chaxunjieguo).performClick();
        // The results button opens the report directly, and the prompt dialog stays up for the
        // press below.
        assertEquals(HecanReportActivity.class.getName(), Waits.nextStarted(wizard).getComponent().getClassName());

        // The positive button on the finished prompt starts a new exam, which gets patno P02 and
        // resets the step to "ask2".
        press(DialogInterface.BUTTON_POSITIVE);
        answer(wizard, Ask3MenuActivity.class, 0);
        assertEquals(archivesno + "P02", hecan().getString("hecanpatno", ""));
        assertEquals("ask2", hecan().getString("hecanstep", ""));
        assertEquals("new", hecan().getString("test_process", ""));
    }

    @Test
    public void theInquiryButtonOpensTheAsk2InquiryForItsResultOrItsSavedAnswers() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The patno is stored in the prefs only, with no exam created on the server.
        new HecanProcessUtil(app).Set_Hecan_Patno(archivesno + "P09", archivesno);
        new HecanProcessUtil(app).Set_Hecan_Step("pusle");
        HecanMainNewActivity wizard = wizard();
        assertEquals("下一步：脉诊", prompt());
        dialog().dismiss();
        wizard.findViewById(R.id.btn_ask2).performClick();
        ShadowActivity.IntentForResult wenzhen = shadowOf(wizard).getNextStartedActivityForResult();
        assertEquals(WenzhenActivity.class.getName(), wenzhen.intent.getComponent().getClassName());
        // The inquiry button uses request code 1, and answering it with 101 ticks the inquiry
        // step.
        assertEquals(1, wenzhen.requestCode);
        shadowOf(wizard).receiveResult(wenzhen.intent, 101, new Intent().putExtra("ask_process", 11));
        assertEquals("下一步：脉诊", prompt());
        assertEquals("✓●○○○○", steps(wizard));

        // Once ask2 answers are saved with zheng_id "1", the same button opens QuestionActivity
        // with that id instead of WenzhenActivity.
        new HecanProcessUtil(app).save_ask2_result("[{\"questionName\":\"胃痛隐隐\",\"isSelect\":true}]", "1");
        wizard.findViewById(R.id.btn_ask2).performClick();
        Intent questions = Waits.nextStarted(wizard);
        assertEquals(QuestionActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals("1", questions.getExtras().getString("zheng_id"));
    }

    @Test
    public void aPermissionAskedForATestStartsThatTestOnceGranted() {
        // CAMERA and RECORD_AUDIO are left out, so the tongue and voice steps must ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        new HecanProcessUtil(app).Set_Hecan_Patno(archivesno + "P09", archivesno);
        new HecanProcessUtil(app).Set_Hecan_Step("tongue");
        HecanMainNewActivity wizard = wizard();
        dialog().dismiss();

        wizard.findViewById(R.id.btn_voice).performClick();
        ShadowActivity.PermissionsRequest audio = shadowOf(wizard).getLastRequestedPermission();
        // The voice button asks for audio with request code 105, and granting it starts the voice
        // screen.
        assertEquals(105, audio.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        wizard.onRequestPermissionsResult(105, audio.requestedPermissions, new int[1]);
        assertEquals(VoiceNewSampleActivity.class.getName(), Waits.nextStarted(wizard).getComponent().getClassName());

        wizard.findViewById(R.id.ll_hecan_chaxunjieguo).performClick();
        assertEquals("测试没完成请继续完成测试", prompt());
        press(DialogInterface.BUTTON_NEGATIVE);
        // The negative press leads to a camera request with code 222, possibly later, so the test
        // waits for that code before answering it.
        Waits.until(() -> shadowOf(wizard).getLastRequestedPermission().requestCode == 222);
        ShadowActivity.PermissionsRequest camera = shadowOf(wizard).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        wizard.onRequestPermissionsResult(222, camera.requestedPermissions, new int[1]);
        assertEquals(BaiduTongueActivity.class.getName(), Waits.nextStarted(wizard).getComponent().getClassName());
        // After the camera is granted the tongue screen starts and no prompt remains open.
        assertNull(dialog());
    }
}
