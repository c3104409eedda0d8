// Stand-in for Apollo's Utils, as AppSync's bundled Apollo names it.
package com.apollographql.apollo.api.internal;

public final class Utils {
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
