/*
 * Posted to the UI thread by ConversationConsumer; redraws the conversation list from Realm via
 * loadConversations(false), starting no network fetch.
 */
package app.messages;

public class ConversationReloadTask implements Runnable {
    public final ConversationListFragment.ConversationConsumer owner;
    public ConversationReloadTask(ConversationListFragment.ConversationConsumer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.loadConversations(false);
    }
}
