// Stand-in for the AppSync SDK's AppSyncSubscriptionCall: a = execute. The subscription is kept by
// the backend stand-in's message store (backend.MessageEndpoints), which fires it when a message is
// created for the user or a conversation's last message changes; each event is read through the
// operation's response mapper and delivered on GraphQLCall's dispatcher thread. Callback: d = onResponse,
// a = onFailure, b = onCompleted.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.b_2;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloNetworkException;

import java.io.IOException;

import backend.MessageEndpoints;
import r2.g;

public class AppSyncSubscriptionCall<T> {
    public final b_2 subscription;

    public AppSyncSubscriptionCall(b_2 subscription) {
        this.subscription = subscription;
    }

    @SuppressWarnings("unchecked")
    public void a(final Callback<T> callback) {
        try {
            MessageEndpoints.subscribe(subscription.name().name(), subscription.e().b(), answer -> GraphQLCall.dispatcher.execute(() -> {
                g<T> response;
                try {
                    response = (g<T>) GraphQLCall.response(subscription, answer);
                } catch (RuntimeException e) {
                    callback.a(new ApolloException("Failed to parse subscription response", e));
                    return;
                }
                callback.d(response);
            }));
        } catch (IOException e) {
            GraphQLCall.dispatcher.execute(() -> callback.a(new ApolloNetworkException(e.getMessage())));
        }
    }

    public interface Callback<T> {
        void d(g<T> response);

        void a(ApolloException e);

        void b();
    }
}
