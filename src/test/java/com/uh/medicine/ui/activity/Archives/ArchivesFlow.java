package com.uh.medicine.ui.activity.Archives;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.uh.medicine.Waits;
import com.uh.medicine.standin.ArchivesApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test steps of the archive screens: a clean signed-in account, and screens started and answered as callers do. */
public final class ArchivesFlow {

    private ArchivesFlow() {
    }

    /** Signs Waits.ACCOUNT in with no archives bound and no current archive; returns the server's archive part. */
    public static ArchivesApi freshAccount() {
        Context app = RuntimeEnvironment.getApplication();
        Waits.signIn(app);
        // Removing the account's bound archives and clearing "physiexam" leaves no archive and no
        // current archive from an earlier test. commit writes before the next step reads.
        Waits.server().archives.bound.remove(Waits.ACCOUNT);
        app.getSharedPreferences("physiexam", Context.MODE_PRIVATE).edit().clear().commit();
        return Waits.server().archives;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen the parent has just started for a result, checking its class and request code. */
    public static <T extends Activity> T child(Activity parent, Class<T> type, int requestCode) {
        // A one-element array, since the lambda cannot assign a local variable.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Each read takes the started intent off the parent, so this polls until the parent has
        // started it.
        Waits.until(() -> (next[0] = shadowOf(parent).getNextStartedActivityForResult()) != null);
        assertEquals(type.getName(), next[0].intent.getComponent().getClassName());
        assertEquals(requestCode, next[0].requestCode);
        return start(type, next[0].intent);
    }

    /** Waits for the child to finish and hands its result to the parent. */
    public static void answer(Activity parent, Activity child, int requestCode) {
        Waits.until(child::isFinishing);
        // The two screens are built separately, so the child's result is handed to the parent by
        // hand.
        shadowOf(parent).callOnActivityResult(requestCode, shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a row of a list as the user would. */
    public static void tap(ListView list, int position) {
        // Builds the row with no view to reuse, so a row off screen can be tapped too. tapShown is
        // the on-screen form.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
