/*
 * Carries one HTTP request from its parameters to its listener. Callers fill url, requestMethod,
 * parameters and headers, then call execute, which builds the OkHttp request, sends it
 * asynchronously and turns the answer into a JSONObject or an MFResponseError. deliver moves the
 * outcome to the main looper, where deliverSuccess and deliverError call the overridable
 * handleResponse and handleError, which by default pass it to the listener. The error object is
 * kept on the request, so its fields persist across calls on the same request.
 */
package com.albelix.api;

import android.os.Handler;
import android.os.Looper;

import com.albelix.dennehys.R;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One HTTP request to the app's servers. execute() runs prepare(), sends the request on OkHttp's
 * background thread and hands the parsed JSON answer to handleResponse, or an MFResponseError to
 * handleError; both hooks run on the main looper. Parameters go into the query for GET and into a
 * JSON body otherwise (a form body when the Content-Type header asks for one).
 */
public class BaseApiClient {

    public interface ApiCallback {
        void onSuccess(BaseApiClient client, Object data);

        void onFailure(BaseApiClient client, MFResponseError error);
    }

    /** requestMethod values, as Volley numbers them. */
    static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};
    /**
     * Built on first use by httpClient and shared by every request.
     */
    static OkHttpClient plainClient;

    public String url;
    public String requestUrl;
    /**
     * Milliseconds from enqueue to the network callback, set before delivery.
     */
    public long requestDuration;
    public String requestTag;
    public Object responseData;
    public ApiCallback listener;
    /** 0 GET (the default), 1 POST, 2 PUT, 3 DELETE. */
    public int requestMethod;

    /** Sent as query for GET, else in the body. */
    protected final Map<String, Object> parameters = new LinkedHashMap<>();
    /** Always sent in the query. */
    protected final Map<String, Object> queryParameters = new LinkedHashMap<>();
    /** Sent in the body (in the query for GET, which has no body). */
    protected final Map<String, Object> bodyParameters = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected MFResponseError error;

    public BaseApiClient() {
    }

    public BaseApiClient(String url, ApiCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * addParameter, addParam, putParam, addBoolParameter and addStringParam all write the same
     * map; a second call with the same name replaces the earlier value.
     */
    public void addParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public void addParam(String name, Object value) {
        parameters.put(name, value);
    }

    public void putParam(String name, Object value) {
        parameters.put(name, value);
    }

    public void addBoolParameter(String name, boolean value) {
        parameters.put(name, value);
    }

    public void addStringParam(String name, String value) {
        parameters.put(name, value);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Created on first use and then reused, so every error this request reports is the same
     * object.
     */
    public MFResponseError getError() {
        if (error == null) {
            error = new MFResponseError();
        }
        return error;
    }

    /** Runs on the calling thread just before the request is built; subclasses add parameters here. */
    public void prepare() {
    }

    public void handleResponse(JSONObject response) {
        responseData = response;
        if (listener != null) {
            listener.onSuccess(this, response);
        }
    }

    public void handleError(MFResponseError error) {
        if (listener != null) {
            listener.onFailure(this, error);
        }
    }

    public void sendRequest() {
        execute();
    }

    public void execute() {
        // prepare runs before buildRequest so the parameters it adds are included. A build
        // failure, such as an invalid url, is reported through the normal error path with the
        // exception message.
        prepare();
        final Request request;
        try {
            request = buildRequest();
        } catch (Exception e) {
            MFResponseError err = getError();
            err.setDescription(String.valueOf(e.getMessage()));
            deliver(null, err);
            return;
        }
        // Recorded before sending, so the final URL with its query is visible even when the call
        // fails.
        requestUrl = request.url().toString();
        final long started = System.currentTimeMillis();
        httpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requestDuration = System.currentTimeMillis() - started;
                MFResponseError err = getError();
                // 0 marks a failure with no HTTP answer, such as a timeout or a refused
                // connection.
                err.setStatusCode(0);
                err.setDescription(e.getMessage());
                deliver(null, err);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                requestDuration = System.currentTimeMillis() - started;
                // Trimmed so whitespace does not hide an empty body or a leading bracket.
                String body = response.body() != null ? response.body().string().trim() : "";
                JSONObject json = null;
                try {
                    // An empty body counts as an empty object, so a 2xx without content is a
                    // success. A top-level array is wrapped under "data", and anything unparseable
                    // leaves json null.
                    if (body.isEmpty()) {
                        json = new JSONObject();
                    } else if (body.startsWith("[")) {
                        json = new JSONObject().put("data", new JSONArray(body));
                    } else {
                        json = new JSONObject(body);
                    }
                } catch (Exception ignored) {
                }
                if (response.isSuccessful() && json != null) {
                    deliver(json, null);
                    return;
                }
                MFResponseError err = getError();
                // A 2xx whose body did not parse gets 1004; otherwise the HTTP status is kept. For
                // example, a 404 with JSON {"message":"x"} yields status 404 and description "x".
                err.setStatusCode(response.isSuccessful() ? 1004 : response.code());
                if (json != null) {
                    err.setTitle(json.optString("title", null));
                    // "message" is preferred, then "description"; a body with neither leaves the
                    // description null for the defaults in deliverError.
                    err.setDescription(json.optString("message", json.optString("description", null)));
                }
                deliver(null, err);
            }
        });
    }

    /** Hands the outcome to the hooks on the main looper. */
    protected void deliver(final JSONObject json, final MFResponseError err) {
        // OkHttp calls back on a background thread, so both outcomes are posted to the main looper
        // before any hook runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (err == null) {
                    deliverSuccess(json);
                } else {
                    deliverError(err);
                }
            }
        });
    }

    protected void deliverSuccess(JSONObject json) {
        handleResponse(json);
    }

    protected void deliverError(MFResponseError err) {
        // Missing or empty texts are filled from string resources before handleError, so the
        // listener gets a title and a description.
        if (!err.hasTitle()) {
            err.setTitle(R.string.default_unknown_error_title);
        }
        if (!err.hasDescription()) {
            err.setMessage(R.string.default_unknown_error_message);
        }
        handleError(err);
    }

    protected String httpMethod() {
        // Indexes METHODS: 1 gives POST and 7 gives PATCH, and any value outside 0 to 7 falls back
        // to GET.
        return requestMethod >= 0 && requestMethod < METHODS.length ? METHODS[requestMethod] : "GET";
    }

    /**
     * Subclasses override this to build the URL; the default uses url unchanged.
     */
    protected String fullUrl() {
        return url;
    }

    protected OkHttpClient httpClient() {
        if (plainClient == null) {
            plainClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return plainClient;
    }

    protected Request buildRequest() throws Exception {
        String method = httpMethod().toUpperCase();
        // GET and HEAD send no body, so all their parameters move into the query.
        boolean hasBody = !method.equals("GET") && !method.equals("HEAD");
        HttpUrl.Builder urlBuilder = HttpUrl.get(fullUrl()).newBuilder();
        Map<String, Object> query = new LinkedHashMap<>(queryParameters);
        Map<String, Object> body = new LinkedHashMap<>(bodyParameters);
        (hasBody ? body : query).putAll(parameters);
        if (!hasBody) {
            // For GET the body parameters are added last and win, so parameters {a:1} with
            // bodyParameters {a:2} send a=2.
            query.putAll(body);
        }
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            // Null values are left out of the query, and the form body skips them too.
            if (entry.getValue() != null) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        RequestBody requestBody = null;
        if (hasBody) {
            String type = headers.get("Content-Type");
            // Only an explicit form Content-Type header switches to a form body; any other header,
            // or none, yields a JSON body.
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : body.entrySet()) {
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                requestBody = form.build();
            } else {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, Object> entry : body.entrySet()) {
                    json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                }
                requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json.toString());
            }
        }
        return builder.method(method, requestBody).build();
    }
}
