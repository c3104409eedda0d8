// Stand-in for the Cast framework's RemoteMediaClient (readable copy); the device side sets the
// receiver's media status.
package mediaclient;

import com.google.android.gms.cast.MediaInfo;

import castmedia.MediaStatusInfo;

public class MediaClient {
    public MediaStatusInfo mediaStatus;

    public boolean hasMediaStatus() {
        return mediaStatus != null;
    }

    /**
     * Has no main-thread check, unlike RemoteMediaClient.getMediaStatus, which requires the main
     * thread.
     */
    public MediaStatusInfo getMediaStatus() {
        return mediaStatus;
    }

    public MediaInfo getMediaInfo() {
        return mediaStatus == null ? null : mediaStatus.mediaInfo;
    }
}
