/*
 * Shows in a TextView the value of the first metadata key, taken from an ordered key list, that
 * the current media item carries. On each status update it reads the media status through the
 * controller's media client. It then walks the keys in their given order.
 */
package app.cast;

import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import castmedia.MediaStatusInfo;
import castmedia.MetadataBundle;
import mediaclient.MediaClient;
import uicontrol.MediaViewController;

public final class ArtistTextBinder extends MediaViewController {
    public final List subtitleKeys = new ArrayList();
    public final TextView subtitleView;

    public ArtistTextBinder(TextView textView, List list) {
        this.subtitleView = textView;
        // The keys are copied, so later changes to the caller's list don't alter the lookup order.
        this.subtitleKeys.addAll(list);
    }

    @Override
    public final void onStatusUpdated() {
        MetadataBundle metadata;
        MediaClient client = this.mediaClient;
        // With no client or no status yet, nothing happens and the view keeps its last text.
        if (client != null && client.hasMediaStatus()) {
            MediaStatusInfo status = client.getMediaStatus();
            Objects.requireNonNull(status, "null reference");
            MediaInfo mediaInfo = status.mediaInfo;
            if (!(mediaInfo == null || (metadata = mediaInfo.metadata) == null)) {
                Iterator it = this.subtitleKeys.iterator();
                while (true) {
                    if (it.hasNext()) {
                        String key = (String) it.next();
                        // First match wins: with keys a then b and both present, a's value is
                        // shown.
                        if (metadata.containsKey(key)) {
                            this.subtitleView.setText(metadata.getString(key));
                            break;
                        }
                    } else {
                        // No listed key is present, so the view is cleared rather than left
                        // showing the previous item's text.
                        this.subtitleView.setText("");
                        break;
                    }
                }
            }
        }
    }
}
