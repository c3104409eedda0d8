// Stand-in for a Cast internal helper that reads a flag value out of a flags bundle.
package com.google.android.gms.internal.cast;

import android.os.Bundle;

public final class CastFlags {
    private CastFlags() {
    }

    public static Object get(Bundle flags, String key) {
        return flags == null ? null : flags.get(key);
    }
}
