// Stand-in for the Cast framework's RemoteMediaClient of a connected session; the device side
// sets whether the receiver has a media session (media loaded).
package d6;

public class RemoteMediaClient {
    public boolean mediaSession;

    public boolean hasMediaSession() {
        return mediaSession;
    }
}
