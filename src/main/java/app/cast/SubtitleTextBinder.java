/*
 * Binds cast session and media state to a view in one of two modes, fixed by which constructor
 * ran. Mode 0 wraps a View that is disabled until a session connects and disabled again when it
 * ends. Mode 1 wraps a TextView whose text, on each status update, is the current item's subtitle,
 * or a fallback field chosen from the media type. Both modes drop the media client when a session
 * ends.
 */
package app.cast;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;

import castmedia.MetadataBundle;
import mediaclient.MediaClient;
import session.CastSessionHandle;
import uicontrol.MediaViewController;

public final class SubtitleTextBinder extends MediaViewController {
    public final int mode;
    public final Object view;

    /**
     * Mode 0 starts disabled, so the view can't be used before any session exists.
     */
    public SubtitleTextBinder(View view) {
        super();
        this.mode = 0;
        this.view = view;
        view.setEnabled(false);
    }

    @Override
    public void onSessionConnected(CastSessionHandle session) {
        switch (this.mode) {
            case 0:
                // The superclass connects first, so the client is in place before the view is
                // enabled.
                super.onSessionConnected(session);
                ((View) this.view).setEnabled(true);
                return;
            default:
                super.onSessionConnected(session);
                return;
        }
    }

    @Override
    public void onSessionEnded() {
        switch (this.mode) {
            case 0:
                ((View) this.view).setEnabled(false);
                this.mediaClient = null;
                return;
            default:
                this.mediaClient = null;
                return;
        }
    }

    @Override
    public void onStatusUpdated() {
        switch (this.mode) {
            case 1:
                MediaClient client = this.mediaClient;
                if (client != null) {
                    MediaInfo info = client.getMediaInfo();
                    if (info != null) {
                        MetadataBundle metadata = info.metadata;
                        if (metadata != null) {
                            Bundle bundle = metadata.bundle;
                            String key = "com.google.android.gms.cast.metadata.SUBTITLE";
                            // Fallback when SUBTITLE is absent: type 1 uses STUDIO, type 2
                            // SERIES_TITLE, type 4 ARTIST, and type 3 tries ARTIST, then
                            // ALBUM_ARTIST, then COMPOSER. Example: type 3 carrying only COMPOSER
                            // shows the composer. Other types, or type 3 carrying none of the
                            // three, keep the SUBTITLE key.
                            if (!bundle.containsKey("com.google.android.gms.cast.metadata.SUBTITLE")) {
                                int mediaType = metadata.mediaType;
                                if (mediaType == 1) {
                                    key = "com.google.android.gms.cast.metadata.STUDIO";
                                } else if (mediaType == 2) {
                                    key = "com.google.android.gms.cast.metadata.SERIES_TITLE";
                                } else if (mediaType == 3) {
                                    if (metadata.bundle.containsKey("com.google.android.gms.cast.metadata.ARTIST")) {
                                        key = "com.google.android.gms.cast.metadata.ARTIST";
                                    } else if (metadata.bundle.containsKey("com.google.android.gms.cast.metadata.ALBUM_ARTIST")) {
                                        key = "com.google.android.gms.cast.metadata.ALBUM_ARTIST";
                                    } else if (metadata.bundle.containsKey("com.google.android.gms.cast.metadata.COMPOSER")) {
                                        key = "com.google.android.gms.cast.metadata.COMPOSER";
                                    }
                                } else if (mediaType == 4) {
                                    key = "com.google.android.gms.cast.metadata.ARTIST";
                                }
                            }
                            String subtitle = metadata.getString(key);
                            // A null value leaves the previous text in place instead of clearing
                            // it.
                            if (subtitle != null) {
                                ((TextView) this.view).setText(subtitle);
                            }
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Mode 1 leaves the TextView's enabled state as it is.
     */
    public SubtitleTextBinder(TextView textView) {
        super();
        this.mode = 1;
        this.view = textView;
    }
}
