// Stand-in for the Cast framework's image-loaded callback.
package e6;

import android.graphics.Bitmap;

public interface ImageLoadedListener {
    void onImageLoaded(Bitmap bitmap);
}
