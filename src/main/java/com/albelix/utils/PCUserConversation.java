/*
 * An in-memory view of a user's conversation entry that is not stored in Realm. It is built either
 * from a query item or from a last-message subscription payload. It keeps the raw timestamp string
 * next to its parsed Date and nests a PCConversation for the conversation details.
 * PCUserConversation$$Parcelable makes it parcelable.
 */
package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.GetUserConversationsQuery;
import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;

import formatting.DateFormatter;
import de.DateParser;

import java.util.Date;

public class PCUserConversation {

    public String conversationId;
    public String lastMessageText;
    public String lastMessageAtString;
    public Date lastMessageAt;
    public Integer unreadCount = 0;
    public Boolean notificationStatus = true;
    /**
     * This is set only by the query-item constructor and stays null for the other two
     * constructors.
     */
    public PCConversation conversation;

    public static final String PARCEL_KEY = "PCUserConversation_PARCEL_KEY";

    public PCUserConversation() {

    }

    /**
     * A null item leaves all defaults. When lastMessageAt is null, both the parsed date and the
     * string stay null, while notificationStatus is copied even if it is null.
     */
    public PCUserConversation(GetUserConversationsQuery.Item item) {
        if (item != null) {
            this.conversationId = item.conversationId;
            this.notificationStatus = item.notificationStatus;
            this.lastMessageText = item.lastMessage;
            if (item.lastMessageAt != null) {
                setLastMessageTime(item.lastMessageAt);
                this.lastMessageAtString = item.lastMessageAt;
            }

            if (item.unreadCount != null) {
                this.unreadCount = item.unreadCount;
            }


            // PCConversation's constructor accepts a null conversation, so a non-null item always
            // yields a non-null nested conversation, though it may be empty.
            this.conversation = new PCConversation(item.conversation);
        }
    }

    /**
     * This payload sets no notification status and no nested conversation, so notificationStatus
     * keeps true and conversation stays null.
     */
    public PCUserConversation(OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation onUpdateLastMessageInUserConversation) {
        if(onUpdateLastMessageInUserConversation!=null) {
            if(onUpdateLastMessageInUserConversation.unreadCount!=null)
                this.unreadCount = onUpdateLastMessageInUserConversation.unreadCount;

            if(onUpdateLastMessageInUserConversation.lastMessageAt!=null) {
                setLastMessageTime(onUpdateLastMessageInUserConversation.lastMessageAt);
                this.lastMessageAtString = onUpdateLastMessageInUserConversation.lastMessageAt;
            }


            this.lastMessageText = onUpdateLastMessageInUserConversation.lastMessage;
            this.conversationId = onUpdateLastMessageInUserConversation.conversationId;
        }
    }

    /**
     * Unlike PCConversation.setLastMessageTime, this has no null check; the constructors here call
     * it only with a non-null string.
     */
    public void setLastMessageTime(String chatTimeStr) {
        this.lastMessageAt = DateParser.parse(chatTimeStr);
    }

    /**
     * This returns null when no time has been parsed.
     */
    public String getLastMessageTimeToDisplay() {
        if (this.lastMessageAt != null)
            return DateFormatter.format(this.lastMessageAt);
        else
            return null;
    }
}
