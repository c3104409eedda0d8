/*
 * Handles the result of a user-conversations GraphQL query by mirroring it into the local Realm
 * store and, when asked, requesting each conversation's newer messages. All writes for one
 * response happen in a single Realm transaction. Per-conversation message fetches are enqueued
 * from inside that transaction and are completed later by NewMessagesCallback. The unread count is
 * refreshed and the Realm instance closed in every case, even when the transaction throws.
 */
package de;

import app.cast.CastUtils;

import com.amazonaws.amplify.generated.graphql.GetUserConversationsQuery;
import com.amazonaws.amplify.generated.graphql.ListNewMessagesByTimeQuery;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.api.Response;
import com.albelix.modal.AppUser;
import com.albelix.personalComm.PCMessage;
import com.albelix.utils.PCConversation;
import com.albelix.utils.UserMessageSync;

import io.realm.Realm;
import io.realm.RealmQuery;

import app.settings.AppSettings;

public class ConversationsCallback extends GraphQLCall.Callback<GetUserConversationsQuery.Data> {
    /**
     * When true, every stored, non-deleted conversation also triggers a network fetch of its
     * messages newer than the last recorded fetch time.
     */
    public final Boolean fetchNewMessages;
    /**
     * Passed on to each NewMessagesCallback, and used to refresh the unread count once the
     * response has been handled.
     */
    public final UserMessageSync messageSync;


    public ConversationsCallback(UserMessageSync messageSync, Boolean fetchNewMessages) {
        this.messageSync = messageSync;
        this.fetchNewMessages = fetchNewMessages;
    }

    @Override
    public void onFailure(ApolloException e) {

    }


    @Override
    public void onResponse(final Response<GetUserConversationsQuery.Data> response) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // A response carrying errors may have no data or no item list; there is nothing to store.
                    if (response.data == null || response.data.getUserConversations == null || response.data.getUserConversations.items == null) {
                        return;
                    }
                    // Store the conversations and remove the deleted ones
                    for (GetUserConversationsQuery.Item item : response.data.getUserConversations.items) {
                        PCConversation conversation = new PCConversation(item);

                        // A conversation that is flagged deleted or has no id is not stored.
                        // Instead its local row and all messages with the same conversationId are
                        // removed inside this transaction, so both deletions commit together or
                        // not at all.
                        if (conversation.realmGet$isDeleted() || conversation.realmGet$conversationId() == null) {
                            // conversation needs to be deleted
                            // clear old PCConversation
                            RealmQuery query = CastUtils.realmQuery(realm, realm, PCConversation.class);
                            query.equalTo("conversationId", conversation.realmGet$conversationId());
                            query.findAll().deleteAllFromRealm();
                            realm.checkIfValid();

                            query = realm.where(PCMessage.class);
                            query.equalTo("conversationId", conversation.realmGet$conversationId());
                            query.findAll().deleteAllFromRealm();
                        } else {
                            // Inserts the conversation, or overwrites the stored object with the
                            // same primary key, so repeated syncs don't create duplicate rows.
                            realm.copyToRealmOrUpdate(conversation);

                            if (fetchNewMessages) {
                                // request the messages sent since the last sync of this conversation
                                String conversationId = conversation.realmGet$conversationId();
                                AppUser appUser = AppSettings.getInstance().getCurrentUser();
                                if (appUser != null && conversationId != null) {
                                    String appUserId = appUser.getId();
                                    UserMessageSync.getInstance();
                                    AWSAppSyncClient client = UserMessageSync.getClient();
                                    if (client != null) {
                                        // The key sent as convUserId is built by CastUtils.concat3
                                        // from the conversation id, "_" and the user id.
                                        String conversationUserKey = CastUtils.concat3(conversationId, "_", appUserId);
                                        String lastSyncTime = UserMessageSync.getInstance().getLastMessageFetchTime(conversationId, appUserId);
                                        // When no fetch time has been recorded for this
                                        // conversation and user, no message request is sent from
                                        // here.
                                        if (lastSyncTime != null) {
                                            ListNewMessagesByTimeQuery.Builder builder = new ListNewMessagesByTimeQuery.Builder();
                                            builder.convUserId = conversationUserKey;
                                            builder.createdTime = lastSyncTime;
                                            ListNewMessagesByTimeQuery query = builder.build();
                                            // NETWORK_ONLY skips the AppSync cache and reads from
                                            // the server. The call is asynchronous, so
                                            // NewMessagesCallback may run after this transaction
                                            // has ended.
                                            client.apolloClient.newCall(query).responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY).enqueue(new NewMessagesCallback(messageSync, conversationId, appUserId));
                                        }
                                    }
                                }
                            }

                        }
                    }

                }
            });
        } finally {
            // Runs whether the transaction committed or threw, so the unread count also reflects
            // any deletions made above.
            messageSync.refreshUnreadCount();
            if (realm != null) {
                realm.close();
            }
        }


    }
}
