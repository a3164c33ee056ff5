/*
 * Checks the device binding on BindMacActivity. bind signs in, opens the screen with the session
 * token in the "ss" extra as the settings menu does, types a MAC address and clicks bind, and each
 * test then waits for the resulting toast. The server's macOwners map shows what was bound, and it
 * is seeded to make a device look already owned by another account.
 */
package com.uh.medicine.ui.slidmenu;

import android.content.Intent;
import android.widget.EditText;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class BindMacActivityTest {

    /** Opens the screen as the settings menu does (extra "ss") and sends a MAC. */
    private static void bind(String mac) {
        String ss = Waits.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMacActivity.class).putExtra("ss", ss);
        BindMacActivity activity = Robolectric.buildActivity(BindMacActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_mac)).setText(mac);
        activity.findViewById(R.id.btn_bind_mac).performClick();
    }

    @Test
    public void bindingThePulseDeviceTiesItToTheAccount() {
        bind("00:11:22:aa:bb:cc");
        Waits.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The address was typed in lowercase but is stored in uppercase under the account.
        assertEquals(Waits.ACCOUNT, Waits.server().main.macOwners.get("00:11:22:AA:BB:CC"));
    }

    @Test
    public void aMalformedMacOrOneBoundElsewhereIsRefused() {
        // Only three groups, so it is refused for its format.
        bind("00:11:22");
        Waits.until(() -> "MAC地址格式有误，请确认是否正确！".equals(ShadowToast.getTextOfLatestToast()));
        // Seeded in uppercase to match how bound addresses are stored, so this address belongs to
        // another account.
        Waits.server().main.macOwners.put("00:11:22:33:44:55", "13800000099");
        bind("00:11:22:33:44:55");
        Waits.until(() -> "该设备已绑定其他账号！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
