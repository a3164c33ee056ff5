package com.uh.medicine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/** A Handler on the main looper that keeps each reply (msg.obj) by its what, for the classes that answer that way. */
public final class Replies extends Handler {
    private final Map<Integer, Object> got = new HashMap<>();

    public Replies() {
        // Bound to the main looper, so replies are handled only while Waits.until idles it.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // A later message with the same what replaces an earlier one that has not been awaited
        // yet.
        got.put(msg.what, msg.obj);
    }

    /** Waits for the reply with this what and returns it as text. */
    public String await(int what) {
        Waits.until(() -> got.containsKey(what));
        // Removing the reply lets the same what be awaited again; a null obj gives the text
        // "null".
        return String.valueOf(got.remove(what));
    }
}
