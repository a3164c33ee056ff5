/*
 * Tests that ShoppingFragment opens the shop's login URL with the launcher's account and password,
 * that this URL really serves that account's shop page, and that its WebViewClient turns phone
 * links into a dial intent and sends the bare login page back with credentials added.
 */
package com.uh.medicine.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.FromLauncher;
import com.uh.medicine.R;
import com.uh.medicine.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ShoppingFragmentTest {

    /** Logs in as the account from the launcher, then hosts the shop page in a plain activity, as a host screen would hold it. */
    private static FragmentActivity host(String account, String pwd) {
        // Login happens before the fragment is added, because the loaded URL is expected to carry
        // these credentials.
        FromLauncher.mainScreen(account, pwd);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShoppingFragment()).commitNow();
        return host;
    }

    @Test
    public void theShopShowsTheLoggedInAccountsShopPage() throws Exception {
        WebView web = (WebView) host("13800000077", "654321").findViewById(R.id.shop_web);
        String url = shadowOf(web).getLastLoadedUrl();
        // Account and password appear in the query exactly as typed.
        assertEquals("http://shop.health-app.example/mobile/User/Login2?user_name=13800000077&password=654321", url);
        // Fetching the loaded URL shows that the server accepted the credentials and named the
        // account.
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("测试用户（13800000077）的商城"));
        }
    }

    @Test
    public void aPasswordHoldingSignsOfTheAddressStillOpensTheShopPage() throws Exception {
        // Each of these characters changes how a query is read. If the password were sent
        // unencoded, `#` would end the query, leaving "password=a" and a separate key "b". The `+`
        // would also decode to a space.
        WebView web = (WebView) host("13800000078", "a&b#c+1").findViewById(R.id.shop_web);
        try (InputStream page = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("测试用户（13800000078）的商城"));
        }
    }

    @Test
    public void phoneLinksDialAndTheLoginPageGetsTheCredentials() {
        FragmentActivity host = host(Waits.ACCOUNT, Waits.PWD);
        WebView web = (WebView) host.findViewById(R.id.shop_web);
        ShadowWebView shadow = shadowOf(web);
        // A `tel:` link must become a dial intent with the same data, not a page load.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // Following the bare login path reloads it with the current account's credentials
        // appended.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.health-app.example/mobile/User/Login2");
        assertEquals("http://shop.health-app.example/mobile/User/Login2?user_name=" + Waits.ACCOUNT + "&password=" + Waits.PWD,
                shadow.getLastLoadedUrl());
    }
}
