/*
 * Retry handler bound to one MessageListActivity. The FlashMessage argument to onRetryClick is not
 * used; the activity's own flashMessage field is hidden instead, and NETWORK_ONLY bypasses the
 * local cache.
 */
package app.messages;

import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.utils.FlashMessage;

public class MessageListRetryListener implements FlashMessage.OnButtonClickListener {
    public final MessageListActivity activity;

    public MessageListRetryListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetryClick(FlashMessage flashMessage) {
        // Hides the flash message and refetches the messages from the network.
        activity.flashMessage.hide(true);
        activity.fetchMessages(AppSyncResponseFetchers.NETWORK_ONLY);
    }
}
