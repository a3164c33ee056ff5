/*
 * Robolectric tests of the health college screen: AcademicFragment2 or a single NewsFrag is added
 * to a plain FragmentActivity, and the test checks what the user would see. `signIn` must run
 * first because it fills `host`, which every helper uses. The helpers chain together: `page` waits
 * for the tabs and then for a tab's first titles, `open` clicks one of those rows, and `titles`
 * builds the expected rows from the server's article list. Server state such as the `down` set is
 * shared across tests, so any test that changes it restores it.
 */
package com.uh.medicine.ui.fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.ArticleApi;
import com.uh.medicine.ui.activity.WebAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.uh.medicine.ui.activity.doctor.DoctorTest.row;
import static com.uh.medicine.ui.activity.doctor.DoctorTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AcademicFragment2Test {
    private FragmentActivity host;

    /** The main screen sets up the image loader; a host activity holds the fragment. */
    @Before
    public void signIn() {
        // The image loader is a process-wide singleton, so only the first test initialises it and
        // later tests reuse it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        host = Robolectric.setupActivity(FragmentActivity.class);
        Waits.signIn(host);
    }

    private void add(Fragment fragment) {
        // `commitNow` runs the transaction before returning, so the fragment's views can be looked
        // up right away; a plain `commit` would leave them missing.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Hosts the health college and returns the article list of the tab at the given index once it shows. */
    private ListView page(int index) {
        add(new AcademicFragment2());
        ViewPager pager = (ViewPager) host.findViewById(R.id.viewpager);
        // The adapter is only set once the categories arrive, so reading it any earlier would give
        // null.
        Waits.until(() -> pager.getAdapter() != null);
        // For a ViewPager adapter, `instantiateItem` returns the tab's fragment, and that
        // fragment's view holds the list.
        ListView list = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView().findViewById(R.id.article_list);
        // The list must show at least one title before any assertion can compare rows.
        Waits.until(() -> !rows(list, R.id.tv_article_title).isEmpty());
        return list;
    }

    /** The titles of a category on the server, newest first, as far as count. */
    private static String titles(String cateid, int count) {
        StringBuilder out = new StringBuilder();
        java.util.List<ArticleApi.Article> all = Waits.server().articles.articles;
        // The walk runs from the end of the server list backwards, so the newest entries come
        // first, and it stops once `count` matches are found. For example, with articles A(cate
        // 1), B(cate 2), C(cate 1) and count 1, `titles("1", 1)` returns "C;".
        for (int i = all.size() - 1; i >= 0 && count > 0; i--) {
            if (all.get(i).cateid.equals(cateid)) {
                out.append(all.get(i).title).append(';');
                count--;
            }
        }
        return out.toString();
    }

    private static void touch(View view, int action, float y) {
        // Both the down time and the event time are taken from the current uptime; x is fixed at
        // 10 and only y varies.
        view.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    private Intent open(ListView list, String title) {
        View item = row(list, R.id.tv_article_title, title);
        int position = list.getPositionForView(item);
        // `performItemClick` with the row's own position and id fires the list's item listener
        // just as a tap would.
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        return Waits.nextStarted(host);
    }

    @Test
    public void theCategoriesBecomeTabsWithOneNewsPageEach() {
        add(new AcademicFragment2());
        ViewPager pager = (ViewPager) host.findViewById(R.id.viewpager);
        Waits.until(() -> pager.getAdapter() != null);
        PagerAdapter tabs = pager.getAdapter();
        // The two tabs come from the server's categories, in order.
        assertEquals(2, tabs.getCount());
        assertEquals("中医养生", tabs.getPageTitle(0));
        assertEquals("体质调理", tabs.getPageTitle(1));
        assertTrue(tabs.instantiateItem(pager, 0) instanceof NewsFrag);
        assertTrue(tabs.instantiateItem(pager, 1) instanceof NewsFrag);
        View strip = host.findViewById(R.id.tabstrip);
        // The tab strip's second child carries the first tab's title.
        assertEquals("中医养生", ((TextView) ((ViewGroup) strip).getChildAt(1)).getText().toString());
    }

    @Test
    public void aPageListsItsCategoryTenAtATimeAndLoadsMore() {
        ListView list = page(0);
        assertEquals(titles("1", 10), rows(list, R.id.tv_article_title));
        // The adapter's last view is the "more" footer, and clicking it asks for the next ten
        // articles.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Waits.until(() -> rows(list, R.id.tv_article_title).equals(titles("1", 20)));
        // This guards against a vacuous pass: the category must hold more than ten articles for
        // the second page to differ from the first.
        assertTrue(titles("1", 20).length() > titles("1", 10).length());
    }

    @Test
    public void pullingDownRefreshesThePageWithTheNewestArticles() {
        ListView list = page(0);
        // The article is published after the first load, so only a refresh can bring it in.
        Waits.server().articles.publish("1", "冬季进补宜忌", "冬季宜温补。", "");
        // The three touches drag down from y 10 to y 200, which is the pull gesture.
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        touch(list, MotionEvent.ACTION_UP, 200);
        Waits.until(() -> rows(list, R.id.tv_article_title).startsWith("冬季进补宜忌;"));
        // After the refresh the list holds exactly the ten newest articles, with the new one
        // first.
        assertEquals(titles("1", 10), rows(list, R.id.tv_article_title));
    }

    @Test
    public void aFailedLoadStopsWaitingAndSaysWhy() {
        ListView list = page(0);
        TextView more = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // While this prefix is in `down`, every request whose path starts with it gets a 500
        // reply.
        Waits.server().down.add("/tcmapionline/get_article_list.php");
        try {
            more.performClick();
            Waits.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("连接异常"));
        } finally {
            // The set belongs to the server shared by all tests, so it is cleared even when the
            // wait fails.
            Waits.server().down.clear();
        }
        // The footer goes back to its idle label instead of staying in a loading state.
        assertEquals("查看更多", more.getText().toString());
        assertEquals(titles("1", 10), rows(list, R.id.tv_article_title));
    }

    @Test
    public void aRecreatedPageStillListsItsCategory() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFrag("2")).commitNow();
        // `recreate` destroys and rebuilds the activity, so the restored fragment must still
        // remember category "2".
        screen.recreate();
        ListView list = (ListView) screen.get().findViewById(R.id.article_list);
        Waits.until(() -> !rows(list, R.id.tv_article_title).isEmpty());
        assertEquals(titles("2", 10), rows(list, R.id.tv_article_title));
    }

    @Test
    public void anArticleOpensItsInnerPageOrItsOutsideLink() {
        ListView list = page(1);
        Intent inner = open(list, "气虚体质怎么调");
        assertEquals(WebAty.class.getName(), inner.getComponent().getClassName());
        int id = Waits.server().articles.articles.stream().filter(a -> a.title.equals("气虚体质怎么调")).findFirst().get().id;
        // An article without its own link opens the inner page, which is `INNERURL` followed by
        // the article id.
        assertEquals(ArticleApi.INNERURL + id, inner.getStringExtra("url"));
        // An article with a link opens that link unchanged.
        assertEquals("http://www.health-app.example/yangxu.html", open(list, "阳虚体质的食疗").getStringExtra("url"));
    }

    @Test
    public void aSessionReplacedByAnotherLoginShowsTheReloginDialog() {
        // This runs before the fragment is added, so the screen's first requests already find the
        // replaced session.
        Waits.server().accounts.session(Waits.ACCOUNT);
        add(new AcademicFragment2());
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        assertEquals("您的账号已在别处登录\n请重新登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void anOfflinePageSaysTheNetworkIsDown() {
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the fragment's connectivity check see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        add(new NewsFrag("1"));
        Waits.until(() -> "网络连接错误！请检查网络连接是否正常！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
