// Stand-in for the AppSync SDK's AWSAppSyncClient: apolloClient runs queries and mutations. The AppSync service is replaced by the backend stand-in's message store, reached
// in-process, so the configuration and credentials the builder takes are not needed to connect.
package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Operation;

public class AWSAppSyncClient {
    public final ApolloClient apolloClient = new ApolloClient();

    public static Builder builder() {
        return new Builder();
    }

    public <T> AppSyncSubscriptionCall<T> subscribe(Operation subscription) {
        return new AppSyncSubscriptionCall<>(subscription);
    }

    public static class Builder {
        public Builder context(Context context) {
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration configuration) {
            return this;
        }

        public Builder credentialsProvider(AWSCredentialsProvider provider) {
            return this;
        }

        public AWSAppSyncClient build() {
            return new AWSAppSyncClient();
        }
    }
}
