// Stand-in for Apollo's ScalarType: a custom GraphQL scalar of the generated code (type.CustomType).
package com.apollographql.apollo.api;

public interface ScalarType {
}
