/*
 * A single static check with no state. The build tags are tested first, then each path in SU_PATHS
 * in order, and the first hit returns true.
 */
package rootcheck;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells a rooted device: a build signed with test keys, or an su binary or Superuser app in one of
 * the usual places.
 */
public class RootChecker {
    public static final String[] SU_PATHS = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
            "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

    public static boolean isRooted(Context context) {
        // Build.TAGS can be null, hence the guard. For example, a tag string containing test-keys
        // counts as rooted without any file check.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            // Existence alone counts; the file is never opened.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
