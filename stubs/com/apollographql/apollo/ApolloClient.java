// Stand-in for Apollo's ApolloClient inside the AppSync client (AWSAppSyncClient.a): a = query or
// mutate.
package com.apollographql.apollo;

import com.apollographql.apollo.api.b_2;

public class ApolloClient {
    public GraphQLCall a(b_2 operation) {
        return new GraphQLCall(operation);
    }
}
