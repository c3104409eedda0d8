// Stand-in for Cast's media-route category builder (CastMediaControlIntent.categoryForCast with
// namespaces): "<prefix>/<app id>/<namespace>,<namespace>...".
package b6;

import android.text.TextUtils;

import java.util.List;

public final class CastRouteCategory {
    public final String prefix;
    public final String appId;
    public final List<String> namespaces;

    public CastRouteCategory(String prefix, String appId, List<String> namespaces) {
        this.prefix = prefix;
        this.appId = appId;
        this.namespaces = namespaces;
    }

    public static String format(CastRouteCategory category) {
        // A null appId becomes "null" here, whereas categoryForCast throws
        // IllegalArgumentException.
        return category.prefix + "/" + category.appId + "/" + TextUtils.join(",", category.namespaces);
    }
}
