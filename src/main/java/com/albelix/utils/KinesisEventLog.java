/*
 * Collects one event in three JSON objects (header, data, request) plus an optional error object.
 * prepare() merges them into a single object and appends it to a JSON array, which is stored as a
 * string in private SharedPreferences. flush() takes the whole array under the same class lock,
 * removes it from storage, and sends each event as its own ServerLogRequest, with one parameter
 * per top-level key. Every setter goes through set(), and each synonym method forwards to one of
 * these core steps.
 */
package com.albelix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;

import java.util.Date;
import java.util.Iterator;

import app.settings.AppSettings;
import de.DateParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One app event for the server event log. Header values (eventType, sourceId, success, ...) sit at
 * the top of the event; body values go under "data", request details under "request", the error
 * under "error". Saving puts the event, with the common fields, into a queue kept in
 * SharedPreferences; flushing posts every queued event through ServerLogRequest and empties the
 * queue. The callers use several names for each of these steps.
 */
public class KinesisEventLog {
    /**
     * The SharedPreferences file that holds the pending queue, shared by every instance in the
     * process.
     */
    static final String PREFS = "KinesisEventLog";
    static final String QUEUE_KEY = "queue";

    public Module identityProvider;
    /**
     * Top-level fields of the event. A header key named "data" or "request" is overwritten when
     * prepare() adds those objects, and so is "error" when an error is set.
     */
    final JSONObject header = new JSONObject();
    final JSONObject data = new JSONObject();
    final JSONObject request = new JSONObject();
    /**
     * Stays null until setError is called; only then does the event carry an "error" object, which
     * is empty for a null error.
     */
    JSONObject error;

    public KinesisEventLog() {
    }

    // header values

    public void put(String key, Object value) {
        set(header, key, value);
    }

    public void putParam(String key, Object value) {
        set(header, key, value);
    }

    public void addValue(String key, Object value) {
        set(header, key, value);
    }

    public void addParam(String key, Object value) {
        set(header, key, value);
    }

    public void addHeaderParam(String key, Object value) {
        set(header, key, value);
    }

    public void addHeaderValue(String key, Object value) {
        set(header, key, value);
    }

    public void putHeader(String key, Object value) {
        set(header, key, value);
    }

    public void putEventParam(String key, Object value) {
        set(header, key, value);
    }

    public void putResult(String key, Object value) {
        set(header, key, value);
    }

    public void addResultValue(String key, Object value) {
        set(header, key, value);
    }

    // body values

    public void putData(String key, Object value) {
        set(data, key, value);
    }

    public void addBodyParam(String key, Object value) {
        set(data, key, value);
    }

    public void addDetail(String key, Object value) {
        set(data, key, value);
    }

    public void addDataValue(String key, Object value) {
        set(data, key, value);
    }

    public void addArray(String key, JSONArray value) {
        set(data, key, value);
    }

    // request details

    public void addRequestInfo(String key, Object value) {
        set(request, key, value);
    }

    public void putRequestParam(String key, Object value) {
        set(request, key, value);
    }

    /** The request's URL (without query) and duration, success and HTTP status, and its error on failure. */
    public void setRequest(BaseApiClient client, boolean success) {
        // Prefers the URL that was actually requested over the configured one. Splitting on '?'
        // drops the query, so "/classes?id=5" is stored as "/classes".
        String url = client.requestUrl != null ? client.requestUrl : client.url;
        set(request, "url", url != null ? url.split("\\?")[0] : null);
        set(request, "duration", client.requestDuration);
        set(header, "success", success);
        set(header, "httpStatus", success ? 200 : client.getError().getStatusCode());
        // A success records status 200 without asking the client; a failure takes both the status
        // and the error details from client.getError().
        if (!success) {
            setError(client.getError());
        }
    }

    public void addRequest(BaseApiClient client, boolean success) {
        setRequest(client, success);
    }

    // error

    public void setError(MFResponseError e) {
        // A fresh object on each call, so a second error replaces the first.
        error = new JSONObject();
        if (e != null) {
            set(error, "title", e.getTitle());
            set(error, "description", e.getDescription());
            set(error, "statusCode", e.getStatusCode());
        }
    }

    public void addError(MFResponseError e) {
        setError(e);
    }

    public void addApiError(MFResponseError e) {
        setError(e);
    }

    public void putError(MFResponseError e) {
        setError(e);
    }

    /** Time, session and installation ids. */
    public void addCommonFields() {
        // Runs from prepare(), so "time" records when the event is queued, not when its values
        // were set.
        AppSettings settings = AppSettings.getInstance();
        set(header, "time", DateParser.format(new Date()));
        set(header, "sessionId", settings.getSessionId());
        set(header, "appInstallationId", settings.getInstallationId());
    }

    // save to the queue

    public void prepare() {
        // The common fields must be added before the header is copied into the event. Calling
        // prepare() twice on one instance queues two events.
        addCommonFields();
        JSONObject event = new JSONObject();
        try {
            for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
                String key = keys.next();
                event.put(key, header.get(key));
            }
            event.put("data", data);
            event.put("request", request);
            if (error != null) {
                event.put("error", error);
            }
        } catch (JSONException ignored) {
        }
        // Read, append and write happen under one class-wide lock shared with flush(), so a
        // concurrent save or flush in this process cannot lose an event between the read and the
        // write.
        synchronized (KinesisEventLog.class) {
            JSONArray queue = readQueue();
            queue.put(event);
            // commit() writes synchronously and rewrites the whole array, so each save costs more
            // as the queue grows.
            prefs().edit().putString(QUEUE_KEY, queue.toString()).commit();
        }
    }

    public void save() {
        prepare();
    }

    public void finish() {
        prepare();
    }

    public void build() {
        prepare();
    }

    public void complete() {
        prepare();
    }

    // flush the queue

    /** Posts every queued event (this instance's and earlier ones) to the event-log endpoint. */
    public void flush() {
        JSONArray queue;
        // The queue is taken and cleared under one lock, so each queued event goes to exactly one
        // flush; events saved while sending wait for the next flush.
        synchronized (KinesisEventLog.class) {
            queue = readQueue();
            prefs().edit().remove(QUEUE_KEY).commit();
        }
        for (int i = 0; i < queue.length(); i++) {
            JSONObject event = queue.optJSONObject(i);
            if (event == null) {
                continue;
            }
            // One request per event, so N queued events make N separate posts; data, request and
            // error go as nested JSON values under their keys.
            ServerLogRequest serverLog = new ServerLogRequest(null);
            serverLog.requestMethod = 1;
            for (Iterator<String> keys = event.keys(); keys.hasNext(); ) {
                String key = keys.next();
                serverLog.addParam(key, event.opt(key));
            }
            serverLog.execute();
        }
    }

    public void send() {
        flush();
    }

    public void submit() {
        flush();
    }

    static SharedPreferences prefs() {
        // Every read and write of the queue opens the preferences through App.instance.
        return App.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static JSONArray readQueue() {
        try {
            // A missing key reads as an empty array. Stored text that does not parse is treated as
            // empty, so the next save overwrites it.
            return new JSONArray(prefs().getString(QUEUE_KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    static void set(JSONObject into, String key, Object value) {
        try {
            // Dates become DateParser strings. Other values pass through JSONObject.wrap, which
            // turns collections, maps and arrays into JSON and null into JSONObject.NULL.
            into.put(key, value instanceof Date ? DateParser.format((Date) value) : JSONObject.wrap(value));
        } catch (JSONException ignored) {
        }
    }

    /** Event types; the numbers are what the server stores, so a value must not change once used. */
    public enum ServerLogEventType {
        /**
         * The ids are grouped by area in blocks that start at 1, 20, 40 and 60.
         */
        APP_START(1),
        APP_OPEN(2),
        APP_CRASH(3),
        USER_SESSION_UPDATE_FAILURE(4),
        SPLASH_SCREE_STARTED(5),
        SPLASH_SCREEN_CLOSED(6),
        PC_CONVERSATION_LIST_SUCCESS(20),
        PC_CONVERSATION_LIST_FAILURE(21),
        PC_MESSAGE_LIST_SUCCESS(22),
        PC_MESSAGE_LIST_FAILURE(23),
        PC_MESSAGE_RECEIVED(24),
        PC_MESSAGE_VIEWED(25),
        PC_MESSAGE_ACTION_SUCCESS(26),
        PC_MESSAGE_ACTION_FAILED(27),
        SL_LOGIN_USER_SUCCESS(40),
        SL_LOGIN_USER_FAILED(41),
        LEGEND_LOGIN_SUCCESS(42),
        LEGEND_LOGIN_ERROR(43),
        MF_PROFILE_SUCCESS(44),
        MF_PROFILE_FAILURE(45),
        MF_STAFF_LOGIN_SUCCESS(46),
        MF_STAFF_LOGIN_FAILED(47),
        GS_LOGIN_FAILURE(60),
        GS_USER_PROFILE_SUCCESS(61),
        GS_USER_PROFILE_FAILURE(62),
        GS_TOPUPS_SUCCESS(63),
        GS_TOPUPS_FAILURE(64),
        GS_CLASS_LIST_SUCCESS(65),
        GS_CLASS_BOOKING_SUCCESS(66),
        GS_ACTIVITY_BOOKING_SUCCESS(67),
        GS_ACTIVITY_PRICE_SUCCESS(68),
        GS_ACTIVITY_AVAILABILITY_SUCCESS(69),
        GS_CANCEL_SUCCESS(70);

        private final int value;

        ServerLogEventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
