/*
 * Drives the tea-drink screens: a list of shops for one tea drink and a tip for one shop, each
 * started from an intent that carries the drink's name and its shop key. Both tests wait with
 * Waits.until for loaded content before reading views. They then check, through Waits.nextStarted,
 * which activity and extras a tap or button starts.
 */
package com.uh.medicine.ui.activity.analyze.hecan.Tip;

import android.content.Intent;
import android.widget.ListView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.ui.activity.analyze.hecan.shop.ShopwebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.start;
import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ChayinTest {

    /** Started with the tea drink's name and shop key, as a regimen's 代茶饮 entry names them. */
    private static Intent tea(String name, String shop) {
        return new Intent().putExtra("chayin_name", name).putExtra("shop", shop);
    }

    @Test
    public void aTeaDrinksShopsAreListedWithPlacesForMoreAndOpenTheirPages() {
        Waits.server();
        // The adapter is only set once the shops have loaded, so the count is read after waiting;
        // reading it earlier would fail on a null adapter.
        ChayinListActivity list = start(ChayinListActivity.class, tea("姜枣茶", "jiangzao"));
        ListView shops = (ListView) list.findViewById(R.id.xlv_daichayin);
        Waits.until(() -> shops.getAdapter() != null);
        assertEquals(7, shops.getAdapter().getCount());
        // populateItems makes the ListView create its child rows, so getChildAt(0) and
        // getChildAt(6) return views instead of null.
        shadowOf(shops).populateItems();
        assertEquals("宁远姜枣茶", text(shops.getChildAt(0), R.id.tv_chayin_name));
        assertEquals("代茶饮招商", text(shops.getChildAt(6), R.id.tv_chayin_name));
        // The list mixes two kinds of row: position 1 opens ShopwebActivity with the page address
        // in url_para, while position 2 opens ZhaoShangTipActivity instead.
        shadowOf(shops).performItemClick(1);
        Intent web = Waits.nextStarted(list);
        assertEquals(ShopwebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop-assets.example/shop/daichayin/jiangzao_laozihao.html", web.getStringExtra("url_para"));
        shadowOf(shops).performItemClick(2);
        assertEquals(ZhaoShangTipActivity.class.getName(), Waits.nextStarted(list).getComponent().getClassName());
        list.findViewById(R.id.chayin_closed).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void aShopsTipShowsItAndOpensItsPage() {
        Waits.server();
        ChayinTipActivity tip = start(ChayinTipActivity.class, tea("菊花茶", "juhua_tongxiang"));
        // The tip's texts are filled after the screen starts, so the test waits until the name
        // view is non-empty before comparing.
        Waits.until(() -> text(tip.getWindow().getDecorView(), R.id.ttf_tv_hecan_tiaoyang_daichayin).length() > 0);
        assertEquals("桐乡杭白菊", text(tip.getWindow().getDecorView(), R.id.ttf_tv_hecan_tiaoyang_daichayin));
        assertEquals("清热明目，平肝降火", text(tip.getWindow().getDecorView(), R.id.tv_content));
        tip.findViewById(R.id.btn_tongue_tip_ok).performClick();
        assertEquals("https://shop-assets.example/shop/daichayin/juhua_tongxiang.html",
                Waits.nextStarted(tip).getStringExtra("url_para"));
    }
}
