/*
 * Checks the link's path segments in order and stops at the first one that LinkActions.fromString
 * recognises. A link with no path, or with no recognised segment, is not a deep link.
 */
package helpers;

import android.net.Uri;

import com.albelix.utils.UniversalLinkRouter;

/**
 * A deep link is a link with a path segment that UniversalLinkRouter routes to a screen of the app.
 */
public class LinkHelper {

    public static boolean isDeepLink(String link) {
        for (String segment : Uri.parse(link).getPathSegments()) {
            if (UniversalLinkRouter.LinkActions.fromString(segment) != null) {
                return true;
            }
        }
        return false;
    }
}
