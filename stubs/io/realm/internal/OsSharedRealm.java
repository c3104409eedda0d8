// Stand-in for Realm Java's io.realm.internal.OsSharedRealm: only its thread capabilities.
package io.realm.internal;

import android.os.Looper;

public final class OsSharedRealm {
    public final Capabilities capabilities = new Capabilities() {
        @Override
        public boolean canDeliverNotification() {
            // Reads the calling thread's looper on every call and skips Realm's exclusion of
            // IntentService threads.
            return Looper.myLooper() != null;
        }

        @Override
        public void checkCanDeliverNotification(String exceptionMessage) {
            if (!canDeliverNotification()) {
                throw new IllegalStateException(exceptionMessage);
            }
        }

        @Override
        public boolean isMainThread() {
            return Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
        }
    };
}
