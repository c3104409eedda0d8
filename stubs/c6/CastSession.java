// Stand-in for the Cast framework's CastSession, with the device side a plain stand-in: a
// connected session has a remote media client, and its mute state tells its Cast listeners.
package c6;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class CastSession extends Session {
    public final Set<b6.Cast.Listener> listeners = new LinkedHashSet<>();
    public final CastOptions castOptions;
    // The tracking tag the session-state tracker hands the session when it starts.
    public String trackingTag;
    public final app.cast.MediaRouterBinding router;
    public final e6.MediaSessionManager mediaSessionManager;
    private d6.RemoteMediaClient remoteMediaClient;
    private boolean muted;

    public CastSession(Context context, String category, String sessionId, CastOptions options, app.cast.MediaRouterBinding router,
               e6.MediaSessionManager mediaSessionManager) {
        super(context, category, sessionId);
        this.castOptions = options;
        this.router = router;
        this.mediaSessionManager = mediaSessionManager;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
        this.remoteMediaClient = connected ? new d6.RemoteMediaClient() : null;
    }

    public d6.RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public boolean isMute() {
        return muted;
    }

    public void setMute(boolean mute) {
        // Listeners hear the change at once, with no device round trip; in the Cast framework
        // setMute sends the request to the receiver, can throw IOException, and onVolumeChanged
        // follows the device's report.
        this.muted = mute;
        for (b6.Cast.Listener listener : new ArrayList<>(listeners)) {
            listener.onVolumeChanged();
        }
    }

    // Handles the result of launching or joining the receiver application: success connects.
    public static void onApplicationConnectionResult(Object session, String operation, q7.Task task) {
        ((CastSession) session).setConnected(task.isSuccessful());
    }
}
