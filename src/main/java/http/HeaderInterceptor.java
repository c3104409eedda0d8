/*
 * OkHttp interceptor that copies each outgoing request and sets the app, device, version and
 * language headers, plus the session header when a session exists, before passing the copy down
 * the chain.
 */
package http;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import app.settings.AppSettings;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Heads each request with the app, device, version, session and language it comes from.
 */
public class HeaderInterceptor implements Interceptor {
    public final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String version = null;
        try {
            // Looked up for every request. Any failure leaves version null, and a null version is
            // sent as an empty appVersion header rather than being left out.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // no package info: no version
        }
        // header() replaces any value already set under the same name.
        Request.Builder builder = chain.request().newBuilder()
                .header("appId", AppSettings.getAppId())
                .header("deviceId", AppSettings.getDeviceUuid())
                .header("appVersion", version == null ? "" : version)
                .header("Accept-Language", Locale.getDefault().toString());
        String sessionId = AppSettings.getInstance().getSessionId();
        if (sessionId != null) {
            builder.header("sessionId", sessionId);
        }
        return chain.proceed(builder.build());
    }
}
