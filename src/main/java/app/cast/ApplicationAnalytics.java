/*
 * Holds at most one analytics session, created lazily by ensureSession. endSession sends the
 * session's stop event to the sink with type 223 and then clears the session. saveTask writes the
 * session's fields to SharedPreferences and reposts itself on the main-thread handler every 300000
 * ms, which is five minutes, until endSession removes it. isSessionValid checks a receiver session
 * id and the current receiver application id against the stored session.
 */
package app.cast;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Cast application analytics: keeps the analytics session of the current cast session, sends
 * its events to the sink, and saves it to the preferences every five minutes while a
 * session runs, so a resumed session can continue it.
 */
public final class ApplicationAnalytics {
    // Receives each event with its event type.
    public interface Sink {
        void send(AnalyticsEvent event, int eventType);
    }

    // The event type of a session that ended or failed to start or resume.
    public static final int EVENT_SESSION_ENDED = 223;
    public static final logging.CastLog LOG = new logging.CastLog("ApplicationAnalytics");

    public final Sink sink;
    public final a7.AnalyticsSessionOwner owner;
    public final AnalyticsEventFactory eventFactory = new AnalyticsEventFactory();
    /**
     * Runs on the main looper; posting it once starts a loop, because each run reschedules itself.
     */
    public final Runnable saveTask;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SharedPreferences preferences;
    /**
     * null between endSession and the next ensureSession.
     */
    public ApplicationAnalyticsSession analyticsSession;
    /**
     * Read only by startSession, to tell whether the output switcher is enabled; null counts as
     * disabled.
     */
    public c6.CastSession castSession;

    public ApplicationAnalytics(Sink sink, a7.AnalyticsSessionOwner owner, SharedPreferences preferences) {
        this.sink = sink;
        this.owner = owner;
        this.preferences = preferences;
        this.saveTask = new Runnable() {
            @Override
            public void run() {
                saveSession(ApplicationAnalytics.this);
                handler.postDelayed(this, 300000L);
            }
        };
    }

    // Ends the analytics session with the given error code.
    public static void endSession(ApplicationAnalytics analytics, int code) {
        LOG.d("onSessionEnded with error = %d", code);
        // Ensures a session exists even when none was running, so a stop event is always sent;
        // that event uses up a sequence number.
        analytics.ensureSession();
        analytics.sink.send(analytics.eventFactory.newStopEvent(analytics.analyticsSession, code), EVENT_SESSION_ENDED);
        // Stops the five-minute saves before the session is dropped.
        analytics.handler.removeCallbacks(analytics.saveTask);
        analytics.analyticsSession = null;
    }

    // Saves the analytics session under the keys a resuming session reads.
    public static void saveSession(ApplicationAnalytics analytics) {
        ApplicationAnalyticsSession session = analytics.analyticsSession;
        // Without preferences or a session there is nothing to save, so the call does nothing.
        if (analytics.preferences == null || session == null) {
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The saved sequence number is the next one to be used.
        analytics.preferences.edit()
                .putString("application_id", session.applicationId)
                .putString("receiver_metrics_id", session.receiverMetricsId)
                .putLong("analytics_session_id", session.analyticsSessionId)
                .putInt("event_sequence_number", session.eventSequenceNumber)
                .putString("receiver_session_id", session.receiverSessionId)
                .putInt("device_capabilities", session.deviceCapabilities)
                .putString("device_model_name", session.deviceModelName)
                .putBoolean("is_output_switcher_enabled", session.outputSwitcherEnabled)
                .putInt("analytics_session_start_type", session.startType)
                .apply();
    }

    // The receiver application id of the app's cast options.
    public static String getReceiverApplicationId() {
        c6.CastContext castContext = c6.CastContext.getSharedInstance();
        // null when there is no shared cast context.
        return castContext == null ? null : castContext.options.receiverApplicationId;
    }

    // Makes sure there is an analytics session.
    public void ensureSession() {
        if (analyticsSession == null) {
            startSession();
        }
    }

    // Starts a new analytics session; output-switcher sessions have start type 1.
    public void startSession() {
        ApplicationAnalyticsSession session = new ApplicationAnalyticsSession(owner);
        // The constructor reads nextId before this increment. With nextId at 1, this session gets
        // id 1 and the next session gets 2.
        ApplicationAnalyticsSession.nextId++;
        session.applicationId = getReceiverApplicationId();
        session.outputSwitcherEnabled = castSession != null && castSession.castOptions.outputSwitcherEnabled;
        session.startType = session.outputSwitcherEnabled ? 1 : 0;
        analyticsSession = session;
    }

    // Whether the analytics session belongs to this cast session of this app.
    public boolean isSessionValid(String sessionId) {
        // TextUtils.equals treats two nulls as equal, so a session started without a cast context
        // matches while there is still none; a null sessionId never matches.
        return analyticsSession != null && sessionId != null && sessionId.equals(analyticsSession.receiverSessionId) && TextUtils.equals(getReceiverApplicationId(), analyticsSession.applicationId);
    }
}
