// Stand-in for a message of the protobuf shaded into the Cast library.
package com.google.android.gms.internal.cast;

public class zzsu {
}
