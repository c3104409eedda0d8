// Stand-in for Apollo's ResponseFieldMapper: maps a response reader to a value.
package com.apollographql.apollo.api;

public interface ResponseFieldMapper<T> {
    T map(ResponseReader reader);
}
