// Stand-in for the Cast framework's SessionProvider: creates sessions for one route category.
package c6;

import android.content.Context;

public abstract class SessionProvider {
    public final Context context;
    public final String category;

    protected SessionProvider(Context context, String category) {
        this.context = context;
        this.category = category;
    }

    public abstract Session createSession(String sessionId);

    public abstract boolean isSessionRecoverable();
}
