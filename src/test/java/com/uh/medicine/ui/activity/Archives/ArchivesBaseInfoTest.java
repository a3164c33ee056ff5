/*
 * Robolectric tests that drive the archive base-info and advanced-info screens against the
 * in-process ArchivesApi server and check both what the screens show and what the server stores.
 * Each test begins with ArchivesFlow.freshAccount(). It then opens a screen by intent: requestType
 * 2 creates an archive, and 1 edits the archive named by archivesno. Rows are filled through the
 * child editor activity, wheel popups, a date dialog or the region picker. The test then submits
 * and waits for the screen to finish. The static helpers value, tapShown, choose, edit and
 * fullArchive are package-visible.
 */
package com.uh.medicine.ui.activity.Archives;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.data._impl.ArchivesDataImpl;
import com.uh.medicine.entity.PushBaseInfoEntity;
import com.uh.medicine.entity.PushGaojiInfoEntity;
import com.uh.medicine.standin.ArchivesApi;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.uh.medicine.ui.activity.Archives.ArchivesFlow.answer;
import static com.uh.medicine.ui.activity.Archives.ArchivesFlow.child;
import static com.uh.medicine.ui.activity.Archives.ArchivesFlow.start;
import static com.uh.medicine.ui.activity.Archives.ArchivesFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ArchivesBaseInfoTest {

    /**
     * The archivesno extra is added only when non-null, so a new-archive launch carries no such
     * extra at all.
     */
    private static ArchivesBaseInfoActivity open(int requestType, String archivesno) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchivesBaseInfoActivity.class)
                .putExtra("requestType", requestType);
        if (archivesno != null) {
            intent.putExtra("archivesno", archivesno);
        }
        return start(ArchivesBaseInfoActivity.class, intent);
    }

    /**
     * The value is read by asking the adapter to build a fresh view for the position, not from an
     * on-screen child. This works for rows scrolled out of view and reflects the adapter's current
     * data.
     */
    static String value(ListView rows, int position) {
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.lv_archives_info_item_value)).getText().toString();
    }

    /** Taps a row as the screen shows it: a list holds a view only for each row it shows. */
    static void tapShown(ListView list, int position) {
        // Child indices count from the first visible row, so position 7 with first visible
        // position 3 is child 4; a null child fails with the row's position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not on screen", row);
        list.performItemClick(row, position, position);
    }

    /** Picks a row of the wheel in the popup just shown and presses its OK. */
    static void choose(int wheelId, int okId, int position) {
        View content = ArchivesFlow.latestPopup().getContentView();
        tap((WheelView) content.findViewById(wheelId), position);
        content.findViewById(okId).performClick();
        Waits.until(() -> true);
    }

    /**
     * Opens the editor that parent started with requestCode, replaces its text, confirms, and
     * hands the editor's result back to parent. It returns the text the editor showed before the
     * change, so a test can check what value was passed in.
     */
    static String edit(Activity parent, int requestCode, String text) {
        ArchivesEditInfoActivity editor = child(parent, ArchivesEditInfoActivity.class, requestCode);
        EditText field = (EditText) editor.findViewById(R.id.activity_edit_info_edit);
        String before = field.getText().toString();
        field.setText(text);
        editor.findViewById(R.id.activity_edit_info_btn_ok).performClick();
        answer(parent, editor, requestCode);
        return before;
    }

    /** An archive with all base rows set, owned by Waits.ACCOUNT. */
    static String fullArchive(ArchivesApi server, String name) {
        // Height and weight go in as ints, but server.field reads them back as strings such as
        // "170".
        return server.add(Waits.ACCOUNT, "patname", name, "sex", "男", "birth", "1980-02-03", "married", "已婚",
                "height", 170, "weight", 65, "nation", "汉族", "province", "浙江", "city", "杭州");
    }

    @Test
    public void aNewArchiveIsCreatedThroughAllEightRows() {
        ArchivesApi server = ArchivesFlow.freshAccount();
        ArchivesBaseInfoActivity screen = open(2, null);
        ListView rows = (ListView) screen.findViewById(R.id.activity_archives_base_info_lv);
        assertEquals("确认新建", ((Button) screen.findViewById(R.id.activity_archives_base_info_submit)).getText());
        // Before any edit, row 0 shows the unset placeholder.
        assertEquals("未设置", value(rows, 0));

        tap(rows, 0);
        edit(screen, 1, "张三");
        tap(rows, 1);
        choose(R.id.pow_height_select_sex, R.id.pow_sex_ok, 1);
        tap(rows, 2);
        Dialog date = ShadowDialog.getLatestDialog();
        ((NumberPicker) date.findViewById(R.id.dpv_year)).setValue(1990);
        ((NumberPicker) date.findViewById(R.id.dpv_month)).setValue(5);
        ((NumberPicker) date.findViewById(R.id.dpv_day)).setValue(20);
        date.findViewById(R.id.tv_confirm).performClick();
        tap(rows, 3);
        choose(R.id.pow_height_select_married, R.id.pow_married_ok, 1);
        tap(rows, 4);
        choose(R.id.pow_height_select_height, R.id.pow_height_ok, 175);
        tap(rows, 5);
        choose(R.id.pow_height_select_weight, R.id.pow_weight_ok, 62);
        tap(rows, 6);
        choose(R.id.pow_height_select_nation, R.id.pow_nation_ok, 2);
        tap(rows, 7);
        ArchivesProvinceActivity region = child(screen, ArchivesProvinceActivity.class, 6);
        ArchivesProvinceTest.pick(region, 2, 1);
        answer(screen, region, 6);

        // The screen adds units (cm, kg) and joins province and city, while the server keeps bare
        // values, as the field checks below show.
        String[] shown = {"张三", "女", "1990-05-20", "已婚", "175cm", "62kg", "回族", "河北唐山"};
        for (int i = 0; i < 8; i++) {
            assertEquals(shown[i], value(rows, i));
        }
        // A complete new archive finishes the screen with RESULT_OK, a "new" extra of "ok" and a
        // success toast.
        screen.findViewById(R.id.activity_archives_base_info_submit).performClick();
        Waits.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ok", shadowOf(screen).getResultIntent().getStringExtra("new"));
        assertEquals("新建成功", ShadowToast.getTextOfLatestToast());

        // The fresh account has no other archive, so the first number bound to it is the one just
        // created.
        String no = server.bound.get(Waits.ACCOUNT).keySet().iterator().next();
        assertEquals("张三", server.field(no, "patname"));
        assertEquals("1990-05-20", server.field(no, "birth"));
        assertEquals("175", server.field(no, "height"));
        assertEquals("唐山", server.field(no, "city"));
        // The archive list is also read back through ArchivesDataImpl with the "ss" value stored
        // in the "user" preferences, and its first entry must carry the new name.
        String ss = screen.getSharedPreferences("user", Activity.MODE_PRIVATE).getString("ss", "");
        assertEquals("张三", new ArchivesDataImpl(screen).getArchivesList(ss).get(0).getPatname());
    }

    @Test
    public void anUnsetRowStopsCreatingAndOpeningAdvancedInfo() {
        ArchivesApi server = ArchivesFlow.freshAccount();
        ArchivesBaseInfoActivity screen = open(2, null);
        screen.findViewById(R.id.activity_archives_base_info_togaoji).performClick();
        Waits.until(() -> "必填信息没有完整，新建失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The toast is cleared so the second wait cannot be met by the first refusal's toast.
        ShadowToast.reset();
        screen.findViewById(R.id.activity_archives_base_info_submit).performClick();
        Waits.until(() -> "必填信息没有完整，新建失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(server.bound.containsKey(Waits.ACCOUNT));
    }

    @Test
    public void anArchiveIsShownEditedAndSaved() {
        ArchivesApi server = ArchivesFlow.freshAccount();
        String no = fullArchive(server, "李四");
        ArchivesBaseInfoActivity screen = open(1, no);
        ListView rows = (ListView) screen.findViewById(R.id.activity_archives_base_info_lv);
        // Rows fill in only after the archive is fetched, so the test waits for the name before
        // reading the other rows.
        Waits.until(() -> "李四".equals(value(rows, 0)));
        assertEquals("170cm", value(rows, 4));
        assertEquals("浙江杭州", value(rows, 7));
        // Opening the remark section shows the creating account, here the signed-in Waits.ACCOUNT.
        screen.findViewById(R.id.activity_archives_base_info_toremark).performClick();
        assertEquals(Waits.ACCOUNT,
                ((TextView) screen.findViewById(R.id.acrivity_archives_base_info_createuser)).getText().toString());

        tap(rows, 0);
        // The editor opens with the current name, and saving keeps the fields left untouched, such
        // as height 170.
        assertEquals("李四", edit(screen, 1, "王五"));
        screen.findViewById(R.id.activity_archives_base_info_submit).performClick();
        Waits.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("王五", server.field(no, "patname"));
        assertEquals("170", server.field(no, "height"));
    }

    @Test
    public void unbindingRemovesTheArchiveAndAnswersTwo() {
        ArchivesApi server = ArchivesFlow.freshAccount();
        String no = fullArchive(server, "李四");
        ArchivesBaseInfoActivity screen = open(1, no);
        ListView rows = (ListView) screen.findViewById(R.id.activity_archives_base_info_lv);
        Waits.until(() -> "李四".equals(value(rows, 0)));

        screen.findViewById(R.id.activity_archives_base_info_del_bound).performClick();
        Waits.until(screen::isFinishing);
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.bound.get(Waits.ACCOUNT).containsKey(no));
    }

    @Test
    public void advancedInfoIsEditedAndSavedWithTheArchive() {
        ArchivesApi server = ArchivesFlow.freshAccount();
        String no = fullArchive(server, "李四");
        ArchivesBaseInfoActivity screen = open(1, no);
        ListView rows = (ListView) screen.findViewById(R.id.activity_archives_base_info_lv);
        Waits.until(() -> "李四".equals(value(rows, 0)));

        screen.findViewById(R.id.activity_archives_base_info_togaoji).performClick();
        // The base screen starts the advanced screen with the archive number and isPush false; the
        // test then starts that screen itself from the same intent.
        Intent next = Waits.nextStarted(screen);
        assertEquals(no, next.getStringExtra("archivesno"));
        assertFalse(next.getBooleanExtra("isPush", true));
        ArchivesGaojiInfoActivity gaoji = start(ArchivesGaojiInfoActivity.class, next);
        ListView grows = (ListView) gaoji.findViewById(R.id.activity_archives_gaoji_info_lv);
        // The advanced list has 11 rows, so later rows may be off screen, which is why taps here
        // go through tapShown on the displayed view.
        assertEquals(11, grows.getAdapter().getCount());
        assertEquals("身份证", value(grows, 0));

        tapShown(grows, 1);
        // Each row uses its own request code: row 1 edits with code 6 and row 6 with code 11.
        // Blood-pressure position 130 shows 130mmhg and is stored as "130", and blood-type
        // position 2 is stored as "AB".
        edit(gaoji, 6, "11010519900520123X");
        tapShown(grows, 6);
        edit(gaoji, 11, "13900000000");
        tapShown(grows, 7);
        choose(R.id.pow_blood_select_height, R.id.pow_blood_height_ok, 130);
        tapShown(grows, 10);
        choose(R.id.pow_height_select_bloodtype, R.id.pow_bloodtype_ok, 2);
        assertEquals("130mmhg", value(grows, 7));
        gaoji.findViewById(R.id.activity_archives_gaoji_info_submit).performClick();
        Waits.until(gaoji::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

        assertEquals("11010519900520123X", server.field(no, "paperno"));
        assertEquals("13900000000", server.field(no, "phone"));
        assertEquals("130", server.field(no, "bloodhigh"));
        assertEquals("AB", server.field(no, "bloodtype"));
        // Saving advanced info leaves base fields such as the name unchanged.
        assertEquals("李四", server.field(no, "patname"));
    }

    @Test
    public void advancedInfoOfANewArchiveCreatesItWithItsBaseInfo() {
        ArchivesApi server = ArchivesFlow.freshAccount();
        PushBaseInfoEntity base = new PushBaseInfoEntity();
        base.setPatname("赵六");
        base.setSex("女");
        base.setHeight(160);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchivesGaojiInfoActivity.class)
                .putExtra("baseinfo", base).putExtra("advancedinfo", new PushGaojiInfoEntity())
                .putExtra("isPush", true);
        ArchivesGaojiInfoActivity gaoji = start(ArchivesGaojiInfoActivity.class, intent);
        assertEquals("确认新建", ((Button) gaoji.findViewById(R.id.activity_archives_gaoji_info_submit)).getText());
        tap((ListView) gaoji.findViewById(R.id.activity_archives_gaoji_info_lv), 3);
        edit(gaoji, 8, "教师");
        gaoji.findViewById(R.id.activity_archives_gaoji_info_submit).performClick();
        Waits.until(gaoji::isFinishing);
        assertEquals("新建成功", ShadowToast.getTextOfLatestToast());

        String no = server.bound.get(Waits.ACCOUNT).keySet().iterator().next();
        assertEquals("赵六", server.field(no, "patname"));
        assertEquals("160", server.field(no, "height"));
        assertEquals("教师", server.field(no, "profession"));
    }

    @Test
    public void refusedSavesShowWhy() {
        ArchivesApi server = ArchivesFlow.freshAccount();
        String no = fullArchive(server, "李四");
        ArchivesBaseInfoActivity screen = open(1, no);
        ListView rows = (ListView) screen.findViewById(R.id.activity_archives_base_info_lv);
        Waits.until(() -> "李四".equals(value(rows, 0)));

        server.bound.get(Waits.ACCOUNT).remove(no);
        screen.findViewById(R.id.activity_archives_base_info_submit).performClick();
        Waits.until(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        Waits.server().accounts.session(Waits.ACCOUNT);
        screen.findViewById(R.id.activity_archives_base_info_submit).performClick();
        // The wait requires the dialog_content view, so only the sign-in dialog satisfies it and
        // not some other latest dialog.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        assertEquals("您的账号已在别处登录\n请重新登录", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void refusedAdvancedSavesShowWhyAndCloseTheProgress() {
        ArchivesApi server = ArchivesFlow.freshAccount();
        String no = fullArchive(server, "李四");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchivesGaojiInfoActivity.class)
                .putExtra("archivesno", no).putExtra("baseinfo", new PushBaseInfoEntity())
                .putExtra("advancedinfo", new PushGaojiInfoEntity()).putExtra("isPush", false);
        ArchivesGaojiInfoActivity gaoji = start(ArchivesGaojiInfoActivity.class, intent);
        server.bound.get(Waits.ACCOUNT).remove(no);
        gaoji.findViewById(R.id.activity_archives_gaoji_info_submit).performClick();
        Waits.until(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(gaoji.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closedInfoScreensLeaveNoReceiverBehind() {
        ArchivesFlow.freshAccount();
        ActivityController<ArchivesBaseInfoActivity> base = Robolectric.buildActivity(ArchivesBaseInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArchivesBaseInfoActivity.class).putExtra("requestType", 2)).setup();
        ActivityController<ArchivesGaojiInfoActivity> gaoji = Robolectric.buildActivity(ArchivesGaojiInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArchivesGaojiInfoActivity.class).putExtra("baseinfo", new PushBaseInfoEntity())
                        .putExtra("advancedinfo", new PushGaojiInfoEntity()).putExtra("isPush", true)).setup();
        base.pause().stop().destroy();
        gaoji.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ArchivesBaseInfoActivity.RECEIVE_HEIGHT)));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ArchivesGaojiInfoActivity.RECEIVE_BLOOD_HEIGHT)));
    }
}
