// Stand-in for an R8-merged Cast helper: categoryForCast() is the media-route category of a receiver app that
// declares no namespaces (CastMediaControlIntent.categoryForCast(appId)). The type also serves as
// the marker parameter of synthetic constructors.
package w4;

public final class CastMediaControlIntent {
    private CastMediaControlIntent() {
    }

    public static String categoryForCast(String appId) {
        if (appId == null) {
            throw new IllegalArgumentException("applicationId cannot be null");
        }
        // Appends the id unchanged, while Cast upper-cases it and rejects non-hex ids.
        return "com.google.android.gms.cast.CATEGORY_CAST/" + appId;
    }
}
