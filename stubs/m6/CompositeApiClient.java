// Stand-in for Play services' composite API client (a main client and a sign-in client, both must
// connect).
package m6;

import android.os.Bundle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CompositeApiClient {
    // The other client's suspension callback.
    public interface Suspension {
        void onSuspended(int cause);
    }

    public final Lock lock = new ReentrantLock();
    public final Suspension otherClient;
    // The merged connection hint.
    public Bundle connectionHint;
    public k6.ConnectionResult mainResult;
    public k6.ConnectionResult otherResult;
    public boolean suspensionDeferred;
    // Outcome: set once both results are known, or on suspension.
    public boolean connected;
    public k6.ConnectionResult failure;
    public int suspendedCause = -1;

    public CompositeApiClient(Suspension otherClient) {
        this.otherClient = otherClient;
    }

    // Decides the composite connection once both clients have reported.
    public static void decideConnection(CompositeApiClient client) {
        if (client.mainResult == null || client.otherResult == null) {
            return;
        }
        if (client.mainResult.isSuccess() && client.otherResult.isSuccess()) {
            client.connected = true;
            client.failure = null;
        } else {
            client.connected = false;
            client.failure = client.mainResult.isSuccess() ? client.otherResult : client.mainResult;
        }
    }

    // Suspends the composite connection; both results must be reported again.
    public static void suspend(CompositeApiClient client, int cause, boolean flag) {
        client.connected = false;
        client.suspendedCause = cause;
        client.mainResult = null;
        client.otherResult = null;
    }
}
