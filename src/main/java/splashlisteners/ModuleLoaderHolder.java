/*
 * Holds a final reference to a ModuleLoaderActivity, set once at construction.
 */
package splashlisteners;

import com.albelix.splash.ModuleLoaderActivity;

/**
 * The module loader screen a deep-link task works for.
 */
public class ModuleLoaderHolder {
    public final ModuleLoaderActivity activity;

    public ModuleLoaderHolder(ModuleLoaderActivity activity) {
        this.activity = activity;
    }
}
