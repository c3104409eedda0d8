// Stand-in for Apollo's ApolloNetworkException: the server could not be reached.
package com.apollographql.apollo.exception;

public class ApolloNetworkException extends ApolloException {
    public ApolloNetworkException(String message) {
        super(message);
    }
}
