// Stand-in for the Cast framework's CastSession, with the device side a plain stand-in: a
// connected session has a remote media client, and its mute state tells its Cast listeners.
package c6;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class c_2 extends e_2 {
    public final Set<b6.e_2.c_2> d = new LinkedHashSet<>();
    public final b_2 g;
    // The tracking tag the session-state tracker hands the session when it starts.
    public String m;
    public final app.cast.MediaRouterBinding router;
    public final e6.m_2 mediaSessionManager;
    private d6.h_2 remoteMediaClient;
    private boolean muted;

    public c_2(Context context, String category, String sessionId, b_2 options, app.cast.MediaRouterBinding router,
               e6.m_2 mediaSessionManager) {
        super(context, category, sessionId);
        this.g = options;
        this.router = router;
        this.mediaSessionManager = mediaSessionManager;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
        this.remoteMediaClient = connected ? new d6.h_2() : null;
    }

    public d6.h_2 getRemoteMediaClient() {
        return remoteMediaClient;
    }

    // isMute()
    public boolean n() {
        return muted;
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        for (b6.e_2.c_2 listener : new ArrayList<>(d)) {
            listener.onVolumeChanged();
        }
    }

    // Handles the result of launching or joining the receiver application: success connects.
    public static void q(Object session, String operation, q7.g task) {
        ((c_2) session).setConnected(task.isSuccessful());
    }
}
