// Stand-in for the AppSync SDK's AppSyncSubscriptionCall. The subscription is kept by
// the backend stand-in's message store (backend.MessageEndpoints), which fires it when a message is
// created for the user or a conversation's last message changes; each event is read through the
// operation's response mapper and delivered on GraphQLCall's dispatcher thread.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloNetworkException;

import java.io.IOException;

import backend.MessageEndpoints;

public class AppSyncSubscriptionCall<T> {
    public final Operation subscription;

    public AppSyncSubscriptionCall(Operation subscription) {
        this.subscription = subscription;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback<T> callback) {
        try {
            MessageEndpoints.subscribe(subscription.name().name(), subscription.variables().valueMap(), answer -> GraphQLCall.dispatcher.execute(() -> {
                Response<T> response;
                try {
                    response = (Response<T>) GraphQLCall.response(subscription, answer);
                } catch (RuntimeException e) {
                    callback.onFailure(new ApolloException("Failed to parse subscription response", e));
                    return;
                }
                callback.onResponse(response);
            }));
        } catch (IOException e) {
            GraphQLCall.dispatcher.execute(() -> callback.onFailure(new ApolloNetworkException(e.getMessage())));
        }
    }

    public interface Callback<T> {
        void onResponse(Response<T> response);

        void onFailure(ApolloException e);

        void onCompleted();
    }
}
