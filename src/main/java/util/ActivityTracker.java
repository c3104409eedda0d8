/*
 * Counts activities that are started but not yet stopped. The count going from 0 to 1 logs an app
 * open, and falling back to 0 stamps the close time in milliseconds. currentActivity follows
 * resumes and is cleared when that activity is destroyed.
 */
package util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Date;

import app.settings.AppSettings;

/**
 * Keeps the activity in front, logs an app open when the app comes to the front, and stores the
 * time the app went to the background (the last started activity stopped) as
 * SHARED_PREFERENCE_APP_CLOSE_TIME, which App's session timeout reads.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;
    /**
     * For example: A starts (1), B starts (2), A stops (1), and no close time is written yet.
     */
    public int startedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The first started activity brings the app to the front: that is an app open.
        if (startedCount++ == 0) {
            AppSettings.getInstance().logAppOpen();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // The clamp keeps the count at 0 if a stop arrives without a matching start, so the next
        // start still logs an app open.
        if (startedCount <= 0) {
            startedCount = 0;
            // Milliseconds since the epoch, committed synchronously, so the value is on disk when
            // this returns.
            AppSettings.getInstance().getEditor().putLong("SHARED_PREFERENCE_APP_CLOSE_TIME", new Date().getTime());
            AppSettings.getInstance().getEditor().commit();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is still the recorded one, so an activity
        // resumed later is kept.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
