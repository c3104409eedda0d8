// Stand-in for the Cast framework's UIController: a view binding told of session and status events.
package f6;

public abstract class UIController {
    public d6.RemoteMediaClient remoteMediaClient;

    public void onMediaStatusUpdated() {
    }

    public void onSendingRemoteMediaRequest() {
    }

    public void onSessionConnected(c6.CastSession session) {
        if (session != null) {
            this.remoteMediaClient = session.getRemoteMediaClient();
        }
    }

    public void onSessionEnded() {
        this.remoteMediaClient = null;
    }
}
