/*
 * Exercises the doctor community screens through their views. It covers the feed with its hot
 * categories and posts, a single category page, commenting, replying and deleting on a post, a
 * replaced session, and publishing a post with two pictures. Row lookups use DoctorTest's rows,
 * row and text helpers, which lay a list out before reading it, and Waits.until polls until the
 * lists load from the server. Each activity the screen under test starts is built by hand from the
 * captured intent, and results come back through receiveResult.
 */
package com.uh.medicine.ui.activity.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.DoctorApi;
import com.uh.medicine.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.uh.medicine.ui.activity.doctor.DoctorTest.row;
import static com.uh.medicine.ui.activity.doctor.DoctorTest.rows;
import static com.uh.medicine.ui.activity.doctor.DoctorTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class CommunityTest {

    @Before
    public void signIn() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        // The image loader is a process-wide singleton. Calling init again on an instance already
        // set up is skipped, so it is set up only once across tests.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    private static void click(ListView list, View row) {
        // performItemClick needs the row's adapter position and id, so both are looked up from the
        // row view itself rather than taken from its child index.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Opens the feed and the post that starts with the given text, as a user does. */
    private static CommentActivity openPost(String content) {
        DoctorAskActivity feed = Robolectric.setupActivity(DoctorAskActivity.class);
        ListView list = (ListView) feed.findViewById(R.id.lv_topic);
        // The wait matches the text anywhere in the joined rows, while row matches by prefix, so a
        // leading fragment of a post is enough.
        Waits.until(() -> rows(list, R.id.tv_topic_content).contains(content));
        click(list, row(list, R.id.tv_topic_content, content));
        Intent next = Waits.nextStarted(feed);
        CommentActivity post = Robolectric.buildActivity(CommentActivity.class, next).setup().get();
        ListView comments = (ListView) post.findViewById(R.id.activity_comment_lv);
        // The comment list gets its adapter only once the post's comments arrive, so callers
        // receive a screen whose list can be read.
        Waits.until(() -> comments.getAdapter() != null);
        return post;
    }

    /** Types into the comment popup and sends it. */
    private static void send(String hint, String words) {
        // The comment box is a PopupWindow, read as the latest one the application showed. Its
        // hint tells a new comment apart from a reply to a named user.
        PopupWindow pow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText edit = (EditText) pow.getContentView().findViewById(R.id.activity_comment_send_comment_content);
        assertEquals(hint, edit.getHint().toString());
        edit.setText(words);
        pow.getContentView().findViewById(R.id.activity_comment_send_comment).performClick();
    }

    @Test
    public void theFeedShowsTheHotCategoriesAndPostsAndACategoryItsOwnPosts() {
        DoctorAskActivity feed = Robolectric.setupActivity(DoctorAskActivity.class);
        ListView list = (ListView) feed.findViewById(R.id.lv_topic);
        // Both conditions are polled together because the hot categories and the post list load
        // separately.
        Waits.until(() -> "针灸推拿".equals(text(feed, R.id.friend_circle_hot_cate_3_name))
                && rows(list, R.id.tv_topic_content).contains("春季养肝，早睡早起。"));
        assertEquals("养生保健", text(feed, R.id.friend_circle_hot_cate_2_name));
        assertTrue(rows(list, R.id.tv_topic_content).contains("饭后胃胀怎么办？少食多餐，忌生冷。"));

        click(list, row(list, R.id.tv_topic_content, "春季养肝"));
        Intent post = Waits.nextStarted(feed);
        assertEquals(CommentActivity.class.getName(), post.getComponent().getClassName());
        // The post's author and category reach the post screen as intent extras.
        assertEquals("李医生", post.getStringExtra("uname"));
        assertEquals("养生保健", post.getStringExtra("catename"));

        // The first hot category opens the single-category screen with cateId "1". That screen's
        // list must hold its own post and not the post from another category.
        feed.findViewById(R.id.friend_circle_hot_cate_1_icon).performClick();
        Intent single = Waits.nextStarted(feed);
        assertEquals("1", single.getStringExtra("cateId"));
        SingleShequActivity cate = Robolectric.buildActivity(SingleShequActivity.class, single).setup().get();
        ListView cateList = (ListView) cate.findViewById(R.id.lv_topic);
        Waits.until(() -> rows(cateList, R.id.tv_topic_content).contains("饭后胃胀怎么办？"));
        assertEquals("脾胃调理", text(cate, R.id.friend_circle_title));
        assertFalse(rows(cateList, R.id.tv_topic_content).contains("春季养肝"));
    }

    @Test
    public void aSessionReplacedByAnotherLoginShowsTheReloginDialog() {
        // Starts a new server session for the account, so the session the app signed in with is no
        // longer the current one.
        Waits.server().accounts.session(Waits.ACCOUNT);
        Robolectric.setupActivity(DoctorAskActivity.class);
        // Checking for dialog_content as well as for a showing dialog makes sure the dialog found
        // is the relogin dialog with its content view in place.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        assertEquals("您的账号已在别处登录\n请重新登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void aPostTakesCommentsRepliesAndDeletesOnlyOnesOwn() {
        CommentActivity post = openPost("饭后胃胀怎么办");
        ListView comments = (ListView) post.findViewById(R.id.activity_comment_lv);
        // The comment count is read first so the increase after posting can be checked.
        int count = Integer.parseInt(text(post, R.id.activity_comment_account));

        post.findViewById(R.id.activity_comment_to_comment).performClick();
        send("请输入评论...", "多喝温水");
        Waits.until(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast())
                && rows(comments, R.id.tv_comment_content).contains("多喝温水"));
        // One sent comment raises the shown count by exactly one.
        assertEquals(String.valueOf(count + 1), text(post, R.id.activity_comment_account));

        click(comments, row(comments, R.id.tv_comment_content, "多喝温水"));
        // Clicking a comment opens the same popup as a reply, with a hint that names the comment's
        // author. The test account replies to its own comment, so the name row reads as the user
        // replying to the same user.
        send("回复：测试用户", "谢谢医生");
        Waits.until(() -> rows(comments, R.id.tv_comment_content).contains("谢谢医生"));
        assertTrue(rows(comments, R.id.tv_comment_name).contains("测试用户 回复 测试用户;"));

        // The toast is reset so the wait below cannot match a toast left over from the earlier
        // comment.
        ShadowToast.reset();
        row(comments, R.id.tv_comment_content, "谢谢医生").performLongClick();
        chooseContextItem("删除该条评论");
        Waits.until(() -> "删除评论成功！".equals(ShadowToast.getTextOfLatestToast())
                && !rows(comments, R.id.tv_comment_content).contains("谢谢医生"));

        // This comment belongs to another user, so deletion is refused with a toast and the row
        // stays.
        row(comments, R.id.tv_comment_content, "注意保暖").performLongClick();
        chooseContextItem("删除该条评论");
        Waits.until(() -> "该条评论非您所评论的！无权删除！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(comments, R.id.tv_comment_content).contains("注意保暖"));
    }

    /**
     * The long-press menu is an AlertDialog list. The item is found by its title and clicked by
     * position, and the test fails if no item matches.
     */
    private static void chooseContextItem(String title) {
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = ((android.app.AlertDialog) menu).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void aPostIsPublishedWithItsPictures() throws Exception {
        // Two small files in the camera folder are the pictures the picker offers. Their bytes are
        // later compared with what the server stored.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        byte[][] pictures = {{1, 2, 3}, {4, 5, 6, 7}};
        for (int i = 0; i < 2; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".jpg"))) {
                out.write(pictures[i]);
            }
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("uid", Waits.ACCOUNT).putExtra("cateId", "3");
        HostActivity host = Robolectric.buildActivity(HostActivity.class, start).setup().get();
        GridView grid = (GridView) host.findViewById(R.id.image_selector);
        // With no pictures picked yet, the grid's only cell starts the picker for a result with
        // request code 1110.
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1110, pick.requestCode);

        PicSelectActivity picker = Robolectric.buildActivity(PicSelectActivity.class, pick.intent).setup().get();
        GridView all = (GridView) picker.findViewById(R.id.gv_pic_select);
        // The picker must list exactly the two files written above.
        assertEquals(2, all.getAdapter().getCount());
        all.performItemClick(null, 0, 0);
        all.performItemClick(null, 1, 1);
        picker.findViewById(R.id.tv_pic_select_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is handed back by hand, as with every activity built separately
        // here.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Two picked pictures plus the add cell make three grid cells.
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        Intent browse = Waits.nextStarted(host);
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, browse).setup().get();
        // Cell 1 is the second picture, so the browser shows index 2 of 2.
        assertEquals("2/2", text(browser, R.id.tv_image_index));

        ((EditText) host.findViewById(R.id.publish_content)).setText("针灸后注意保暖");
        host.findViewById(R.id.publish_commit).performClick();
        // The toast and the finishing host are polled together because uploading and publishing
        // complete after the click.
        Waits.until(() -> "发表微博成功！".equals(ShadowToast.getTextOfLatestToast()) && host.isFinishing());

        StandInServer server = Waits.server();
        // The newest post on the server is the one just published.
        DoctorApi.Post post = server.doctors.posts.get(server.doctors.posts.size() - 1);
        assertEquals("针灸后注意保暖", post.content);
        assertEquals("3", post.cateid);
        // pics holds the uploaded keys separated by commas, in the order picked. Each key must
        // contain the account and end with "W" plus the picture's index, and the stored bytes must
        // be the ones written to the camera folder.
        String[] keys = post.pics.split(",");
        assertEquals(2, keys.length);
        for (int i = 0; i < 2; i++) {
            assertTrue(keys[i], keys[i].matches("tcm/weibo/[^/]+/" + Waits.ACCOUNT + "W[^/]+W" + i + "\\.jpg"));
            assertArrayEquals(pictures[i], server.files.get("/" + keys[i]));
        }
    }
}
