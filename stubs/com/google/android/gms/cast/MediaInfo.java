// Stand-in for Cast's MediaInfo: the loaded media and its metadata.
package com.google.android.gms.cast;

import castmedia.MetadataBundle;

public class MediaInfo {
    public MetadataBundle metadata;

    public MediaInfo(MetadataBundle metadata) {
        this.metadata = metadata;
    }
}
