// Stand-in for the Cast framework's media-metadata text helper; only its logger is used.
package mediaui;

import logging.CastLog;

public final class MetadataTextHelper {
    public static final CastLog LOG = new CastLog("MetadataTextHelper");

    private MetadataTextHelper() {
    }
}
