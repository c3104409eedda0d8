// Stand-in for the Cast framework's media-session manager: keeps the artwork it is handed, by kind.
package e6;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class MediaSessionManager {
    public static final logging.CastLog LOG = new logging.CastLog("MediaSessionManager");

    public final Context context;
    public final c6.CastOptions options;
    public final app.cast.MediaRouterBinding router;
    public final Map<Integer, Bitmap> artwork = new HashMap<>();

    public MediaSessionManager(Context context, c6.CastOptions options, app.cast.MediaRouterBinding router) {
        this.context = context;
        this.options = options;
        this.router = router;
    }

    // Sets the artwork of one kind (3: the media-session and notification image).
    public void setArtwork(Bitmap bitmap, int kind) {
        artwork.put(kind, bitmap);
    }
}
