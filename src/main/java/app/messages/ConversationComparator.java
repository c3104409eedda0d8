/*
 * Orders by lastMessageAtDate alone.
 */
package app.messages;

import com.albelix.utils.PCConversation;

import java.util.Comparator;

/**
 * Orders conversations newest last message first; conversations without a message come last.
 */
public class ConversationComparator implements Comparator<PCConversation> {

    public ConversationComparator(ConversationAdapter adapter) {
    }

    @Override
    public int compare(PCConversation first, PCConversation second) {
        if (first.lastMessageAtDate == null || second.lastMessageAtDate == null) {
            // First null and second set gives 1 (first goes after); both null gives 0; first set
            // and second null gives -1.
            return first.lastMessageAtDate == null ? (second.lastMessageAtDate == null ? 0 : 1) : -1;
        }
        // The arguments are swapped so later dates sort first.
        return second.lastMessageAtDate.compareTo(first.lastMessageAtDate);
    }
}
