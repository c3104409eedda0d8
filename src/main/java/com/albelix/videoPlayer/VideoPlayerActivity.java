package com.albelix.videoPlayer;

import android.app.Activity;

/**
 * A screen the link router opens (UniversalLinkRouter); declared in the manifest, no content here.
 */
public class VideoPlayerActivity extends Activity {
}
