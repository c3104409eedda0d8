// Stand-in for the Cast framework's SessionProvider: creates sessions for one route category.
package c6;

import android.content.Context;

public abstract class SessionProvider {
    public final Context a;
    public final String b;

    protected SessionProvider(Context context, String category) {
        this.a = context;
        this.b = category;
    }

    // createSession(sessionId)
    public abstract Session a(String sessionId);

    // isSessionRecoverable()
    public abstract boolean b();
}
