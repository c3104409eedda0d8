// Stand-in for the Cast framework's CastSession (readable copy): a connected session and its
// remote media client.
package session;

import mediaclient.MediaClient;

public class CastSessionHandle {
    public final MediaClient remoteMediaClient;

    public CastSessionHandle(MediaClient remoteMediaClient) {
        this.remoteMediaClient = remoteMediaClient;
    }
}
