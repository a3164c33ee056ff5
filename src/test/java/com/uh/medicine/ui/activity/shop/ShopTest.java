/*
 * Walks the shop flow: a two-level store-class screen, a store's goods list, a product's detail,
 * and its buy button, which opens either the web shop or the seller's contact dialog. Robolectric
 * only records started activities, so each step takes the Intent the previous screen launched and
 * builds the next screen from it. rows and click lay a RecyclerView out at a fixed size so its row
 * views exist before they are read or tapped.
 */
package com.uh.medicine.ui.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.ui.activity.analyze.hecan.shop.ShopwebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ShopTest {

    /** Lays the list out and returns the text of each row's first TextView. */
    static String rows(RecyclerView rv) {
        // Without a measure and layout pass the list creates no child views and getChildCount
        // stays zero; only rows that fit in the 1600-pixel height are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // The row's name is the row itself if it is a TextView, otherwise its tv_name,
            // otherwise its tv_sort; a row with none of these, such as an image row, is written as
            // "[image]".
            TextView name = (TextView) (row instanceof TextView ? row : row.findViewById(R.id.tv_name) != null
                    ? row.findViewById(R.id.tv_name) : row.findViewById(R.id.tv_sort));
            out.append(name == null ? "[image]" : name.getText()).append(';');
        }
        return out.toString();
    }

    static void click(RecyclerView rv, int position) {
        // Lays the list out first, because findViewHolderForAdapterPosition returns null for a
        // position with no laid-out row.
        rows(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static <T extends Activity> T start(Class<T> type, Intent from) {
        // Copies the launched Intent with its extras, points it at the given class, and runs the
        // activity through create, start and resume.
        return Robolectric.buildActivity(type, new Intent(from).setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static GoodsInfoActivity goods(int goodsId, int storeId, String buyUrl) {
        Intent intent = new Intent().putExtra("goods_id", goodsId).putExtra("store_id", storeId).putExtra("buy_url", buyUrl);
        GoodsInfoActivity info = start(GoodsInfoActivity.class, intent);
        // The product name arrives from the server asynchronously; a non-empty name marks the
        // detail as loaded.
        Waits.until(() -> ((TextView) info.findViewById(R.id.tv_goodname)).getText().length() > 0);
        return info;
    }

    @Test
    public void storeClassesOpenStoresTheirGoodsAProductsDetailAndItsWebShop() {
        Waits.server();
        TcmShopTuijianActivity shop = Robolectric.setupActivity(TcmShopTuijianActivity.class);
        RecyclerView left = (RecyclerView) shop.findViewById(R.id.rv_sort_left);
        RecyclerView right = (RecyclerView) shop.findViewById(R.id.rv_sort_right);
        // Waits for both store classes from the server before reading either list; the right list
        // starts with the first class's stores.
        Waits.until(() -> left.getAdapter().getItemCount() == 2);
        assertEquals("中药房;养生馆;", rows(left));
        assertEquals("同仁堂药房;本草堂;", rows(right));
        // Selecting the second class replaces the right list with that class's single store;
        // selecting the first class again restores its two stores.
        click(left, 1);
        assertEquals("康宁养生馆;", rows(right));
        click(left, 0);
        click(right, 1);
        Intent next = Waits.nextStarted(shop);
        assertEquals(StoreGoodsListActivity.class.getName(), next.getComponent().getClassName());
        // The second store of the first class carries store_id 2.
        assertEquals(2, next.getIntExtra("store_id", 0));

        StoreGoodsListActivity store = start(StoreGoodsListActivity.class, next);
        RecyclerView goods = (RecyclerView) store.findViewById(R.id.rv_goods);
        Waits.until(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("本草堂", ((TextView) store.findViewById(R.id.tv_storename)).getText().toString());
        assertEquals("天津市和平区南京路8号", ((TextView) store.findViewById(R.id.tv_store_address)).getText().toString());
        assertEquals("菊花;金银花;", rows(goods));

        // Taps the first store (store_id 1) to reach its goods; the first item there carries
        // goods_id 101.
        click(right, 0);
        StoreGoodsListActivity store1 = start(StoreGoodsListActivity.class, Waits.nextStarted(shop));
        RecyclerView goods1 = (RecyclerView) store1.findViewById(R.id.rv_goods);
        Waits.until(() -> goods1.getAdapter().getItemCount() == 2);
        click(goods1, 0);
        next = Waits.nextStarted(store1);
        assertEquals(101, next.getIntExtra("goods_id", 0));
        assertEquals(1, next.getIntExtra("store_id", 0));

        GoodsInfoActivity info = start(GoodsInfoActivity.class, next);
        RecyclerView detail = (RecyclerView) info.findViewById(R.id.rv_goods);
        Waits.until(() -> detail.getAdapter().getItemCount() == 2);
        assertEquals("枸杞子", ((TextView) info.findViewById(R.id.tv_goodname)).getText().toString());
        // The detail list is a text row followed by an image row, which rows reports as "[image]".
        assertEquals("产地：宁夏中宁。每日10-15克，泡水或煲汤。;[image];", rows(detail));
        info.findViewById(R.id.ll_good_detail_buy).performClick();
        next = Waits.nextStarted(info);
        assertEquals(ShopwebActivity.class.getName(), next.getComponent().getClassName());
        ShopwebActivity web = start(ShopwebActivity.class, next);
        assertEquals("https://shop-assets.example/shop/goods_101.html",
                shadowOf((WebView) web.findViewById(R.id.web_shop)).getLastLoadedUrl());
    }

    @Test
    public void aProductWithoutWebShopShowsTheSellerContact() {
        Waits.server();
        // With buy_url "0", tapping the buy bar opens the contact dialog rather than the web shop.
        GoodsInfoActivity info = goods(102, 1, "0");
        info.findViewById(R.id.ll_good_detail_buy).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("联系方式", ((TextView) dialog.findViewById(R.id.tv_common_dialog_tip_title)).getText().toString());
        assertEquals("联系人：王掌柜\n电话：010-60000001\n旺旺：trt_wx",
                ((TextView) dialog.findViewById(R.id.tv_common_dialog_tip_content)).getText().toString());
        // The confirm button closes the dialog.
        dialog.findViewById(R.id.choosepage_sure).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aProductWithNoBuyLinkHasNoBuyBar() {
        Waits.server();
        // An empty buy_url hides the buy bar entirely.
        GoodsInfoActivity info = goods(202, 2, "");
        assertEquals(View.GONE, info.findViewById(R.id.ll_good_detail_buy).getVisibility());
    }
}
