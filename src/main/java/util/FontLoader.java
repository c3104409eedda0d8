/*
 * Holds a context together with a name-to-Typeface map that starts empty; both fields are public
 * and final, so every caller fills and reads one shared cache.
 */
package util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The fonts App.loadFont has loaded, by name, and the context it loads them with.
 */
public class FontLoader {
    public final Map<String, Typeface> cache = new HashMap<>();
    public final Context context;

    public FontLoader(Context context) {
        this.context = context;
    }
}
