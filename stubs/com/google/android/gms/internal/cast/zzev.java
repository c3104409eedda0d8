// Stand-in for the Optional shaded into the Cast library.
package com.google.android.gms.internal.cast;

import java.util.Objects;

public final class zzev {
    private final Object value;

    private zzev(Object value) {
        this.value = value;
    }

    public static zzev absent() {
        return new zzev(null);
    }

    public Object or(Object defaultValue) {
        Objects.requireNonNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
        return value != null ? value : defaultValue;
    }
}
