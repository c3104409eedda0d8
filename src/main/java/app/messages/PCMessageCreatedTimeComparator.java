/*
 * Raw Comparator ordering PCMessage objects by createdTime, oldest first. A null createdTime
 * counts as Date(0), so such messages sort before any later-dated one. Non-PCMessage arguments
 * throw ClassCastException.
 */
package app.messages;

import com.albelix.personalComm.PCMessage;

import java.util.Comparator;
import java.util.Date;

public class PCMessageCreatedTimeComparator implements Comparator {

    public PCMessageCreatedTimeComparator(MessageListAdapter messageListAdapter) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        PCMessage first = (PCMessage) o1;
        PCMessage second = (PCMessage) o2;

        Date created1 = first.realmGet$createdTime() != null ? first.realmGet$createdTime() : new Date(0);
        Date created2 = second.realmGet$createdTime() != null ? second.realmGet$createdTime() : new Date(0);

        return created1.compareTo(created2);
    }
}
