/*
 * Covers the settings-menu screens: password change, the relogin dialog, the about page, customer
 * service, network mode, account cancellation and invitation codes. Most tests sign in through
 * Waits.signIn, which leaves the account and session in the "user" prefs that these screens read.
 * Each test drives a screen, then checks the server's accounts, the prefs, a toast or the next
 * intent. Both cancellation tests remove the Waits account from the server at the end, the second
 * one in finally.
 */
package com.uh.medicine.ui.slidmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.StandInServer;
import com.uh.medicine.ui.start.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * The prefs file that holds the login; tests read pwd from it and overwrite it.
     */
    private static SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Only the new and confirm fields are filled and the old-password box stays empty, so the
     * screen falls back to the pwd in prefs, as the next two tests show.
     */
    private ChangePwdActivity changePwd(String newpwd) {
        ChangePwdActivity activity = Robolectric.setupActivity(ChangePwdActivity.class);
        ((EditText) activity.findViewById(R.id.new_password)).setText(newpwd);
        ((EditText) activity.findViewById(R.id.password_sure)).setText(newpwd);
        activity.findViewById(R.id.change_ok).performClick();
        return activity;
    }

    @Test
    public void changingThePasswordStoresItAndGoesToLogin() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        Intent next = Waits.nextStarted(changePwd("999888"));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isMain", false));
        assertEquals("999888", user().getString("pwd", ""));
        assertEquals("999888", Waits.server().accounts.accounts.get(Waits.ACCOUNT).pwd);
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        // With the old box empty, the wrong stored pwd is sent as the old password, so the server
        // refuses it and the real password is kept.
        user().edit().putString("pwd", "000000").commit();
        changePwd("999888");
        Waits.until(() -> "旧密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Waits.PWD, Waits.server().accounts.accounts.get(Waits.ACCOUNT).pwd);
    }

    @Test
    public void theOldPasswordIsTheOneTypedInItsBox() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        user().edit().putString("pwd", "000000").commit();
        ChangePwdActivity activity = Robolectric.setupActivity(ChangePwdActivity.class);
        ((EditText) activity.findViewById(R.id.old_password)).setText(Waits.PWD);
        ((EditText) activity.findViewById(R.id.new_password)).setText("999888");
        ((EditText) activity.findViewById(R.id.password_sure)).setText("999888");
        activity.findViewById(R.id.change_ok).performClick();
        // Waits for the move to LoginActivity, which means the reply has arrived, before the
        // server is read.
        Waits.nextStarted(activity);
        assertEquals("999888", Waits.server().accounts.accounts.get(Waits.ACCOUNT).pwd);
    }

    @Test
    public void aSessionReplacedByAnotherLoginShowsTheReloginDialog() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        // A second session for the account replaces the one in prefs, so the change request gets
        // the relogin reply.
        Waits.server().accounts.session(Waits.ACCOUNT);
        ChangePwdActivity activity = changePwd("999888");
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在别处登录\n请重新登录", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        // Confirming the dialog leads to LoginActivity with isMain set.
        dialog.findViewById(R.id.dialog_ok).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isMain", false));
    }

    @Test
    public void aboutShowsTheVersionAndTenTapsSwitchTheDeveloperLine() {
        // Clearing "alright" resets the developer line, so the screen opens with the senyu text.
        RuntimeEnvironment.getApplication().getSharedPreferences("alright", Context.MODE_PRIVATE).edit().clear().commit();
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("版本:1.0", ((TextView) activity.findViewById(R.id.versionname_label)).getText().toString());
        TextView line = (TextView) activity.findViewById(R.id.alright_name);
        assertEquals(activity.getString(R.string.txt_gntv_developer_senyu), line.getText().toString());
        // Ten taps on the logo switch the line to jiangwan and store alrigtype 0.
        for (int i = 0; i < 10; i++) {
            activity.findViewById(R.id.app_logo).performClick();
        }
        assertEquals(activity.getString(R.string.txt_gntv_developer_jiangwan), line.getText().toString());
        // The default of -1 tells "never written" apart from the stored 0.
        assertEquals(0, activity.getSharedPreferences("alright", Context.MODE_PRIVATE).getInt("alrigtype", -1));
    }

    @Test
    public void customerServiceShowsAndGoesBack() {
        KefuActivity activity = Robolectric.setupActivity(KefuActivity.class);
        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkModeIsStoredForTheCombinedTest() {
        NetworkActivity activity = Robolectric.setupActivity(NetworkActivity.class);
        ((Switch) activity.findViewById(R.id.switch_istrue)).setChecked(true);
        assertEquals("优化", ((TextView) activity.findViewById(R.id.tv_network_type)).getText().toString());
        assertEquals("notconnect", activity.getSharedPreferences("hecan", Context.MODE_PRIVATE).getString("networktype", ""));
    }

    private ZhuXiaoActivity cancelAccount() {
        ZhuXiaoActivity activity = Robolectric.setupActivity(ZhuXiaoActivity.class);
        // The notice text must already be shown before the agreement box is ticked.
        assertTrue(((TextView) activity.findViewById(R.id.tv_content)).getText().toString().startsWith("账号注销须知"));
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        // The click handler is called directly with a null view.
        activity.onClickContentRead(null);
        return activity;
    }

    @Test
    public void cancellingTheAccountReturnsResultOne() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        ZhuXiaoActivity activity = cancelAccount();
        Waits.until(activity::isFinishing);
        // The result code is 1, not RESULT_OK (-1), and the server marks the account cancelled.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(Waits.server().accounts.accounts.get(Waits.ACCOUNT).cancelled);
        // Removes the cancelled record so it does not stay in the server's table.
        Waits.server().accounts.accounts.remove(Waits.ACCOUNT);
    }

    @Test
    public void cancellingTwiceIsRefusedAndUncheckedIsNotSent() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        // Marking the account cancelled beforehand makes the server refuse with the
        // already-cancelled toast, and the screen stays open.
        Waits.server().accounts.accounts.get(Waits.ACCOUNT).cancelled = true;
        try {
            ZhuXiaoActivity activity = cancelAccount();
            Waits.until(() -> "账号已注销，暂不支持该操作！".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
            Predicate<StandInServer.Request> cancel = r -> r.path.endsWith("/zhuxiao.php")
                    && Waits.ACCOUNT.equals(r.param("account"));
            // The request count is taken before unticking; an equal count afterwards shows that an
            // unticked box sends nothing.
            long before = Waits.sent(cancel);
            ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(false);
            activity.onClickContentRead(null);
            assertEquals(before, Waits.sent(cancel));
        } finally {
            Waits.server().accounts.accounts.remove(Waits.ACCOUNT);
        }
    }

    @Test
    public void bindingAnInvitationCodeStoresItsLevel() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        // The server maps the code to level "2", which the screen stores in prefs as the int 2.
        Waits.server().accounts.invitationCodes.put("A1B2C3", "2");
        BindYaoqingmaActivity activity = Robolectric.setupActivity(BindYaoqingmaActivity.class);
        ((EditText) activity.findViewById(R.id.et_yaoqingma)).setText("A1B2C3");
        activity.findViewById(R.id.btn_yaoqingma).performClick();
        Waits.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("A1B2C3", user().getString("yaoqingma", ""));
        assertEquals(2, user().getInt("level", 0));
    }

    @Test
    public void anUnknownInvitationCodeIsRefused() {
        Waits.signIn(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(BindYaoqingmaActivity.class);
        ((EditText) activity.findViewById(R.id.et_yaoqingma)).setText("ZZZZZZ");
        activity.findViewById(R.id.btn_yaoqingma).performClick();
        // A code missing from invitationCodes is refused with a toast.
        Waits.until(() -> "邀请码不存在，请和商家或客服确认！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
