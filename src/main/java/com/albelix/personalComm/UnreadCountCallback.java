/*
 * Receives the answer to the zero-unread-count mutation sent by updateUnreadCount: failures are
 * only logged, and a response is handed to UnreadCountRunnable on the activity's UI thread to mark
 * the conversation read in Realm.
 */
package com.albelix.personalComm;

import android.util.Log;

import com.amazonaws.amplify.generated.graphql.UpdateUnreadCountMutation;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.exception.ApolloException;

import com.apollographql.apollo.api.Response;

public class UnreadCountCallback extends GraphQLCall.Callback<UpdateUnreadCountMutation.Data>{
    public final MessageListActivity activity;
    public final String conversationId;
    public UnreadCountCallback(MessageListActivity activity, String conversationId){
        this.activity = activity;
        this.conversationId = conversationId;
    }

    @Override
    public void onFailure(ApolloException e) {
        // No retry follows; the count stays as the server had it.
        Log.e("updateUreadCount", "Failed to update local database" + e);
    }

    @Override
    public void onResponse(Response<UpdateUnreadCountMutation.Data> response){
        this.activity.runOnUiThread(new UnreadCountRunnable(this, response));
    }
}
