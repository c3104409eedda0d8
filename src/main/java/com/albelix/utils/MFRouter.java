/*
 * Parses the url with Uri and reads the path segment right after the first "module" segment as an
 * integer id.
 */
package com.albelix.utils;

import android.net.Uri;

import java.util.List;

/**
 * Reads which module an in-app url names: the segment after "module", as in
 * "myfitapp://app/module/12". Returns the module id, or null when the url names none.
 */
public class MFRouter {
    public static Integer getModuleInfo(String appUrl) {
        if (appUrl == null) {
            return null;
        }
        List<String> segments = Uri.parse(appUrl).getPathSegments();
        int index = segments.indexOf("module");
        // If "module" is the last segment, or the id is not numeric (as in "module/abc"), the
        // result is null rather than an error.
        if (index < 0 || index + 1 >= segments.size()) {
            return null;
        }
        try {
            return Integer.valueOf(segments.get(index + 1));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
