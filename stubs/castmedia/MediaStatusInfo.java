// Stand-in for Cast's MediaStatus.
package castmedia;

import com.google.android.gms.cast.MediaInfo;

public class MediaStatusInfo {
    public final MediaInfo mediaInfo;

    public MediaStatusInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }
}
