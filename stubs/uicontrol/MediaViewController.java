// Stand-in for the Cast framework's UIController (readable copy): a view binding told of session
// and media-status events.
package uicontrol;

import mediaclient.MediaClient;
import session.CastSessionHandle;

public abstract class MediaViewController {
    public MediaClient mediaClient;

    public void onSessionConnected(CastSessionHandle session) {
        if (session != null) {
            this.mediaClient = session.remoteMediaClient;
        }
    }

    public void onSessionEnded() {
        this.mediaClient = null;
    }

    public void onStatusUpdated() {
    }
}
