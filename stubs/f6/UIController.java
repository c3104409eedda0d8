// Stand-in for the Cast framework's UIController: a view binding told of session and status events.
package f6;

public abstract class UIController {
    public d6.RemoteMediaClient a;

    // onMediaStatusUpdated()
    public void b() {
    }

    // onSendingRemoteMediaRequest()
    public void c() {
    }

    // onSessionConnected(CastSession)
    public void d(c6.CastSession session) {
        if (session != null) {
            this.a = session.getRemoteMediaClient();
        }
    }

    // onSessionEnded()
    public void e() {
        this.a = null;
    }
}
