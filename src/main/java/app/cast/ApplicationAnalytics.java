package app.cast;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Cast application analytics: keeps the analytics session of the current cast session, sends
 * its events to the sink a, and saves it to the preferences f every five minutes while a
 * session runs, so a resumed session can continue it.
 */
public final class ApplicationAnalytics {
    // Receives each event with its event type.
    public interface Sink {
        void a(AnalyticsEvent event, int eventType);
    }

    // The event type of a session that ended or failed to start or resume.
    public static final int EVENT_SESSION_ENDED = 223;
    public static final logging.CastLog j = new logging.CastLog("ApplicationAnalytics");

    public final Sink a;
    public final a7.AnalyticsSessionOwner b;
    public final AnalyticsEventFactory c = new AnalyticsEventFactory();
    public final Runnable d;
    public final Handler e = new Handler(Looper.getMainLooper());
    public final SharedPreferences f;
    public ApplicationAnalyticsSession g;
    public c6.CastSession h;

    public ApplicationAnalytics(Sink sink, a7.AnalyticsSessionOwner owner, SharedPreferences preferences) {
        this.a = sink;
        this.b = owner;
        this.f = preferences;
        this.d = new Runnable() {
            @Override
            public void run() {
                b(ApplicationAnalytics.this);
                e.postDelayed(this, 300000L);
            }
        };
    }

    // Ends the analytics session with the given error code.
    public static void a(ApplicationAnalytics analytics, int code) {
        j.d("onSessionEnded with error = %d", code);
        analytics.d();
        analytics.a.a(analytics.c.a(analytics.g, code), EVENT_SESSION_ENDED);
        analytics.e.removeCallbacks(analytics.d);
        analytics.g = null;
    }

    // Saves the analytics session under the keys a resuming session reads.
    public static void b(ApplicationAnalytics analytics) {
        ApplicationAnalyticsSession session = analytics.g;
        if (analytics.f == null || session == null) {
            return;
        }
        analytics.f.edit()
                .putString("application_id", session.b)
                .putString("receiver_metrics_id", session.c)
                .putLong("analytics_session_id", session.d)
                .putInt("event_sequence_number", session.e)
                .putString("receiver_session_id", session.f)
                .putInt("device_capabilities", session.g)
                .putString("device_model_name", session.h)
                .putBoolean("is_output_switcher_enabled", session.i)
                .putInt("analytics_session_start_type", session.j)
                .apply();
    }

    // The receiver application id of the app's cast options.
    public static String c() {
        c6.CastContext castContext = c6.CastContext.getSharedInstance();
        return castContext == null ? null : castContext.options.receiverApplicationId;
    }

    // Makes sure there is an analytics session.
    public void d() {
        if (g == null) {
            e();
        }
    }

    // Starts a new analytics session; output-switcher sessions have start type 1.
    public void e() {
        ApplicationAnalyticsSession session = new ApplicationAnalyticsSession(b);
        ApplicationAnalyticsSession.l++;
        session.b = c();
        session.i = h != null && h.castOptions.outputSwitcherEnabled;
        session.j = session.i ? 1 : 0;
        g = session;
    }

    // Whether the analytics session belongs to this cast session of this app.
    public boolean g(String sessionId) {
        return g != null && sessionId != null && sessionId.equals(g.f) && TextUtils.equals(c(), g.b);
    }
}
