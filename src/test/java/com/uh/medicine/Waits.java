package com.uh.medicine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.uh.medicine.standin.AccountApi;
import com.uh.medicine.standin.StandInServer;

import java.util.concurrent.Callable;
import java.util.function.Predicate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in server, a signed-in account, and bounded waits on the main looper. */
public final class Waits {
    public static final String ACCOUNT = "13800000001";
    public static final String PWD = "123456";

    private Waits() {
    }

    public static StandInServer server() {
        return StandInServer.start();
    }

    /** Registers ACCOUNT on the server, logs it in and writes the "user" prefs as LoginActivity does. */
    public static String signIn(Context context) {
        AccountApi accounts = server().accounts;
        // Registers the account only once, since other tests may already have done so.
        if (!accounts.accounts.containsKey(ACCOUNT)) {
            accounts.add(ACCOUNT, PWD, "测试用户");
        }
        // Resets the password in case an earlier test changed it.
        accounts.accounts.get(ACCOUNT).pwd = PWD;
        String ss = accounts.session(ACCOUNT);
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("ss", ss).putString("account", ACCOUNT).putString("pwd", PWD).commit();
        return ss;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void until(Callable<Boolean> condition) {
        // Wall-clock deadline; the condition is checked after each idle, so a condition that
        // already holds returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is an Error, so the catch below does
                    // not wrap it.
                    fail("condition not reached in time");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition or from an interrupted sleep become test failures.
            throw new AssertionError(e);
        }
    }

    /**
     * How many requests the server has received that match, counted after the main looper and the network have had
     * half a second to deliver what a screen has just started sending.
     */
    public static long sent(Predicate<StandInServer.Request> match) {
        long end = System.currentTimeMillis() + 500;
        // Keeps idling the main looper for the full 500 ms so that pending sends are delivered.
        until(() -> System.currentTimeMillis() >= end);
        StandInServer server = server();
        // received is read under the server's lock.
        synchronized (server) {
            return server.received.stream().filter(match).count();
        }
    }

    /** Waits until the activity has started another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity.
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
