// Stand-in for the Cast framework's Session.
package c6;

import android.content.Context;

public abstract class Session {
    public final Context context;
    public final String category;
    public final String sessionId;
    boolean connected;

    protected Session(Context context, String category, String sessionId) {
        this.context = context;
        this.category = category;
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final boolean isConnected() {
        return connected;
    }
}
