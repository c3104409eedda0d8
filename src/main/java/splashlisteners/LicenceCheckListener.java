/*
 * Receives the licence result. It either marks the check done and resumes startup, or shows the
 * licence error.
 */
package splashlisteners;

import com.albelix.dennehys.R;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.LicenceChecker;

/**
 * Goes on with the startup only when the licence is confirmed; a refusal stops it with the
 * licence error (Retry checks again).
 */
public class LicenceCheckListener implements LicenceChecker.LicenceListener {
    public final SplashActivity activity;

    public LicenceCheckListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean licensed) {
        // Boolean.TRUE.equals treats null as a refusal, so an unknown result also stops startup.
        if (Boolean.TRUE.equals(licensed)) {
            // The flag is set before the step runs, so that startup sees the check as done.
            activity.licenceCheckDone = true;
            activity.runStartupStep();
        } else {
            activity.hideProgressWheel(true);
            SplashActivity.showError(activity, activity.getString(R.string.licence_check_failed_title),
                    activity.getString(R.string.licence_check_failed_message));
        }
    }
}
