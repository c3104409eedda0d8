/*
 * Needs the splash activity at construction. Each click first hides the given message, then calls
 * runStartupStep again.
 */
package splashlisteners;

import com.albelix.splash.SplashActivity;
import com.albelix.utils.FlashMessage;

/**
 * Retry on the splash error: hides the message and runs the startup step again.
 */
public class RetryClickListener implements FlashMessage.OnButtonClickListener {
    public final SplashActivity activity;

    public RetryClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetryClick(FlashMessage flashMessage) {
        flashMessage.hide(true);
        activity.runStartupStep();
    }
}
