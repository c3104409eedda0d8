// Stand-in for Apollo's ApolloClient inside the AppSync client (AWSAppSyncClient.apolloClient): newCall
// makes the call of a query or mutation.
package com.apollographql.apollo;

import com.apollographql.apollo.api.Operation;

public class ApolloClient {
    public GraphQLCall newCall(Operation operation) {
        return new GraphQLCall(operation);
    }
}
