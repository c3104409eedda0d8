package app.messages;

import network.ApiRequest;
import app.settings.AppSettings;

import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;

/**
 * Result of CreateMissingConversationsRequest. Success records the user as done first. Both
 * outcomes reload the list and fetch fresh data, so a failed request still refreshes. Nothing
 * happens when getActivity() is null.
 */
public class ConversationSyncCallback implements ApiRequest.ResponseListener {
    public final ConversationListFragment fragment;

    public ConversationSyncCallback(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccessResponse(ApiRequest request, Object result) {
        AppUser appUser = AppUser.findMfUserByProviderId();
        if (appUser != null) {
            AppSettings.setMissingConversationsCreated(appUser.getUserId());
        }

        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.loadConversations(true);
                }
            });
        }
    }

    @Override
    public void onErrorResponse(ApiRequest request, MFResponseError result) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.loadConversations(true);
                }
            });
        }
    }
}
