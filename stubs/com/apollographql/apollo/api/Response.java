// Stand-in for Apollo's Response<T>: data, errors, fromCache; hasErrors().
package com.apollographql.apollo.api;

import java.util.List;

public class Response<T> {
    public final T data;
    public final List<String> errors;
    public final boolean fromCache;

    public Response(T data, List<String> errors, boolean fromCache) {
        this.data = data;
        this.errors = errors;
        this.fromCache = fromCache;
    }

    /**
     * The errors list is not checked for null, so this throws when it was built with null;
     * Apollo's Response stores an empty list instead.
     */
    public boolean hasErrors() {
        return !errors.isEmpty();
    }
}
