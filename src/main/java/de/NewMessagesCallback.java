/*
 * Handles the response to a new-messages query for one conversation and user. It first walks the
 * items to log and mark undelivered messages and to find the latest creation time. It then submits
 * a Kinesis event log and stores all messages in one Realm transaction. Last, it records that
 * latest time as sync history, so a failed store leaves the previous history unchanged.
 */
package de;

import android.util.Log;

import com.amazonaws.amplify.generated.graphql.ListNewMessagesByTimeQuery;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.api.Response;
import com.albelix.personalComm.PCMessage;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.UserMessageSync;

import io.realm.Realm;

import java.util.Date;

public class NewMessagesCallback extends GraphQLCall.Callback<ListNewMessagesByTimeQuery.Data> {

    public final String conversationId;
    public final UserMessageSync messageSync;
    public final String userId;

    public NewMessagesCallback(UserMessageSync messageSync, String conversationId, String appUserId) {
        this.messageSync = messageSync;
        this.conversationId = conversationId;
        this.userId = appUserId;
    }


    @Override
    public void onFailure(ApolloException e) {

    }

    @Override
    public void onResponse(Response<ListNewMessagesByTimeQuery.Data> response) {
        // A response carrying errors may have no data or no item list; there is nothing to store.
        if (response.data == null || response.data.listNewMessagesByTime == null || response.data.listNewMessagesByTime.items == null) {
            return;
        }
        // Holds the latest createdTime among the converted messages. It stays null when there are
        // no items or none of them converts, and in that case no sync history is saved.
        Date lastTime = null;
        for (ListNewMessagesByTimeQuery.Item messageItem : response.data.listNewMessagesByTime.items) {
            // log if not delivered
            try {
                // An item whose processing throws NullPointerException is skipped and does not
                // affect lastTime.
                PCMessage message = new PCMessage(messageItem);
                // Only messages without a receivedTime are logged as received and marked received
                // and read. The others are only written to the log.
                if (messageItem.receivedTime == null) {
                    messageSync.logMessageReceived(message, false);
                    messageSync.markMessageReceivedAndRead(message);
                    Log.e("Message Received", "messageOb.id" + message.realmGet$id());
                }else{
                    Log.e("Message Received", "messageOb.id" + message.realmGet$id());
                }

                // Keeps the maximum: for createdTimes 10:00, 10:05 and 10:02 the result is 10:05,
                // whatever the item order.
                if (lastTime == null || lastTime.before(message.realmGet$createdTime())) {
                    lastTime = message.realmGet$createdTime();
                }
            } catch (NullPointerException e) {
            }
        }

        KinesisEventLog logger = new KinesisEventLog();
        logger.submit();

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The items are converted a second time here. copyToRealmOrUpdate upserts by
                    // primary key, so a message delivered again does not create a duplicate.
                    for (ListNewMessagesByTimeQuery.Item messageItem : response.data.listNewMessagesByTime.items) {
                        try {
                            PCMessage message = new PCMessage(messageItem);
                            realm.copyToRealmOrUpdate(message);
                        } catch (NullPointerException e) {
                        }
                    }

                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }


        if (lastTime != null) {
            // Reached only if the transaction did not throw. The time is formatted with
            // DateParser.format before it is saved.
            messageSync.saveSyncHistory(conversationId, userId, DateParser.format(lastTime));
        }
    }
}
