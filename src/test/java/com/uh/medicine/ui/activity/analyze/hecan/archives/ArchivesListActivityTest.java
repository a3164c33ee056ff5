/*
 * Tests the archive picker that comes before a combined test. It lists the signed-in account's
 * archives and will not start until one is picked. It stores the pick in the physiexam preferences
 * and compares it with the archive tested last. Each test starts from the two archives added in
 * setUp, and open waits until both are listed before any interaction.
 */
package com.uh.medicine.ui.activity.analyze.hecan.archives;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.StandInServer;
import com.uh.medicine.ui.activity.analyze.hecan.HecanMainNewActivity;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.dialog;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.start;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class ArchivesListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String first, second;

    @Before
    public void setUp() {
        StandInServer server = Waits.server();
        Waits.signIn(app);
        // open() waits for exactly two rows, so the account's archives.bound entry is removed
        // first and only the two archives added below count.
        server.archives.bound.remove(Waits.ACCOUNT);
        // archives.add returns the new archive's number, kept in first and second to compare with
        // what the screen stores.
        first = server.archives.add(Waits.ACCOUNT, "patname", "孙七", "sex", "男");
        second = server.archives.add(Waits.ACCOUNT, "patname", "周八", "sex", "女");
    }

    /** The archive list as the main screen's 合参 entry opens it, once the account's archives are shown. */
    private static ArchivesListActivity open() {
        ArchivesListActivity list = start(ArchivesListActivity.class, new Intent());
        ListView archives = (ListView) list.findViewById(R.id.xlv_hecan_archives);
        Waits.until(() -> archives.getAdapter() != null && archives.getAdapter().getCount() == 2);
        return list;
    }

    private static void pick(ArchivesListActivity list, int position) {
        ListView archives = (ListView) list.findViewById(R.id.xlv_hecan_archives);
        // The row view is built from the adapter because the ListView has not laid out children.
        // Passing position as both position and id runs the screen's item-click handler as a tap
        // would.
        archives.performItemClick(archives.getAdapter().getView(position, null, archives), position, position);
    }

    @Test
    public void anArchiveMustBePickedBeforeTheCombinedTestStarts() {
        ArchivesListActivity list = open();
        // Pressing start with nothing picked opens a dialog instead of leaving the screen, which
        // the isFinishing check confirms.
        list.findViewById(R.id.ll_hecan_archives_start).performClick();
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.title_new_devices_runtest).startsWith("合参检测前，需要选择测试档案"));
        assertFalse(list.isFinishing());
        dialog().dismiss();

        ListView archives = (ListView) list.findViewById(R.id.xlv_hecan_archives);
        assertEquals("周八", text(archives.getAdapter().getView(1, null, archives), R.id.lv_bounded_archives_item_name));
        pick(list, 1);
        SharedPreferences physiexam = app.getSharedPreferences("physiexam", Context.MODE_PRIVATE);
        assertEquals(second, physiexam.getString("cure_archivesno", ""));
        assertEquals("周八", physiexam.getString("cure_archives_patname", ""));
        assertEquals("女", physiexam.getString("cure_archives_sex", ""));
        // The pick counts as different because no earlier test archive was set here; the second
        // test sets one to get the opposite message.
        assertEquals("当前选择的档案和之前测试档案，不同", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.ll_hecan_archives_start).performClick();
        assertEquals(HecanMainNewActivity.class.getName(), Waits.nextStarted(list).getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void theArchiveChosenBeforeIsMarkedAndPickingTheLastTestedOneSaysSo() {
        // Both the physiexam cure_archivesno and the hecan exam number (first + "P01") point at
        // the first archive. The list therefore opens with row 0 checked, and picking it matches
        // the archive tested last.
        app.getSharedPreferences("physiexam", Context.MODE_PRIVATE).edit().putString("cure_archivesno", first).commit();
        new HecanProcessUtil(app).Set_Hecan_Patno(first + "P01", first);
        ArchivesListActivity list = open();
        assertEquals(0, ((ListView) list.findViewById(R.id.xlv_hecan_archives)).getCheckedItemPosition());
        pick(list, 0);
        assertEquals("当前选择的档案和之前测试档案，相同", ShadowToast.getTextOfLatestToast());
    }
}
