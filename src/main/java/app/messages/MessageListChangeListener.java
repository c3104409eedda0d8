/*
 * Realm change listener that copies the loaded messages into the activity's list, syncs each
 * message's viewed and read state, pushes the list to the adapter and refreshes the unread count.
 * It then detaches itself, so it acts on only the first loaded result.
 */
package app.messages;

import app.common.NetworkUtils;

import com.albelix.dennehys.R;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCMessage;
import com.albelix.utils.KinesisEventLog;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class MessageListChangeListener implements RealmChangeListener<RealmResults<PCMessage>>  {
    public final MessageListActivity activity;
    public final RealmResults<PCMessage> messages;

    public MessageListChangeListener(MessageListActivity activity, RealmResults<PCMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public void onChange(RealmResults<PCMessage> messages) {
        // Checks the stored results, not the argument; notifications before loading finishes are
        // ignored.
        if (this.messages.isLoaded()) {
            activity.hideProgressWheel(true);
            activity.messages.clear();
            for (PCMessage message : messages) {
                activity.messages.add(message);

                if (!message.realmGet$syncReadTime()) {
                    activity.logMessageViewed(message, false);
                }

                // A message missing either the received or the read sync is marked read. One
                // missing both also gets the viewed event above.
                if (!message.realmGet$syncReceivedTime() || !message.realmGet$syncReadTime()) {
                    activity.markMessageAsRead(message);
                }
            }

            new KinesisEventLog().send();
            activity.adapter.setMessages(activity.messages);
            activity.updateUnreadCount();

            if (activity.initialLoading) {
                // The last index is the size minus one, e.g. 5 messages → position 4. This happens
                // only once, while initialLoading is set.
                activity.recyclerView.scrollToPosition(activity.messages.toArray().length - 1);
                activity.initialLoading = false;
            }

            // Stop listening once the results have been loaded
            this.messages.removeAllChangeListeners();

            // An empty result shows the no-internet error when offline, or a no-data text without
            // a retry button when online.
            if (activity.messages.size() <= 0) {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    MessageListActivity.showError(
                            activity,
                            activity.getString(R.string.message_list_no_internet_title),
                            activity.getString(R.string.message_list_no_internet_message)
                    );
                } else {
                    activity.flashMessage.setTitleText("");
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.messages_list_no_data));
                    activity.flashMessage.hideButton();
                    activity.flashMessage.show();
                }
            }
        }
    }
}
