package app.messages;

import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.albelix.utils.FlashMessage;

public class ConversationRetryListener implements FlashMessage.OnButtonClickListener {
    public final ConversationListFragment fragment;

    public ConversationRetryListener(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetryClick(FlashMessage flashMessage) {
        // Hides the flash message and refetches from the network, skipping the
        // missing-conversations request.
        fragment.flashMessage.hide(true);
        fragment.fetchConversations(AppSyncResponseFetchers.NETWORK_ONLY);
    }
}
