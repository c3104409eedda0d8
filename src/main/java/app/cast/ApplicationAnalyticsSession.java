package app.cast;

// An application-analytics session: what one cast session's events carry. Ids come from the
// shared counter l.
public final class ApplicationAnalyticsSession {
    public static final logging.CastLog k = new logging.CastLog("ApplicationAnalyticsSession");
    public static long l = 1;

    public final a7.AnalyticsSessionOwner owner;
    public String b;
    // The receiver's metrics id; empty while the receiver reports none, so that a saved session
    // keeps the key its restore requires.
    public String c = "";
    public long d;
    public int e;
    public String f;
    public int g;
    public String h;
    public boolean i;
    public int j;

    public ApplicationAnalyticsSession(a7.AnalyticsSessionOwner owner) {
        this.owner = owner;
        this.d = l;
    }
}
