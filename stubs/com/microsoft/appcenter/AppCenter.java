/*
 * Stand-in for Microsoft App Center's SDK entry point (com.microsoft.appcenter.AppCenter). The App
 * Center service cannot be reached here; start() switches on the listed stand-in services (only
 * Crashes exists) and setUserId() keeps the id for the reports.
 */
package com.microsoft.appcenter;

import android.app.Application;

import com.microsoft.appcenter.crashes.Crashes;

public final class AppCenter {
    static String userId;

    private AppCenter() {
    }

    public static void start(Application application, String appSecret, Class<?>... services) {
        for (Class<?> service : services) {
            // Listed classes other than Crashes have no effect here, while App Center's start
            // starts every listed service.
            if (service == Crashes.class) {
                Crashes.install();
            }
        }
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
