/*
 * A stored value wins over the resource default, so an address saved under settings_base_url stays
 * in use until that key is changed or removed.
 */
package com.albelix.myfitapplib;

import android.content.Context;

import com.albelix.dennehys.R;

/**
 * The user-level settings file MYFITAPP_PREFS. Its "settings_base_url" is the address of the app's
 * own server (push, installation, event log); the default comes from R.string.base_url.
 */
public class Preferences {
    public static String getBaseUrl(Context context) {
        return context.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE)
                .getString("settings_base_url", context.getString(R.string.base_url));
    }
}
