// Stand-in for the UninitializedMessageException of the protobuf shaded into the Cast library.
package com.google.android.gms.internal.cast;

public class zzvy extends RuntimeException {
    public zzvy() {
        super("Message was missing required fields.");
    }
}
