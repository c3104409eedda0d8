/*
 * Reports whether notifications are enabled for the app, read through NotificationManagerCompat
 * using App.instance.
 */
package de;

import androidx.core.app.NotificationManagerCompat;

import com.albelix.myfitapplib.App;

/**
 * Whether the user lets this app show notifications, which decides the push flags sent on
 * registration.
 */
public class PushSettings {
    public static boolean isPushEnabled() {
        return NotificationManagerCompat.from(App.instance).areNotificationsEnabled();
    }
}
