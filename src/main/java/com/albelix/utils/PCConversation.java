package com.albelix.utils;

import app.cast.CastUtils;
import formatting.DateFormatter;
import de.DateParser;

import com.amazonaws.amplify.generated.graphql.GetUserConversationsQuery;
import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.Date;

/**
 * Realm-stored conversation for one user. Rows are looked up by the pair conversationId and
 * userId, so that pair identifies a row.
 */
public class PCConversation extends RealmObject {

    public String id;
    public String name;
    public String description;
    public String lastMessageAt;
    public String displayPictureUrl;
    public String userId;
    public String userConversationId;


    public String lastMessage;
    public String conversationId;

    /**
     * These defaults hold only until a constructor overwrites them. The Item constructor copies
     * notificationStatus from the item unconditionally, but keeps unreadCount at 0 when the item
     * has none.
     */
    public Boolean notificationStatus = true;

    /**
     * Parsed form of lastMessageAt. The update paths set both together so they describe the same
     * moment.
     */
    public Date lastMessageAtDate;

    public Integer unreadCount = 0;
    public Boolean isDeleted = false;

    public static final String PARCEL_KEY = "PCConversation_PARCEL_KEY";
    public static final String PARCEL_RESULT_KEY = "PCUserConversation_PARCEL_RESULT_KEY";

    public PCConversation(){

    }


    /**
     * A null conversation leaves every field null. This constructor sets id; the Item constructor
     * never does.
     */
    public PCConversation(GetUserConversationsQuery.Conversation localConversation){
        if(localConversation!=null) {
            this.description = localConversation.g;
            this.name = localConversation.d;
            this.id = localConversation.b;
            this.displayPictureUrl = localConversation.h;
        }
    }


    /**
     * The item must be non-null because it is read at once. If the nested conversation is null,
     * name, description and picture stay null and isDeleted stays false.
     */
    public PCConversation(GetUserConversationsQuery.Item item){
        this.userConversationId = item.b;
        this.conversationId = item.c;
        this.lastMessage = item.j;
        this.lastMessageAt = item.i;
        setLastMessageTime(lastMessageAt);
        this.userId = item.e;
        this.notificationStatus = item.g;
        if (item.k != null) {
            this.unreadCount = item.k;
        }
        GetUserConversationsQuery.Conversation cnv = item.d;
        if(cnv!=null) {
            this.name = cnv.d;
            this.description = cnv.g;
            this.displayPictureUrl = cnv.h;
            if(cnv.k!=null)
                this.isDeleted = cnv.k;

        }
    }


    /**
     * Changes only the row matching both conversationId and userId. With no matching row nothing
     * is written, and a null conversationId skips the lookup entirely.
     */
    public static void update(String conversationId, String userId, Boolean notificationStatus) {
        if(conversationId!=null){
            Realm realm1 = Realm.getDefaultInstance();
            realm1.z();
            RealmQuery<PCConversation> query = new RealmQuery<>(realm1, PCConversation.class);
            query.d("conversationId",conversationId);
            query.d("userId",userId);
            PCConversation realmConv = (PCConversation) query.g();
            if(realmConv!=null){
                realm1.i();
                realmConv.notificationStatus = notificationStatus;
                realm1.M(realmConv);
                realm1.A();
            }
        }
    }

    /**
     * The userId for the lookup comes from the subscription event. The unread count and message
     * text come from pcConversation. Both arguments must be non-null.
     */
    public static void update(PCUserConversation pcConversation, OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation onUpdateLastMessageInUserConversation) {
        if(pcConversation.conversationId!=null && onUpdateLastMessageInUserConversation.c!=null){
            Realm realm1 = Realm.getDefaultInstance();
            RealmQuery<PCConversation> query = CastUtils.query(realm1, realm1,PCConversation.class);
            query.d("conversationId",pcConversation.conversationId);
            query.d("userId", onUpdateLastMessageInUserConversation.c);
            PCConversation realmConv = (PCConversation) query.g();
            if(realmConv!=null){
                realm1.i();
                realmConv.unreadCount = pcConversation.unreadCount;
                // Raw string and parsed date are written together so the display time matches the
                // stored string.
                realmConv.lastMessageAt = onUpdateLastMessageInUserConversation.d;
                realmConv.setLastMessageTime(onUpdateLastMessageInUserConversation.d);
                realmConv.lastMessage = pcConversation.lastMessageText;
                realm1.M(realmConv);
                realm1.A();
            }
        }
    }

    /**
     * A null string keeps the previous date rather than clearing it.
     */
    public void setLastMessageTime(String chatTimeStr){
        if(chatTimeStr!=null)
            this.lastMessageAtDate = DateParser.parse(chatTimeStr);
    }

    /**
     * Returns null when no date has been parsed.
     */
    public String getLastMessageTimeToDisplay(){
        if(this.lastMessageAtDate!=null)
            return DateFormatter.format(this.lastMessageAtDate);
        else
            return null;
    }


}
