/*
 * BaseViewHolder is an inner class of MessageListAdapter, so construction needs
 * messageListAdapter.super(view).
 */
package app.messages;

import android.view.View;

public class MessageViewHolder extends MessageListAdapter.BaseViewHolder {
    public MessageViewHolder(MessageListAdapter messageListAdapter, View view) {
        messageListAdapter.super(view);
    }
}
