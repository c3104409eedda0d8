/*
 * A Realm record with userConversationId as its primary key that holds the lastMessageFetchTime,
 * conversationId and userId strings. add upserts one record into the default Realm inside a single
 * transaction.
 */
package com.albelix.personalComm;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_albelix_personalComm_PCMessageSyncHistoryRealmProxyInterface;

import io.realm.internal.RealmObjectProxy;

public class PCMessageSyncHistory extends RealmObject implements com_albelix_personalComm_PCMessageSyncHistoryRealmProxyInterface {

    /**
     * copyToRealmOrUpdate in add replaces a stored record with the same key instead of inserting
     * another.
     */
    @PrimaryKey
    public String userConversationId;
    /**
     * Kept as a string; nothing here parses or checks its format.
     */
    public String lastMessageFetchTime;
    public String conversationId;
    public String userId;

    /**
     * history must be non-null. Unlike PCMessage.update, this method has no null check; a failed
     * write is cancelled and its exception propagates from the call that threw it.
     */
    public static void add(PCMessageSyncHistory history) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            try {
                // The whole record is written at once, so every field overwrites the stored
                // values, including nulls.
                realm.copyToRealmOrUpdate(history);
                realm.commitTransaction();
            } catch (Throwable e) {
                realm.cancelTransaction();
                throw e;
            }
        } finally {
            // Closed on every path, including after a rethrown failure.
            realm.close();
        }
    }

    /**
     * Sets no defaults, so every field starts null until a setter or the parcel reader fills it.
     */
    public PCMessageSyncHistory() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * These accessors only read or assign the matching public field.
     */
    @Override
    public String realmGet$conversationId() {
        return conversationId;
    }

    @Override
    public String realmGet$lastMessageFetchTime() {
        return lastMessageFetchTime;
    }

    @Override
    public String realmGet$userConversationId() {
        return userConversationId;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$conversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void realmSet$lastMessageFetchTime(String lastMessageFetchTime) {
        this.lastMessageFetchTime = lastMessageFetchTime;
    }

    @Override
    public void realmSet$userConversationId(String userConversationId) {
        this.userConversationId = userConversationId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

}
