/*
 * A single-method callback; the payload is whatever object the caller passes for the tapped block.
 */
package app.messages;

import com.albelix.personalComm.PCMessage;

/**
 * Receives taps on the action blocks of a message (buttons, images), with the block tapped.
 */
public interface MessageActionListener {
    void clickOnMessageAction(PCMessage message, Object payload);
}
