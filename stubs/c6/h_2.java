// Stand-in for the Cast framework's SessionProvider: creates sessions for one route category.
package c6;

import android.content.Context;

public abstract class h_2 {
    public final Context a;
    public final String b;

    protected h_2(Context context, String category) {
        this.a = context;
        this.b = category;
    }

    // createSession(sessionId)
    public abstract e_2 a(String sessionId);

    // isSessionRecoverable()
    public abstract boolean b();
}
