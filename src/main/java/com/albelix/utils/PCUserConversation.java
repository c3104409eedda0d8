package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.GetUserConversationsQuery;
import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;

import formatting.DateFormatter;
import de.DateParser;

import java.util.Date;

/**
 * Plain in-memory view of a user's conversation state wrapping a PCConversation. It is not a Realm
 * object.
 */
public class PCUserConversation {

    public String conversationId;
    public String lastMessageText;
    public String lastMessageAtString;
    public Date lastMessageAt;
    public Integer unreadCount = 0;
    public Boolean notificationStatus = true;
    public PCConversation conversation;

    public static final String PARCEL_KEY = "PCUserConversation_PARCEL_KEY";

    public PCUserConversation() {

    }

    /**
     * A null item leaves the defaults. Otherwise a PCConversation is always created, even when the
     * nested conversation is null, and its fields then stay null.
     */
    public PCUserConversation(GetUserConversationsQuery.Item item) {
        if (item != null) {
            this.conversationId = item.c;
            this.notificationStatus = item.g;
            this.lastMessageText = item.j;
            // The time string and parsed date are set only together, and only when a time is
            // present.
            if (item.i != null) {
                setLastMessageTime(item.i);
                this.lastMessageAtString = item.i;
            }

            if (item.k != null) {
                this.unreadCount = item.k;
            }


            this.conversation = new PCConversation(item.d);
        }
    }

    /**
     * The conversation field stays null on this path.
     */
    public PCUserConversation(OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation onUpdateLastMessageInUserConversation) {
        if(onUpdateLastMessageInUserConversation!=null) {
            if(onUpdateLastMessageInUserConversation.f!=null)
                this.unreadCount = onUpdateLastMessageInUserConversation.f;

            if(onUpdateLastMessageInUserConversation.d!=null) {
                setLastMessageTime(onUpdateLastMessageInUserConversation.d);
                this.lastMessageAtString = onUpdateLastMessageInUserConversation.d;
            }


            this.lastMessageText = onUpdateLastMessageInUserConversation.e;
            this.conversationId = onUpdateLastMessageInUserConversation.b;
        }
    }

    /**
     * There is no null check here. Callers in this class pass only non-null strings.
     */
    public void setLastMessageTime(String chatTimeStr) {
        this.lastMessageAt = DateParser.parse(chatTimeStr);
    }

    public String getLastMessageTimeToDisplay() {
        if (this.lastMessageAt != null)
            return DateFormatter.format(this.lastMessageAt);
        else
            return null;
    }
}
