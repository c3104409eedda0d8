/*
 * Holds only the top-up screen it was built with. On retry it hides the message at once (false
 * means no animation) and then calls loadTopUps on that screen.
 */
package gsui;

import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.utils.FlashMessage;

/**
 * Retry on the top-up screen's error message: hides the message and loads again.
 */
public class RetryClickListener implements FlashMessage.OnButtonClickListener {
    public final GSTopUpCreditsActivity activity;

    public RetryClickListener(GSTopUpCreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetryClick(FlashMessage flashMessage) {
        flashMessage.hide(false);
        activity.loadTopUps();
    }
}
