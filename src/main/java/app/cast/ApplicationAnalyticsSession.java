/*
 * Plain mutable record of one analytics session. ApplicationAnalytics creates it, the factory
 * copies its fields into every event and advances eventSequenceNumber, and saveSession persists
 * it.
 */
package app.cast;

// An application-analytics session: what one cast session's events carry. Ids come from the
// shared counter nextId.
public final class ApplicationAnalyticsSession {
    public static final logging.CastLog LOG = new logging.CastLog("ApplicationAnalyticsSession");
    public static long nextId = 1;

    public final a7.AnalyticsSessionOwner owner;
    public String applicationId;
    // The receiver's metrics id; empty while the receiver reports none, so that a saved session
    // keeps the key its restore requires.
    public String receiverMetricsId = "";
    public long analyticsSessionId;
    public int eventSequenceNumber;
    public String receiverSessionId;
    public int deviceCapabilities;
    public String deviceModelName;
    public boolean outputSwitcherEnabled;
    public int startType;

    public ApplicationAnalyticsSession(a7.AnalyticsSessionOwner owner) {
        this.owner = owner;
        // Reads nextId without advancing it; ApplicationAnalytics.startSession advances it right
        // after.
        this.analyticsSessionId = nextId;
    }
}
