// Stand-in for Apollo's OperationName.
package com.apollographql.apollo.api;

public interface OperationName {
    String name();
}
