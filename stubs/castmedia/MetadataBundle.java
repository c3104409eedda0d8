// Stand-in for Cast's MediaMetadata: typed media metadata kept in a bundle.
package castmedia;

import android.os.Bundle;

public class MetadataBundle {
    public final Bundle bundle = new Bundle();
    public final int mediaType;

    public MetadataBundle(int mediaType) {
        this.mediaType = mediaType;
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public boolean containsKey(String key) {
        return bundle.containsKey(key);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}
