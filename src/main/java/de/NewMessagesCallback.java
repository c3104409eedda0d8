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
    public final UserMessageSync listener;
    public final String userId;

    public NewMessagesCallback(UserMessageSync listener, String conversationId, String appUserId) {
        this.listener = listener;
        this.conversationId = conversationId;
        this.userId = appUserId;
    }


    @Override
    public void onFailure(ApolloException e) {

    }

    @Override
    public void onResponse(Response<ListNewMessagesByTimeQuery.Data> arg0) {
        // A response carrying errors may have no data or no item list; there is nothing to store.
        if (arg0.data == null || arg0.data.listNewMessagesByTime == null || arg0.data.listNewMessagesByTime.items == null) {
            return;
        }
        Date lastTime = null;
        for (ListNewMessagesByTimeQuery.Item messageItem : arg0.data.listNewMessagesByTime.items) {
            // log if not delivered
            try {
                PCMessage messageOb = new PCMessage(messageItem);
                if (messageItem.receivedTime == null) {
                    listener.logMessageReceived(messageOb, false);
                    listener.markMessageReceivedAndRead(messageOb);
                    Log.e("Message Received", "messageOb.id" + messageOb.realmGet$id());
                }else{
                    Log.e("Message Received", "messageOb.id" + messageOb.realmGet$id());
                }

                if (lastTime == null || lastTime.before(messageOb.realmGet$createdTime())) {
                    lastTime = messageOb.realmGet$createdTime();
                }
            } catch (NullPointerException e) {
            }
        }

        KinesisEventLog logger = new KinesisEventLog();
        logger.submit();

        final Response<ListNewMessagesByTimeQuery.Data> finalArg0 = arg0;
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (ListNewMessagesByTimeQuery.Item messageItem : finalArg0.data.listNewMessagesByTime.items) {
                        try {
                            PCMessage messageOb = new PCMessage(messageItem);
                            realm.copyToRealmOrUpdate(messageOb);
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
            listener.saveSyncHistory(conversationId, userId, DateParser.format(lastTime));
        }
    }
}
