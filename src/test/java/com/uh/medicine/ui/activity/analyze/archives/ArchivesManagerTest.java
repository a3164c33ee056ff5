/*
 * Robolectric tests of the archive manager and the screens it opens for a result (share, delete,
 * recover and search), each with request code 0. twoArchives sets up a fresh account holding two
 * archives, with the first stored as current in the "physiexam" preferences. Each test opens the
 * manager, waits for its row count, then drives a group screen by searching, ticking rows and
 * confirming a dialog, with the result passed back via ArchivesFlow.answer. Checks cover list
 * rows, the stored current archive, result codes and the server's bound-archive map, where
 * deleting only sets a flag.
 */
package com.uh.medicine.ui.activity.analyze.archives;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.entity.ManagerArchivesListItemEntity;
import com.uh.medicine.standin.ArchivesApi;
import com.uh.medicine.ui.activity.Archives.ArchivesFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.uh.medicine.ui.activity.Archives.ArchivesFlow.answer;
import static com.uh.medicine.ui.activity.Archives.ArchivesFlow.child;
import static com.uh.medicine.ui.activity.Archives.ArchivesFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ArchivesManagerTest {
    /**
     * The second account that archives are shared to; it is added to the server only if missing.
     */
    private static final String FRIEND = "13800000003";

    private ArchivesApi server;
    private String zhang, li;

    /**
     * Fills server, zhang and li for the test; both archives belong to Waits.ACCOUNT in that
     * order, and the first is stored as current.
     */
    private void twoArchives() {
        server = ArchivesFlow.freshAccount();
        zhang = server.add(Waits.ACCOUNT, "patname", "张三", "sex", "男");
        li = server.add(Waits.ACCOUNT, "patname", "李四", "sex", "女");
        physiexam().edit().putString("cure_archivesno", zhang).commit();
    }

    private static SharedPreferences physiexam() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("physiexam", Context.MODE_PRIVATE);
    }

    private static ArchivesManagerActivity openManager(int rows) {
        ArchivesManagerActivity manager = ArchivesFlow.start(ArchivesManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArchivesManagerActivity.class));
        waitRows(manager, rows);
        return manager;
    }

    /**
     * The manager has its own list; every other screen these tests open uses the search-results
     * list, and rowTitle picks the title view the same way.
     */
    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(screen instanceof ArchivesManagerActivity ? R.id.xlv_hecan_archives
                : R.id.main_lv_search_results);
    }

    private static void waitRows(Activity screen, int rows) {
        Waits.until(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getCount() == rows);
    }

    private static String rowTitle(Activity screen, int position) {
        ListView list = list(screen);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(
                screen instanceof ArchivesManagerActivity ? R.id.lv_bounded_archives_item_name
                        : R.id.item_search_tv_title)).getText().toString();
    }

    private static void search(Activity screen, String text) {
        EditText input = (EditText) screen.findViewById(R.id.search_et_input);
        input.setText(text);
        // Setting the text is followed by the keyboard's search action, which is what these
        // screens filter on.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Presses "确认" on the confirm dialog shown last and returns its title. */
    private static String confirm() {
        // Must follow the step that showed the dialog, since it reads whichever dialog was shown
        // last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.tv_common_dialog_tip_title)).getText().toString();
        dialog.findViewById(R.id.choosepage_sure).performClick();
        return title;
    }

    /** Ticks a row of a group screen, confirms the dialog (checking its title) and returns to the manager. */
    private static void tickAndConfirm(ArchivesManagerActivity manager, Activity group, int row, String title) {
        // Taps the row, presses the return-result button, checks the confirm title and presses OK,
        // then passes the group's result to the manager under request code 0.
        tap(list(group), row);
        group.findViewById(R.id.ll_archives_search_return_result).performClick();
        assertEquals(title, confirm());
        answer(manager, group, 0);
    }

    /** The delete screen the manager opens, once it lists the two archives. */
    private static ArchivesDelGroupActivity openDelete(ArchivesManagerActivity manager) {
        // The delete button starts the delete screen for request code 0; it fills asynchronously,
        // so the wait for two rows comes before any tap.
        manager.findViewById(R.id.ll_archives_manager_del_group).performClick();
        ArchivesDelGroupActivity group = child(manager, ArchivesDelGroupActivity.class, 0);
        waitRows(group, 2);
        return group;
    }

    private static void share(ArchivesManagerActivity manager, String account) {
        // Opens the account dialog, types the account and confirms; the manager then either starts
        // the share screen or shows a toast.
        manager.findViewById(R.id.ll_archives_manager_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.choosepage_edittext)).setText(account);
        dialog.findViewById(R.id.choosepage_sure).performClick();
    }

    @Test
    public void theManagerListsArchivesAndMakesThePickedOneCurrent() {
        twoArchives();
        ArchivesManagerActivity manager = openManager(2);
        // On open, the current archive's row is the checked one.
        assertEquals(0, list(manager).getCheckedItemPosition());

        tap(list(manager), 1);
        // Tapping another row asks for confirmation; confirming stores its number and name as
        // current and moves the check to it.
        assertEquals("选择“李四”档案", confirm());
        assertEquals(li, physiexam().getString("cure_archivesno", ""));
        assertEquals("李四", physiexam().getString("cure_archives_patname", ""));
        assertEquals(1, list(manager).getCheckedItemPosition());

        manager.findViewById(R.id.tv_back).performClick();
        assertTrue(manager.isFinishing());
        // Back finishes with result code 3 and the current archive number under "cure_archive_no".
        assertEquals(3, shadowOf(manager).getResultCode());
        assertEquals(li, shadowOf(manager).getResultIntent().getStringExtra("cure_archive_no"));
    }

    @Test
    public void archivesAreSharedWithAnotherAccount() {
        twoArchives();
        // The guard keeps the account from being added twice when the server keeps accounts
        // between tests; clearing its bound map makes the count below exact.
        if (!Waits.server().accounts.accounts.containsKey(FRIEND)) {
            Waits.server().accounts.add(FRIEND, "123456", "朋友");
        }
        server.bound.remove(FRIEND);
        ArchivesManagerActivity manager = openManager(2);

        share(manager, FRIEND);
        ArchivesShareGroupActivity group = child(manager, ArchivesShareGroupActivity.class, 0);
        waitRows(group, 2);
        // Searching narrows the share list so that row 0 is the second archive.
        search(group, "李");
        assertEquals("李四", rowTitle(group, 0));
        tickAndConfirm(manager, group, 0, "确定分享如下档案");
        // Confirming a share finishes the group screen with result code 3.
        assertEquals(3, shadowOf(group).getResultCode());

        // The friend gets only the ticked archive, and the owner's manager still lists both.
        assertEquals(1, server.bound.get(FRIEND).size());
        assertTrue(server.bound.get(FRIEND).containsKey(li));
        waitRows(manager, 2);
    }

    @Test
    public void sharingWithAnUnknownOrMistypedAccountIsRefused() {
        twoArchives();
        ArchivesManagerActivity manager = openManager(2);
        // An eleven-digit account the server does not know gives "账号未找到", and a seven-digit entry
        // gives "输入账号有误"; neither starts the share screen.
        share(manager, "13899999999");
        Waits.until(() -> "账号未找到".equals(ShadowToast.getTextOfLatestToast()));
        share(manager, "1380000");
        Waits.until(() -> "输入账号有误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(manager).getNextStartedActivityForResult() == null);
    }

    @Test
    public void deletedArchivesLeaveTheList() {
        twoArchives();
        ArchivesManagerActivity manager = openManager(2);
        ArchivesDelGroupActivity group = openDelete(manager);
        // Row 0 is the first archive; after confirming, the manager reloads to one row.
        tickAndConfirm(manager, group, 0, "确定删除如下档案");

        waitRows(manager, 1);
        assertEquals("李四", rowTitle(manager, 0));
        // Deleting sets the archive's deleted flag on the server; the entry stays in the bound
        // map.
        assertTrue(server.bound.get(Waits.ACCOUNT).get(zhang).deleted);
    }

    @Test
    public void archivesTickedForDeletingStayTickedAfterASearch() {
        twoArchives();
        ArchivesDelGroupActivity group = openDelete(openManager(2));
        tap(list(group), 0);
        // An empty search shows the full list again, and the earlier tick is kept.
        search(group, "");
        assertTrue(list(group).isItemChecked(0));
    }

    @Test
    public void deletedArchivesAreRecovered() {
        twoArchives();
        String wang = server.add(Waits.ACCOUNT, "patname", "王五", "sex", "男");
        // Two of three archives are flagged deleted, so the manager lists one and the recover
        // screen two.
        server.bound.get(Waits.ACCOUNT).get(zhang).deleted = true;
        server.bound.get(Waits.ACCOUNT).get(wang).deleted = true;
        ArchivesManagerActivity manager = openManager(1);

        manager.findViewById(R.id.ll_archives_manager_Recycle).performClick();
        ArchivesRecoverActivity recover = child(manager, ArchivesRecoverActivity.class, 0);
        waitRows(recover, 2);
        search(recover, "王");
        // Only the searched archive is recovered; it is listed second in the manager and the other
        // stays deleted.
        tickAndConfirm(manager, recover, 0, "确定恢复如下档案");

        waitRows(manager, 2);
        assertEquals("王五", rowTitle(manager, 1));
        assertTrue(server.bound.get(Waits.ACCOUNT).get(zhang).deleted);
    }

    @Test
    public void theSearchedArchiveBecomesCurrentAfterConfirming() {
        twoArchives();
        ArchivesManagerActivity manager = openManager(2);

        manager.findViewById(R.id.ll_archives_manager_search).performClick();
        ArchivesSearchActivity search = child(manager, ArchivesSearchActivity.class, 0);
        waitRows(search, 2);
        search(search, "李");
        waitRows(search, 1);
        tap(list(search), 0);
        // Confirming the pick finishes the search screen with result code 0, and the manager then
        // asks for confirmation before making it current.
        search.findViewById(R.id.ll_archives_search_return_result).performClick();
        answer(manager, search, 0);
        assertEquals(0, shadowOf(search).getResultCode());

        assertEquals("选择“李四”档案", confirm());
        assertEquals(li, physiexam().getString("cure_archivesno", ""));
    }

    @Test
    public void theDrawersSearchReturnsThePickOrOneWhenLeft() {
        // A list built by hand and passed as "mList", with no server call involved.
        ArrayList<ManagerArchivesListItemEntity> drawer = new ArrayList<>();
        for (String[] row : new String[][]{{"A001", "张三"}, {"A002", "李四"}}) {
            ManagerArchivesListItemEntity item = new ManagerArchivesListItemEntity();
            item.setArchivesno(row[0]);
            item.setPatname(row[1]);
            drawer.add(item);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ArchivesSearchActivity.class)
                .putExtra("mList", drawer);
        ArchivesSearchActivity search = ArchivesFlow.start(ArchivesSearchActivity.class, start);
        // OK with nothing ticked keeps the screen open.
        search.findViewById(R.id.ll_archives_search_return_result).performClick();
        assertFalse(search.isFinishing());
        tap(list(search), 1);
        search.findViewById(R.id.ll_archives_search_return_result).performClick();
        // After ticking row 1, OK returns code 0 with that row's number and name.
        assertEquals(0, shadowOf(search).getResultCode());
        assertEquals("A002", shadowOf(search).getResultIntent().getStringExtra("select_archivesno"));
        assertEquals("李四", shadowOf(search).getResultIntent().getStringExtra("select_archives_name"));

        ArchivesSearchActivity left = ArchivesFlow.start(ArchivesSearchActivity.class, start);
        // Back returns code 1 and no pick.
        left.findViewById(R.id.ll_archives_search_back).performClick();
        assertEquals(1, shadowOf(left).getResultCode());
    }
}
