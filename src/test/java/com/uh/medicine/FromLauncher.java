package com.uh.medicine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.uh.medicine.ui.NewMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/**
 * The program from its start: the screen the launcher starts, each started intent followed into the screen it names,
 * and the login typed into LoginActivity's views.
 */
public final class FromLauncher {

    private FromLauncher() {
    }

    /** Starts the activity that Android's launcher would start. */
    public static Activity launcher() {
        // setPackage limits resolution to this app's own launcher activity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Null when the manifest declares no launcher activity, and the next line then fails.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return open(intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
    }

    /** Builds, creates and shows the screen an intent names, with that intent; Android starts only declared ones. */
    public static Activity open(Intent intent) {
        // Fails with the component's name when the manifest does not declare it, as Android would
        // refuse to start it.
        assertNotNull("not in the manifest: " + intent.getComponent(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        try {
            // The intent must name a component; asSubclass throws ClassCastException for a class
            // that is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, resume and visible, as a real start
            // would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen to start another one and opens it. */
    public static Activity next(Activity from) {
        return open(Waits.nextStarted(from));
    }

    /** Launcher, then login as this account (registered on the stand-in server anew), then the main screen. */
    public static NewMainActivity mainScreen(String account, String pwd) {
        // Registered before the login screen sends the account.
        Waits.server().accounts.add(account, pwd, "测试用户");
        // The launcher screen must start the login screen by itself.
        Activity login = next(launcher());
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
        login.findViewById(R.id.login_ok).performClick();
        // The login must lead straight to NewMainActivity, or this cast fails.
        return (NewMainActivity) next(login);
    }
}
