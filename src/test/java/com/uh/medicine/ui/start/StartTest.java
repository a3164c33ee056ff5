/*
 * Walks the launch path. SplashAdvActivity reads the advert type and URL from the server, hands
 * them to LoginActivity and finishes. A correct login stores the account, password and session in
 * the "user" prefs and starts NewMainActivity, passing adv_type along. A wrong password stores no
 * session, and the register link passes the typed account on as "phone". The advert fields live on
 * the shared server, so the first test restores advType "0" in finally.
 */
package com.uh.medicine.ui.start;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.ui.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void launcherHandsTheAdvertTypeToLogin() {
        // 3 is any type other than the "0" restored below, so the hand-off can be told apart from
        // the default.
        Waits.server().accounts.advType = "3";
        Waits.server().accounts.advUrl = "http://www.health-app.example/adv.html";
        try {
            SplashAdvActivity splash = Robolectric.setupActivity(SplashAdvActivity.class);
            Intent next = Waits.nextStarted(splash);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("3", next.getStringExtra("adv_type"));
            assertEquals("http://www.health-app.example/adv.html", next.getStringExtra("url"));
            assertTrue(splash.isFinishing());
        } finally {
            Waits.server().accounts.advType = "0";
        }
    }

    @Test
    public void loginWritesTheSessionAndStartsTheMainScreen() {
        Waits.server().accounts.add("13800000002", "654321", "张三");
        // adv_type "0" is given because the login screen passes it on to the main screen.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("adv_type", "0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("654321");
        login.findViewById(R.id.login_ok).performClick();

        Intent next = Waits.nextStarted(login);
        assertEquals("com.uh.medicine.ui.NewMainActivity", next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("adv_type"));
        android.content.SharedPreferences user = login.getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals("13800000002", user.getString("account", ""));
        assertEquals("654321", user.getString("pwd", ""));
        // The saved ss must be a live session on the server, not just a non-empty string.
        assertTrue(Waits.server().accounts.sessions.containsKey(user.getString("ss", "")));
    }

    @Test
    public void wrongPasswordShowsTheRefusal() {
        Waits.server().accounts.add("13800000003", "654321", "李四");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_account)).setText("13800000003");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("000000");
        login.findViewById(R.id.login_ok).performClick();
        Waits.until(() -> "账号或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves ss at its empty default.
        assertEquals("", login.getSharedPreferences("user", Context.MODE_PRIVATE).getString("ss", ""));
    }

    @Test
    public void registerLinkCarriesTheTypedAccount() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_account)).setText("13800000009");
        login.findViewById(R.id.login_register).performClick();
        Intent next = Waits.nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000009", next.getStringExtra("phone"));
    }
}
