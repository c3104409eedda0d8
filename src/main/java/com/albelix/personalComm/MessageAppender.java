/*
 * Carries one incoming message into the conversation screen held by a receiver. When the message
 * belongs to the receiver's open conversation, run hides the flash message, appends the message to
 * the list, scrolls to it and logs it as viewed and read. The unread count is refreshed in every
 * case.
 */
package com.albelix.personalComm;

public class MessageAppender implements Runnable {
    public final PCMessage message;

    public final MessageListActivity.MessageReceiver parent;

    public MessageAppender(MessageListActivity.MessageReceiver receiver, PCMessage message) {
        this.parent = receiver;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.parent.conversationId != null && this.message.realmGet$conversationId().equals(this.parent.conversationId)) {
            this.parent.activity.flashMessage.hide(false);
            this.parent.activity.messages.add(this.message);
            // The new row's position is the list size minus one, taken after the add.
            this.parent.activity.adapter.notifyItemInserted(this.parent.activity.messages.toArray().length - 1);
            this.parent.activity.recyclerView.scrollToPosition(this.parent.activity.messages.toArray().length - 1);
            this.parent.activity.logMessageViewed(this.message, true);
            this.parent.activity.markMessageAsRead(this.message);
        }
        this.parent.activity.updateUnreadCount();
    }
}
