/*
 * Click handler bound to one message: on click it passes the message and its opaque payload to
 * clickOnMessageAction. A null listener turns clicks into no-ops, and the holder parameter is
 * never stored.
 */
package app.messages;

import android.view.View;

import com.albelix.personalComm.PCMessage;

public class MessageActionTapListener implements View.OnClickListener {
    public final MessageActionListener listener;
    public final PCMessage message;
    public final Object payload;
    public MessageActionTapListener(
            MessageListAdapter.BaseViewHolder holder,
            MessageActionListener listener,
            PCMessage message,
            Object payload
    ) {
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
