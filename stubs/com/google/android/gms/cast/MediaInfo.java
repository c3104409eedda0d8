// Stand-in for Cast's MediaInfo: the loaded media; k is its metadata.
package com.google.android.gms.cast;

import castmedia.MetadataBundle;

public class MediaInfo {
    public MetadataBundle k;

    public MediaInfo(MetadataBundle metadata) {
        this.k = metadata;
    }
}
