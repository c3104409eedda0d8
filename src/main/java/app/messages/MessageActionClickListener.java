/*
 * Click handler that forwards its stored message and payload to
 * MessageActionListener.clickOnMessageAction. The holder argument is accepted but not kept. With a
 * null listener, a click does nothing.
 */
package app.messages;

import android.view.View;

import com.albelix.personalComm.PCMessage;

public class MessageActionClickListener implements View.OnClickListener {
    public final MessageActionListener listener;
    public final PCMessage message;
    public final Object payload;

    public MessageActionClickListener(MessageListAdapter.BaseViewHolder holder, MessageActionListener listener, PCMessage message, Object payload) {
        this.listener = listener;
        this.message = message;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.clickOnMessageAction(
                    message,
                    payload
            );
        }
    }
}
