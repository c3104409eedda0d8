// Stand-in for Play services' composite API client (a main client and a sign-in client, both must
// connect): p is the main client's result, q the other's, o the merged connection hint.
package m6;

import android.os.Bundle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class r_2 {
    // The other client's suspension callback.
    public interface Suspension {
        void Z(int cause);
    }

    public final Lock s = new ReentrantLock();
    public final Suspension k;
    public Bundle o;
    public k6.a_2 p;
    public k6.a_2 q;
    public boolean r;
    // Outcome: set once both results are known, or on suspension.
    public boolean connected;
    public k6.a_2 failure;
    public int suspendedCause = -1;

    public r_2(Suspension otherClient) {
        this.k = otherClient;
    }

    // Decides the composite connection once both clients have reported.
    public static void k(r_2 client) {
        if (client.p == null || client.q == null) {
            return;
        }
        if (client.p.n() && client.q.n()) {
            client.connected = true;
            client.failure = null;
        } else {
            client.connected = false;
            client.failure = client.p.n() ? client.q : client.p;
        }
    }

    // Suspends the composite connection; both results must be reported again.
    public static void j(r_2 client, int cause, boolean flag) {
        client.connected = false;
        client.suspendedCause = cause;
        client.p = null;
        client.q = null;
    }
}
