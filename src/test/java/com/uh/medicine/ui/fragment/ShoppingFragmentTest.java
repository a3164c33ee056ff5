package com.uh.medicine.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ShoppingFragmentTest {

    /** Hosts the shop page in a plain activity, as a host screen would hold it. */
    private static FragmentActivity host() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Waits.signIn(host);
        host.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("shopbaseurl", "http://shop.health-app.example/mobile/").commit();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShoppingFragment()).commitNow();
        return host;
    }

    @Test
    public void theShopOpensLoggedInWithTheAccount() {
        WebView web = (WebView) host().findViewById(R.id.shop_web);
        assertEquals("http://shop.health-app.example/mobile/User/Login2?user_name=" + Waits.ACCOUNT + "&password=" + Waits.PWD,
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void phoneLinksDialAndTheLoginPageGetsTheCredentials() {
        FragmentActivity host = host();
        WebView web = (WebView) host.findViewById(R.id.shop_web);
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.health-app.example/mobile/User/Login2");
        assertEquals("http://shop.health-app.example/mobile/User/Login2?user_name=" + Waits.ACCOUNT + "&password=" + Waits.PWD,
                shadow.getLastLoadedUrl());
    }
}
