/*
 * Offers one lazily created shared instance. Its runHook ignores the key, item id and data, and
 * posts the continuation to the activity's UI thread.
 */
package com.albelix.utils;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Runs the hooks an app may configure around native actions (a key such as "native.class.book",
 * or an event such as "AFTER_SUCCESSFULL_BOOKING") with the item id and data, then the
 * continuation on the UI thread. This app configures no hooks, so only the continuation runs.
 */
public class HookManager {
    private static HookManager instance;

    public static HookManager getInstance() {
        // Created lazily without locking; the object holds no state.
        if (instance == null) {
            instance = new HookManager();
        }
        return instance;
    }

    public void runHook(Activity activity, String key, String itemId, JSONObject data, Runnable next) {
        // A null continuation makes the call do nothing.
        if (next != null) {
            activity.runOnUiThread(next);
        }
    }
}
