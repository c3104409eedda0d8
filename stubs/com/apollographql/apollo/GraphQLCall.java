// Stand-in for Apollo's GraphQLCall as AppSync's client hands it out. The AppSync service is replaced by the backend stand-in's message store
// (backend.MessageEndpoints), which runs the operation in-process; the answer is read through the
// operation's own response mapper and, as from AppSync, delivered on a background thread (dispatcher).
// With no backend running, the call fails with ApolloNetworkException.
package com.apollographql.apollo;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloNetworkException;
import com.apollographql.apollo.fetcher.ResponseFetcher;
import com.apollographql.apollo.internal.response.RealResponseReader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.MessageEndpoints;

public class GraphQLCall {
    /** The thread AppSync answers and subscription events are delivered on, one at a time. */
    public static final ExecutorService dispatcher = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "appsync-dispatcher");
        thread.setDaemon(true);
        return thread;
    });

    public final Operation operation;

    public GraphQLCall(Operation operation) {
        this.operation = operation;
    }

    public GraphQLCall responseFetcher(ResponseFetcher responseFetcher) {
        // The fetcher is ignored and this same call comes back; Apollo's responseFetcher gives a
        // new call with the chosen cache policy.
        return this;
    }

    @SuppressWarnings("unchecked")
    public void enqueue(Callback<?> callback) {
        final Callback<Object> target = (Callback<Object>) callback;
        dispatcher.execute(() -> {
            JSONObject answer;
            try {
                answer = MessageEndpoints.execute(operation.name().name(), operation.variables().valueMap());
            } catch (IOException e) {
                target.onNetworkError(new ApolloNetworkException(e.getMessage()));
                return;
            }
            Response<Object> response;
            try {
                response = response(operation, answer);
            } catch (RuntimeException e) {
                target.onFailure(new ApolloException("Failed to parse http response", e));
                return;
            }
            target.onResponse(response);
        });
    }

    /** A GraphQL answer {data, errors} read through the operation's response mapper. */
    public static Response<Object> response(Operation operation, JSONObject answer) {
        List<String> errors = new ArrayList<>();
        JSONArray list = answer.optJSONArray("errors");
        for (int i = 0; list != null && i < list.length(); i++) {
            // Each error is kept as a string, the JSON text of its entry, whereas Apollo's
            // Response gives Error objects with message and locations.
            errors.add(list.optString(i));
        }
        JSONObject data = answer.optJSONObject("data");
        Object value = data == null ? null : operation.wrapData((Operation.Data) operation.responseFieldMapper().map(new RealResponseReader(data)));
        return new Response<>(value, errors, false);
    }

    public abstract static class Callback<T> {
        public abstract void onResponse(Response<T> response);

        public abstract void onFailure(ApolloException e);

        public void onNetworkError(ApolloNetworkException e) {
            onFailure(e);
        }
    }
}
