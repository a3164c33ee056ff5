/*
 * Exercises the archive-list fetch and the newest-exam lookup, both of which answer through
 * Handler messages. Each test starts a GetArchivesListThread or an HttpUtils call with one shared
 * main-looper Handler, which copies every message into replies. await waits until a reply exists
 * and takes the oldest one, so replies are consumed in the order they arrived.
 * ArchivesFlow.freshAccount supplies the archive API for the Waits account, and tests seed it with
 * archives and exams. The tests then assert on msg.what and on the Bundle or JSON payload.
 */
package com.uh.medicine.ui.newmain;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.adapter.ArchivesBoundedListAdapter;
import com.uh.medicine.entity.GetArchivesListItemEntity;
import com.uh.medicine.standin.ArchivesApi;
import com.uh.medicine.ui.activity.Archives.ArchivesFlow;
import com.uh.medicine.utils.improve.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's archive drawer, joined as NewMainActivity joins GetArchivesListThread and its adapter. */
@RunWith(AppTestRunner.class)
public class ArchivesListTest {

    /**
     * Filled by handler and drained by await; each test instance has its own list.
     */
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) stores a copy because the looper recycles the original after
            // handleMessage returns, which would clear its what and data.
            replies.add(Message.obtain(msg));
        }
    };

    private Message await() {
        // Blocks until at least one reply is stored; remove(0) then returns the earliest, so two
        // calls are answered in arrival order.
        Waits.until(() -> !replies.isEmpty());
        return replies.remove(0);
    }

    @Test
    public void theDrawerListsTheAccountsArchivesWithTheCurrentOneChecked() {
        ArchivesApi server = ArchivesFlow.freshAccount();
        server.add(Waits.ACCOUNT, "patname", "张三", "sex", "男");
        String current = server.add(Waits.ACCOUNT, "patname", "李四", "sex", "女");
        // This archive belongs to another account, and the drawer count of 2 below shows it is
        // left out.
        server.add("13800000009", "patname", "别人", "sex", "男");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The current archive number is kept under cure_archivesno in the "physiexam" prefs; the
        // loop below checks the row that matches it.
        main.getSharedPreferences("physiexam", Context.MODE_PRIVATE).edit().putString("cure_archivesno", current).commit();

        new GetArchivesListThread(main, handler).start();
        Message msg = await();
        // what 2 is the success reply, which carries the list under "archiveslist"; the next test
        // shows that a refused request answers 1.
        assertEquals(2, msg.what);
        ArrayList<GetArchivesListItemEntity> list =
                (ArrayList<GetArchivesListItemEntity>) msg.getData().getSerializable("archiveslist");
        ListView drawer = new ListView(main);
        drawer.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        drawer.setAdapter(new ArchivesBoundedListAdapter(main, list));
        // Checks the row whose archivesno equals the stored current one; 李四 was added second, so
        // that is index 1.
        for (int i = 0; i < list.size(); i++) {
            if (current.equals(list.get(i).getArchivesno())) {
                drawer.setItemChecked(i, true);
            }
        }
        assertEquals(2, drawer.getCount());
        // getView is called directly with no convert view, because a detached ListView lays out no
        // children of its own.
        TextView name = (TextView) drawer.getAdapter().getView(1, null, drawer).findViewById(R.id.lv_bounded_archives_item_name);
        assertEquals("李四", name.getText().toString());
        assertEquals(1, drawer.getCheckedItemPosition());
    }

    @Test
    public void anEmptyListIsAnsweredAsAListAndARefusedOneAnswersOne() {
        ArchivesFlow.freshAccount();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        new GetArchivesListThread(main, handler).start();
        Message empty = await();
        assertEquals(2, empty.what);
        assertTrue(((List<?>) empty.getData().getSerializable("archiveslist")).isEmpty());
        // Opening a new session for the account replaces the one saved at sign-in, so the next
        // fetch is refused with what 1.
        Waits.server().accounts.session(Waits.ACCOUNT);
        new GetArchivesListThread(main, handler).start();
        assertEquals(1, await().what);
    }

    @Test
    public void thePickedArchivesNewestExamIsAnswered() throws Exception {
        ArchivesApi server = ArchivesFlow.freshAccount();
        String no = server.add(Waits.ACCOUNT, "patname", "张三", "sex", "男");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> map = new HashMap<>();
        // ss is the session token kept in the "user" prefs, with "" when absent.
        map.put("ss", main.getSharedPreferences("user", Context.MODE_PRIVATE).getString("ss", ""));
        map.put("archivesno", no);

        new HttpUtils(main, handler).getphysexamnewest(map);
        Message none = await();
        // 116 is the reply code for getphysexamnewest; with no exams, result is an empty string
        // rather than missing.
        assertEquals(116, none.what);
        assertTrue(new JSONObject(none.obj.toString()).getString("result").isEmpty());

        // The exams are added out of time order, and the newest by createtime (P0002, 2024-05-02)
        // must be returned, not the first or last one added.
        server.addExam(no, "P0001", "2024-03-01 09:00:00");
        server.addExam(no, "P0002", "2024-05-02 10:30:00");
        server.addExam(no, "P0000", "2023-12-31 23:59:59");
        new HttpUtils(main, handler).getphysexamnewest(map);
        JSONObject newest = new JSONObject(new JSONObject(await().obj.toString()).getString("result"));
        assertEquals("P0002", newest.getString("patno"));
        assertEquals("2024-05-02 10:30:00", newest.getString("createtime"));
    }
}
