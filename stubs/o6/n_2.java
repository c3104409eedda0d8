// Stand-in for Play services' Preconditions.
package o6;

import android.os.Looper;

public final class n_2 {
    private n_2() {
    }

    // checkMainThread(message)
    public static void e(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
