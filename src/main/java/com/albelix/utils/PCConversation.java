/*
 * A Realm-stored record of one user's place in a chat conversation, keyed by userConversationId.
 * It joins per-user data (unread count, notification flag, last message) with conversation details
 * (name, description, picture, deleted flag). Its constructors fill it from GraphQL query results.
 * The static update methods find the stored row by conversationId and userId and change it inside
 * a write transaction on the default Realm. lastMessageAt keeps the raw timestamp string, and
 * lastMessageAtDate keeps the parsed value that getLastMessageTimeToDisplay formats.
 */
package com.albelix.utils;

import app.cast.CastUtils;
import formatting.DateFormatter;
import de.DateParser;

import com.amazonaws.amplify.generated.graphql.GetUserConversationsQuery;
import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class PCConversation extends RealmObject {

    public String id;
    public String name;
    public String description;
    public String lastMessageAt;
    public String displayPictureUrl;
    public String userId;
    /**
     * As the primary key, copyToRealmOrUpdate replaces the existing row that has the same value
     * instead of inserting a duplicate.
     */
    @PrimaryKey
    public String userConversationId;


    public String lastMessage;
    public String conversationId;

    /**
     * These defaults (true, 0 and false) survive only where no constructor overwrites them, and
     * the item constructor copies notificationStatus even when it is null.
     */
    public Boolean notificationStatus = true;

    public Date lastMessageAtDate;

    public Integer unreadCount = 0;
    public Boolean isDeleted = false;

    public static final String PARCEL_KEY = "PCConversation_PARCEL_KEY";
    public static final String PARCEL_RESULT_KEY = "PCUserConversation_PARCEL_RESULT_KEY";

    /**
     * Realm needs a public no-argument constructor, and PCConversation$$Parcelable.read also
     * creates instances through it.
     */
    public PCConversation(){

    }


    /**
     * A null argument leaves every field at its default. Otherwise only the four
     * conversation-level fields are set, so userConversationId, the primary key, stays null.
     */
    public PCConversation(GetUserConversationsQuery.Conversation localConversation){
        if(localConversation!=null) {
            this.description = localConversation.description;
            this.name = localConversation.name;
            this.id = localConversation.id;
            this.displayPictureUrl = localConversation.displayPictureUrl;
        }
    }


    /**
     * The item is dereferenced without a check, so it must not be null. A null unreadCount keeps
     * 0, and a null deleted flag keeps false.
     */
    public PCConversation(GetUserConversationsQuery.Item item){
        this.userConversationId = item.userConversationId;
        this.conversationId = item.conversationId;
        this.lastMessage = item.lastMessage;
        this.lastMessageAt = item.lastMessageAt;
        // This must run after lastMessageAt is assigned, because it parses that field; a null
        // string leaves lastMessageAtDate unset.
        setLastMessageTime(lastMessageAt);
        this.userId = item.userId;
        this.notificationStatus = item.notificationStatus;
        if (item.unreadCount != null) {
            this.unreadCount = item.unreadCount;
        }
        GetUserConversationsQuery.Conversation conversation = item.conversation;
        if(conversation!=null) {
            this.name = conversation.name;
            this.description = conversation.description;
            this.displayPictureUrl = conversation.displayPictureUrl;
            if(conversation.deleted!=null)
                this.isDeleted = conversation.deleted;

        }
    }


    /**
     * A null conversationId or a missing row makes this a no-op. The Realm obtained here is always
     * closed in finally, even when the query or the transaction throws.
     */
    public static void update(String conversationId, String userId, Boolean notificationStatus) {
        if(conversationId!=null){
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.checkIfValid();
                RealmQuery<PCConversation> query = realm.where(PCConversation.class);
                query.equalTo("conversationId",conversationId);
                query.equalTo("userId",userId);
                PCConversation realmConv = query.findFirst();
                if(realmConv!=null){
                    // Fields of a Realm-managed object may only change between beginTransaction
                    // and commitTransaction.
                    realm.beginTransaction();
                    realmConv.notificationStatus = notificationStatus;
                    realm.copyToRealmOrUpdate(realmConv);
                    realm.commitTransaction();
                }
            } finally {
                realm.close();
            }
        }
    }

    /**
     * Both arguments are dereferenced, so neither may be null. The unread count and last message
     * text come from pcConversation, while the timestamp comes from the subscription payload.
     */
    public static void update(PCUserConversation pcConversation, OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation onUpdateLastMessageInUserConversation) {
        if(pcConversation.conversationId!=null && onUpdateLastMessageInUserConversation.userId!=null){
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmQuery<PCConversation> query = CastUtils.realmQuery(realm, realm,PCConversation.class);
                query.equalTo("conversationId",pcConversation.conversationId);
                query.equalTo("userId", onUpdateLastMessageInUserConversation.userId);
                PCConversation realmConv = query.findFirst();
                if(realmConv!=null){
                    realm.beginTransaction();
                    realmConv.unreadCount = pcConversation.unreadCount;
                    realmConv.lastMessageAt = onUpdateLastMessageInUserConversation.lastMessageAt;
                    // This parses the same string just stored, so lastMessageAt and
                    // lastMessageAtDate stay in step.
                    realmConv.setLastMessageTime(onUpdateLastMessageInUserConversation.lastMessageAt);
                    realmConv.lastMessage = pcConversation.lastMessageText;
                    realm.copyToRealmOrUpdate(realmConv);
                    realm.commitTransaction();
                }
            } finally {
                realm.close();
            }
        }
    }

    /**
     * A null string is ignored, so the previously parsed date is kept rather than cleared.
     */
    public void setLastMessageTime(String chatTimeStr){
        if(chatTimeStr!=null)
            this.lastMessageAtDate = DateParser.parse(chatTimeStr);
    }

    /**
     * This returns null when no date has been parsed, so callers must handle a missing time.
     */
    public String getLastMessageTimeToDisplay(){
        if(this.lastMessageAtDate!=null)
            return DateFormatter.format(this.lastMessageAtDate);
        else
            return null;
    }

    /**
     * These realmGet$ and realmSet$ accessors read and write the public fields directly, with no
     * conversion.
     */
    public String realmGet$conversationId() {
        return conversationId;
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$displayPictureUrl() {
        return displayPictureUrl;
    }

    public Boolean realmGet$notificationStatus() {
        return notificationStatus;
    }

    public void realmSet$notificationStatus(Boolean notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public Integer realmGet$unreadCount() {
        return unreadCount;
    }

    public void realmSet$unreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Boolean realmGet$isDeleted() {
        return isDeleted;
    }
}
