/*
 * Exercises the main screen end to end under Robolectric. Each test logs a fixed account in from
 * the launcher and closes the notice shown over the main screen. It then taps views and follows
 * the intents they start, checking extras, request codes, shared preferences and the state
 * recorded by the shared server. Archive flows use ArchivesFlow's tap, child and answer to open a
 * child screen and deliver its result back. Because the server is one per JVM, @Before clears the
 * account's archives and @After restores the advert and release fields that some tests change.
 */
package com.uh.medicine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.FileProviders;
import com.uh.medicine.FromLauncher;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.ArchivesApi;
import com.uh.medicine.standin.StandInServer;
import com.uh.medicine.ui.activity.Archives.ArchivesBaseInfoActivity;
import com.uh.medicine.ui.activity.Archives.ArchivesEditInfoActivity;
import com.uh.medicine.ui.activity.WebAty;
import com.uh.medicine.ui.activity.analyze.archives.ArchivesManagerActivity;
import com.uh.medicine.ui.activity.analyze.archives.ArchivesSearchActivity;
import com.uh.medicine.ui.activity.analyze.hecan.Tip.ZhaoShangTipActivity;
import com.uh.medicine.ui.activity.analyze.hecan.archives.ArchivesListActivity;
import com.uh.medicine.ui.activity.analyze.hecan.history.HecanHistoryActivity;
import com.uh.medicine.ui.activity.analyze.testmain.AnalyzeMainActivity;
import com.uh.medicine.ui.activity.analyze.uinew.Tip.WarningTipActivity;
import com.uh.medicine.ui.activity.analyze.uinew.historyui.PhysexamHistoryActivity;
import com.uh.medicine.ui.activity.news.BaseInstructionsActivity;
import com.uh.medicine.ui.activity.shop.TcmShopTuijianActivity;
import com.uh.medicine.ui.activity.web.InstructionsWebActivity;
import com.uh.medicine.ui.slidmenu.AboutActivity;
import com.uh.medicine.ui.slidmenu.BindMacActivity;
import com.uh.medicine.ui.slidmenu.ChangePwdActivity;
import com.uh.medicine.ui.slidmenu.KefuActivity;
import com.uh.medicine.ui.slidmenu.NetworkActivity;
import com.uh.medicine.ui.slidmenu.ZhuXiaoActivity;
import com.uh.medicine.ui.start.LoginActivity;
import com.uh.medicine.ui.start.YinsiContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.uh.medicine.ui.activity.Archives.ArchivesFlow.answer;
import static com.uh.medicine.ui.activity.Archives.ArchivesFlow.child;
import static com.uh.medicine.ui.activity.Archives.ArchivesFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, reached from the launcher through the login, and what it opens. */
@RunWith(AppTestRunner.class)
public class NewMainActivityTest {
    /**
     * This account is separate from Waits.ACCOUNT; FromLauncher.mainScreen registers it on the
     * server again at every login.
     */
    private static final String ACCOUNT = "13900000071", PWD = "112233";
    /**
     * The server is shared by all tests in the JVM, so state set on it persists unless a test or
     * the hooks reset it.
     */
    private final StandInServer server = Waits.server();
    private final ArchivesApi archives = server.archives;

    @Before
    public void noArchives() {
        // Clearing the bound archives gives each test an empty drawer until it adds its own.
        archives.bound.remove(ACCOUNT);
    }

    @After
    public void noAdvertNoRelease() {
        // These lines put back the values that the advert and update tests change, so later logins
        // see no advert and no newer release.
        server.accounts.advType = "0";
        server.main.versionCode = 1;
        server.main.lastForce = "0";
    }

    /** Launcher, login and the main screen, with the notice shown on top of it closed. */
    private static NewMainActivity mainScreen() {
        // Every login starts the notice screen over the main screen, and its OK button is tapped
        // before the test uses the main screen.
        NewMainActivity main = FromLauncher.mainScreen(ACCOUNT, PWD);
        FromLauncher.next(main).findViewById(R.id.btn_warning_tip_ok).performClick();
        return main;
    }

    /** The screens the activity has started, by class name (Robolectric hands them back newest first). */
    private static Map<String, Intent> started(Activity from, int count) {
        // Results are keyed by class name so the order of starts does not matter; two starts of
        // the same class keep only the last one taken.
        Map<String, Intent> byName = new HashMap<>();
        for (int i = 0; i < count; i++) {
            // Each nextStarted call consumes one started intent, so count must not exceed what the
            // screen starts, or the wait fails after ten seconds.
            Intent next = Waits.nextStarted(from);
            byName.put(next.getComponent().getClassName(), next);
        }
        return byName;
    }

    /** Taps a view, checks the screen it starts (and the request code, unless -1) and opens that screen. */
    private static Activity tapOpens(Activity main, int id, Class<? extends Activity> screen, int requestCode) {
        main.findViewById(id).performClick();
        Intent next = Waits.nextStarted(main);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Passing -1 skips the request-code check, for screens started without one.
        if (requestCode != -1) {
            assertEquals(requestCode, shadowOf(main).getNextStartedActivityForResult().requestCode);
        }
        // The checked intent is then opened as a real activity, so the caller gets the child
        // screen to work with.
        return FromLauncher.open(next);
    }

    /** Opens the archive drawer as its title button does and waits for its rows. */
    private static ListView drawer(NewMainActivity main, int rows) {
        main.findViewById(R.id.ttf_tv_newmain_archives).performClick();
        return rows(main, rows);
    }

    private static ListView rows(NewMainActivity main, int rows) {
        ListView list = (ListView) main.findViewById(R.id.xlv_analyze_archives);
        // This waits for an exact count, so after a reload that adds or removes a row it waits
        // until the list shows the new size.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static String name(ListView list, int row) {
        // The row's view is built afresh from the adapter rather than read from the list's
        // children, so it works whether or not the row is laid out.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.lv_bounded_archives_item_name))
                .getText().toString();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String current() {
        // Returns the current archive number, or an empty string when none is chosen; tests
        // compare it with the number returned by archives.add.
        return prefs("physiexam").getString("cure_archivesno", "");
    }

    private static String dialogText(int id) {
        // Waits until the newest dialog is showing before reading its text view.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void back(Activity main) {
        // A full key press needs both the key-down and the key-up to be dispatched.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void afterLoginTheNoticeIsShownOnTopAndAdvertsOpenTheirPages() {
        // On the first login no advert is configured, so only the notice screen is started.
        NewMainActivity main = FromLauncher.mainScreen(ACCOUNT, PWD);
        Activity tip = FromLauncher.next(main);
        assertTrue(tip instanceof WarningTipActivity);
        tip.findViewById(R.id.btn_warning_tip_ok).performClick();
        assertTrue(tip.isFinishing());

        // Advert type 3 makes the login open a web page with the advert URL alongside the notice,
        // which is why two starts are collected.
        server.accounts.advType = "3";
        server.accounts.advUrl = "http://www.health-app.example/adv.html";
        Map<String, Intent> opened = started(FromLauncher.mainScreen(ACCOUNT, PWD), 2);
        assertEquals("http://www.health-app.example/adv.html", opened.get(WebAty.class.getName()).getStringExtra("url"));
        assertTrue(opened.containsKey(WarningTipActivity.class.getName()));

        // Type 1 points to a news item instead; the item is published on the server first so the
        // news screen can load its title.
        server.accounts.advType = "1";
        server.accounts.advNewsId = "7205000131499750042";
        server.main.publishNews("7205000131499750042", "春季养肝", "中医四诊", "<p>春季宜养肝。</p>");
        opened = started(FromLauncher.mainScreen(ACCOUNT, PWD), 2);
        assertTrue(opened.containsKey(WarningTipActivity.class.getName()));
        Activity news = FromLauncher.open(opened.get(BaseInstructionsActivity.class.getName()));
        TextView title = (TextView) news.findViewById(R.id.tv_news_title);
        // The title is filled in after the news loads, hence the wait rather than a direct check.
        Waits.until(() -> "春季养肝".equals(title.getText().toString()));
    }

    @Test
    public void theCurrentArchiveIsChosenInTheDrawerAndItsActionsOpenTheirScreens() throws Exception {
        archives.add(ACCOUNT, "patname", "张三", "sex", "男");
        String li = archives.add(ACCOUNT, "patname", "李四", "sex", "女");
        // The archive gets two exams with different times; the later one, P0002, is expected to
        // become its current exam once the archive is chosen.
        archives.addExam(li, "P0001", "2024-03-01 09:00:00");
        archives.addExam(li, "P0002", "2024-05-02 10:30:00");
        NewMainActivity main = mainScreen();
        // With no archive chosen, the history item only shows the prompt dialog and starts
        // nothing.
        main.findViewById(R.id.item_archives_history).performClick();
        assertEquals("请选择要测试的档案!", dialogText(R.id.dialog_content));
        assertNull(shadowOf(main).getNextStartedActivity());

        ListView list = drawer(main, 2);
        assertEquals("李四", name(list, 1));
        // Choosing a row writes the archive's number, name and sex to the physiexam prefs. Its
        // latest exam is then written to a prefs file named after the archive number.
        tap(list, 1);
        assertEquals(li, current());
        assertEquals("李四", prefs("physiexam").getString("cure_archives_patname", ""));
        assertEquals("女", prefs("physiexam").getString("cure_archives_sex", ""));
        SharedPreferences exam = prefs("patno_" + li);
        // The exam prefs fill in later, so the test waits for the number. The stored time is epoch
        // milliseconds, and the expected value is parsed in the default time zone.
        Waits.until(() -> "P0002".equals(exam.getString("cure_physiexam_no", "")));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-02 10:30:00").getTime(),
                exam.getLong("cure_physiexam_no_createtime", 0));

        // The new-archive item opens the detail screen with requestType 2, and the detail item
        // opens it with requestType 1 plus the archive number; both use request code 1.
        assertEquals(2, tapOpens(main, R.id.item_archives_new, ArchivesBaseInfoActivity.class, 1).getIntent()
                .getIntExtra("requestType", 0));
        Intent detail = tapOpens(main, R.id.item_archives_detail, ArchivesBaseInfoActivity.class, 1).getIntent();
        assertEquals(1, detail.getIntExtra("requestType", 0));
        assertEquals(li, detail.getStringExtra("archivesno"));
        tapOpens(main, R.id.item_archives_history, PhysexamHistoryActivity.class, -1);
        tapOpens(main, R.id.item_archives_hecan_history, HecanHistoryActivity.class, -1);
        // The manager and search items use request code 2; search receives the drawer's archive
        // list, which has two entries here.
        tapOpens(main, R.id.item_archives_manager, ArchivesManagerActivity.class, 2);
        Intent search = tapOpens(main, R.id.item_archives_search, ArchivesSearchActivity.class, 2).getIntent();
        assertEquals(2, ((List<?>) search.getSerializableExtra("mList")).size());
    }

    @Test
    public void aSearchedArchiveBecomesCurrentOnlyWhenConfirmed() {
        String zhang = archives.add(ACCOUNT, "patname", "张三", "sex", "男");
        String li = archives.add(ACCOUNT, "patname", "李四", "sex", "女");
        NewMainActivity main = mainScreen();
        ListView list = drawer(main, 2);
        tap(list, 1);
        // The same search runs twice: cancelling the confirmation keeps the earlier choice, and
        // confirming switches to the archive found.
        for (boolean confirm : new boolean[]{false, true}) {
            main.findViewById(R.id.item_archives_search).performClick();
            Activity search = child(main, ArchivesSearchActivity.class, 2);
            EditText input = (EditText) search.findViewById(R.id.search_et_input);
            input.setText("张");
            // Firing the search action on the input runs the search, and the first result for the
            // typed character is the matching archive.
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            tap((ListView) search.findViewById(R.id.main_lv_search_results), 0);
            search.findViewById(R.id.ll_archives_search_return_result).performClick();
            // answer hands the search screen's result back to the main screen under request code
            // 2, which raises the confirmation dialog.
            answer(main, search, 2);
            assertEquals("选择“张三”档案", dialogText(R.id.tv_common_dialog_tip_title));
            ShadowDialog.getLatestDialog().findViewById(confirm ? R.id.choosepage_sure : R.id.choosepage_cancel).performClick();
            assertEquals(confirm ? zhang : li, current());
        }
        // After confirming, the drawer's checked row follows the new current archive to row 0.
        assertEquals(0, list.getCheckedItemPosition());
        // The archive found has no exams, so its exam number is stored as an empty string; the
        // wait is therefore on the key existing, not on a value.
        Waits.until(() -> prefs("patno_" + zhang).contains("cure_physiexam_no"));
        assertEquals("", prefs("patno_" + zhang).getString("cure_physiexam_no", null));
    }

    @Test
    public void theManagersCurrentArchiveIsReselectedOnReturn() {
        archives.add(ACCOUNT, "patname", "张三", "sex", "男");
        String li = archives.add(ACCOUNT, "patname", "李四", "sex", "女");
        archives.addExam(li, "P0003", "2024-06-01 08:00:00");
        NewMainActivity main = mainScreen();
        ListView list = drawer(main, 2);
        tap(list, 0);
        main.findViewById(R.id.item_archives_manager).performClick();
        Activity manager = child(main, ArchivesManagerActivity.class, 2);
        ListView managed = (ListView) manager.findViewById(R.id.xlv_hecan_archives);
        Waits.until(() -> managed.getAdapter() != null && managed.getAdapter().getCount() == 2);
        // Choosing row 1 in the manager and confirming makes it current there; back then delivers
        // that choice to the main screen under request code 2.
        tap(managed, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.choosepage_sure).performClick();
        manager.findViewById(R.id.tv_back).performClick();
        answer(main, manager, 2);
        // The main screen reselects the returned archive in its drawer and loads that archive's
        // latest exam, P0003.
        assertEquals(li, current());
        assertEquals(1, list.getCheckedItemPosition());
        Waits.until(() -> "P0003".equals(prefs("patno_" + li).getString("cure_physiexam_no", "")));
    }

    @Test
    public void savingOrUnbindingInTheDetailReloadsTheDrawer() {
        String zhang = archives.add(ACCOUNT, "patname", "张三", "sex", "男");
        archives.add(ACCOUNT, "patname", "李四", "sex", "女");
        NewMainActivity main = mainScreen();
        ListView list = drawer(main, 2);
        tap(list, 1);
        ArchivesBaseInfoActivity detail = openDetail(main);
        // Row 0 of the detail list is edited in a child editor, whose result under request code 1
        // updates the detail. Submitting then returns to the main screen.
        tap((ListView) detail.findViewById(R.id.activity_archives_base_info_lv), 0);
        ArchivesEditInfoActivity editor = child(detail, ArchivesEditInfoActivity.class, 1);
        ((EditText) editor.findViewById(R.id.activity_edit_info_edit)).setText("王五");
        editor.findViewById(R.id.activity_edit_info_btn_ok).performClick();
        answer(detail, editor, 1);
        detail.findViewById(R.id.activity_archives_base_info_submit).performClick();
        answer(main, detail, 1);
        // The drawer reloads after the save, so the new name appears in row 1 once the reload
        // completes.
        Waits.until(() -> "王五".equals(name(list, 1)));

        detail = openDetail(main);
        // Unbinding the current archive clears the current choice and leaves one row in the
        // drawer.
        detail.findViewById(R.id.activity_archives_base_info_del_bound).performClick();
        answer(main, detail, 1);
        assertEquals("", current());
        assertEquals("张三", name(rows(main, 1), 0));

        // Row 0 now holds the remaining archive; choosing and unbinding it too leaves the drawer
        // empty.
        tap(list, 0);
        assertEquals(zhang, current());
        detail = openDetail(main);
        detail.findViewById(R.id.activity_archives_base_info_del_bound).performClick();
        answer(main, detail, 1);
        rows(main, 0);
        main.findViewById(R.id.item_archives_search).performClick();
        // With no archives left, the search screen still receives a list, and it is empty.
        assertEquals(0, ((List<?>) Waits.nextStarted(main).getSerializableExtra("mList")).size());
    }

    private static ArchivesBaseInfoActivity openDetail(NewMainActivity main) {
        main.findViewById(R.id.item_archives_detail).performClick();
        ArchivesBaseInfoActivity detail = child(main, ArchivesBaseInfoActivity.class, 1);
        ListView rows = (ListView) detail.findViewById(R.id.activity_archives_base_info_lv);
        // The detail is ready once its first row's value differs from the placeholder text checked
        // here, meaning the archive's data has arrived.
        Waits.until(() -> !((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.lv_archives_info_item_value)).getText().toString().equals("未设置"));
        return detail;
    }

    @Test
    public void theFourTilesOpenTheTestsTheCombinedDiagnosisTheShopAndTheInstructions() {
        String zhang = archives.add(ACCOUNT, "patname", "张三", "sex", "男");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewMainActivity main = mainScreen();
        main.findViewById(R.id.tv_newmain_fenzhen).performClick();
        // Without a current archive the tests tile only shows the prompt; after row 0 is chosen,
        // the same tile opens the tests screen.
        assertEquals("请选择要测试的档案!", dialogText(R.id.dialog_content));
        tap(rows(main, 1), 0);
        Activity tests = tapOpens(main, R.id.tv_newmain_fenzhen, AnalyzeMainActivity.class, -1);
        // The tests screen receives the session id that login stored in the user prefs, and it
        // shows the current archive number.
        assertEquals(prefs("user").getString("ss", ""), tests.getIntent().getStringExtra("ss"));
        assertEquals(zhang, ((TextView) tests.findViewById(R.id.tv_cure_archive_no)).getText().toString());
        tapOpens(main, R.id.tv_newmain_hecan, ArchivesListActivity.class, -1);
        tapOpens(main, R.id.tv_newmain_shop, TcmShopTuijianActivity.class, -1);
        Activity help = tapOpens(main, R.id.tv_newmain_instructions, InstructionsWebActivity.class, -1);
        // Only the start of the loaded address is checked, not the full page address.
        assertTrue(shadowOf((WebView) help.findViewById(R.id.web_aty_web)).getLastLoadedUrl().startsWith("https://mp.weixin.qq.com/"));
    }

    @Test
    public void theSettingsMenuOpensItsScreensAndLeadsBackToLogin() {
        NewMainActivity main = mainScreen();
        main.findViewById(R.id.ttf_tv_newmain_change_account).performClick();
        assertTrue(NewMainActivity.sm.isMenuShowing());
        // items and screens are parallel arrays: the i-th menu row must open the i-th screen, each
        // without a request code.
        int[] items = {R.id.change_pwd_layout, R.id.about_layout, R.id.kefu_layout, R.id.network_layout,
                R.id.yinsi_layout, R.id.bind_yaoqingma_layout};
        Class<?>[] screens = {ChangePwdActivity.class, AboutActivity.class, KefuActivity.class, NetworkActivity.class,
                YinsiContentActivity.class, ZhaoShangTipActivity.class};
        for (int i = 0; i < items.length; i++) {
            tapOpens(main, items[i], screens[i].asSubclass(Activity.class), -1);
        }
        Activity bind = tapOpens(main, R.id.bind_mac_layout, BindMacActivity.class, -1);
        ((EditText) bind.findViewById(R.id.et_mac)).setText("a4:c1:38:00:11:22");
        bind.findViewById(R.id.btn_bind_mac).performClick();
        Waits.until(() -> ACCOUNT.equals(server.main.macOwners.get("A4:C1:38:00:11:22")));

        // Cancelling the account uses request code 4001. Ticking the box, calling
        // onClickContentRead and answering marks the account cancelled on the server, then sends
        // the main screen to login as it finishes.
        ZhuXiaoActivity cancel = (ZhuXiaoActivity) tapOpens(main, R.id.zhuxiao_layout, ZhuXiaoActivity.class, 4001);
        ((CheckBox) cancel.findViewById(R.id.checkBox)).setChecked(true);
        cancel.onClickContentRead(null);
        answer(main, cancel, 4001);
        assertTrue(server.accounts.accounts.get(ACCOUNT).cancelled);
        assertTrue(FromLauncher.next(main) instanceof LoginActivity);
        assertTrue(main.isFinishing());

        main = mainScreen();
        // The menu's login row also leads back to login, with isMain set on the intent; logging in
        // from there reaches a new main screen.
        main.findViewById(R.id.left_setting_layout_login).performClick();
        Activity login = FromLauncher.next(main);
        assertTrue(login.getIntent().getBooleanExtra("isMain", false));
        assertTrue(main.isFinishing());
        login.findViewById(R.id.login_ok).performClick();
        assertTrue(FromLauncher.next(login) instanceof NewMainActivity);
    }

    /** Waits for the update dialog of the main screen. */
    private static AlertDialog updateDialog() {
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("中医四诊版本更新", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void aNewerReleaseOffersTheUpdateForcedOrNormalAndAnEqualOneNothing() throws Exception {
        // Cached roots from an earlier test would point at old storage dirs, so they are cleared
        // before the download is shared.
        FileProviders.forgetRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.files.put("/apk/tcm.apk", "PK new version".getBytes("UTF-8"));
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        // Release 2 is newer than the app's 1, and with lastForce 1 the dialog is forced. Its
        // negative button is hidden, and the positive one starts an intent typed as a package
        // archive.
        server.main.versionCode = 2;
        server.main.lastForce = "1";
        server.main.upgradeinfo = "修复已知问题";
        NewMainActivity main = mainScreen();
        AlertDialog forced = updateDialog();
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("application/vnd.android.package-archive", Waits.nextStarted(main).getType());

        // With lastForce 0 the same release offers a normal dialog, which the negative button
        // dismisses.
        server.main.lastForce = "0";
        mainScreen();
        AlertDialog normal = updateDialog();
        normal.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Waits.until(() -> !normal.isShowing());

        server.main.versionCode = 1;
        // Resetting the dialogs and noting the last update request lets the test wait for the new
        // login's check before asserting that no dialog follows.
        ShadowDialog.reset();
        StandInServer.Request asked = server.last("check_update.php");
        mainScreen();
        Waits.until(() -> server.last("check_update.php") != asked);
        // A further second of looper time gives any late dialog the chance to show.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backClosesTheMenuThenTwoPressesWithinTwoSecondsLeaveTheApp() {
        // Cleared first because the status is static and shared by every test in the JVM.
        AppTestRunner.SystemExit.status = null;
        NewMainActivity main = mainScreen();
        main.findViewById(R.id.ttf_tv_newmain_change_account).performClick();
        ShadowToast.reset();
        // The first back press only closes the menu: no toast is shown and the screen stays open.
        back(main);
        assertFalse(NewMainActivity.sm.isMenuShowing());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(main.isFinishing());
        // The next press shows the exit toast. After two seconds of looper time that window has
        // passed, so the following press starts nothing.
        back(main);
        assertEquals("再按一次返回键退出中医四诊", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        back(main);
        assertNull(shadowOf(main).getNextStartedActivity());
        // A press within the window sends the app home and calls System.exit(0); the runner
        // records the status instead of ending the JVM.
        back(main);
        assertTrue(Waits.nextStarted(main).hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Integer.valueOf(0), AppTestRunner.SystemExit.status);
    }
}
