/*
 * Drives RegisterActivity and ForgetPwdActivity through their forms. Each helper starts the screen
 * with the phone number as the "phone" extra, fills the fields and clicks submit. Tests then check
 * the next started activity, the latest toast or the server's account table. A successful
 * registration returns to LoginActivity with the new credentials. Duplicate accounts, short or
 * mismatched passwords and unknown accounts are refused, and the local checks stop a request
 * before it is sent.
 */
package com.uh.medicine.ui.register;

import android.content.Intent;
import android.widget.EditText;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.ui.start.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class RegisterTest {

    private RegisterActivity register(String phone, String nick, String pwd, String sure) {
        // The phone number arrives only as an intent extra, the same one the login screen's
        // register link sets; the form has no field for it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("phone", phone);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.nichen_edit)).setText(nick);
        ((EditText) activity.findViewById(R.id.register_password)).setText(pwd);
        ((EditText) activity.findViewById(R.id.password_sure)).setText(sure);
        activity.findViewById(R.id.register_ok).performClick();
        return activity;
    }

    @Test
    public void registeringGoesBackToLoginWithTheNewAccount() {
        RegisterActivity activity = register("13900000001", "王五", "abc123", "abc123");
        // Waits.nextStarted waits for the server's reply before the next screen is started.
        Intent next = Waits.nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000001", next.getStringExtra("phone"));
        assertEquals("abc123", next.getStringExtra("pwd"));
        assertTrue(next.getBooleanExtra("isMain", false));
        // The server's record holds the typed password, which proves the request reached it.
        assertEquals("abc123", Waits.server().accounts.accounts.get("13900000001").pwd);
    }

    @Test
    public void anExistingAccountIsRefused() {
        Waits.server().accounts.add("13900000002", "abc123", "赵六");
        register("13900000002", "赵六", "xyz789", "xyz789");
        // The duplicate is refused by the server, and the stored password stays abc123, so the
        // existing account is not overwritten.
        Waits.until(() -> "账号已存在！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc123", Waits.server().accounts.accounts.get("13900000002").pwd);
    }

    @Test
    public void passwordsOutsideTheLengthRuleOrNotMatchingAreNotSent() {
        Waits.server();
        register("13900000003", "孙七", "12345", "12345");
        // A five-character password fails the length rule; the toast appears at once with no
        // request sent, so no wait is needed.
        assertEquals("密码输入不符合要求！", ShadowToast.getTextOfLatestToast());
        // Six characters pass the length rule, but the confirmation differs, which gives the
        // mismatch toast instead.
        register("13900000003", "孙七", "123456", "654321");
        assertEquals("两次输入的新密码不一致！请重新确认！", ShadowToast.getTextOfLatestToast());
        // No register.php request for this account was sent, so both refusals happened before any
        // network call.
        assertEquals(0, Waits.sent(r -> r.path.endsWith("/register.php") && "13900000003".equals(r.param("account"))));
        assertNull(Waits.server().accounts.accounts.get("13900000003"));
    }

    private ForgetPwdActivity forget(String phone, String pwd) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class).putExtra("phone", phone);
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.activity_forgetpwd_npwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.activity_forgetpwd_ensure_npwd)).setText(pwd);
        activity.findViewById(R.id.activity_forgetpwd_ok).performClick();
        return activity;
    }

    @Test
    public void forgottenPasswordIsResetAndTheScreenCloses() {
        Waits.server().accounts.add("13900000004", "old111", "周八");
        ForgetPwdActivity activity = forget("13900000004", "new222");
        // The screen finishes itself only after the server accepts the reset.
        Waits.until(activity::isFinishing);
        assertEquals("重置密码成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("new222", Waits.server().accounts.accounts.get("13900000004").pwd);
    }

    @Test
    public void forgottenPasswordOfAnUnknownAccountIsRefused() {
        ForgetPwdActivity activity = forget("13900000005", "new222");
        Waits.until(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused reset leaves the screen open.
        assertTrue(!activity.isFinishing());
    }
}
