/*
 * Keeps one username and password pair in the private com.myfitapp.trainer preferences file.
 * saveToLocalStore replaces the stored pair and getFromLocalStore rebuilds it. Both go through
 * App.instance, which must exist before either runs.
 */
package com.albelix.trainer.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.albelix.myfitapplib.App;

/**
 * The staff member signed in on this device. A successful staff login stores it, and the cockpit
 * web view reads it to sign in to its pages.
 */
public class Trainer {
    private static final String PREFS = "com.myfitapp.trainer";

    private final String username;
    private final String password;

    public Trainer(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /** The stored trainer, or null when no staff login has succeeded on this device. */
    public static Trainer getFromLocalStore() {
        SharedPreferences prefs = App.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String username = prefs.getString("username", null);
        // The username alone decides whether a trainer is stored; a missing password comes back as
        // null.
        if (username == null) {
            return null;
        }
        return new Trainer(username, prefs.getString("password", null));
    }

    public void saveToLocalStore() {
        // Both keys go in one edit, and apply writes them to disk in the background.
        App.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("username", username)
                .putString("password", password)
                .apply();
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
