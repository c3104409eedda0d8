// Stand-in for the Cast framework's CastContext. As in the framework, the shared instance reads
// the app's OptionsProvider class from the manifest meta-data, asks it for the CastOptions and
// the extra session providers, and puts the Cast session provider first.
package c6;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class CastContext {
    public static final String OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static CastContext sharedInstance;

    public final Context context;
    public final CastOptions options;
    public final List<SessionProvider> sessionProviders = new ArrayList<>();
    private final SessionManager sessionManager;

    private CastContext(Context context, OptionsProvider provider) {
        this.context = context;
        this.options = provider.getCastOptions(context);
        this.sessionProviders.add(new app.cast.CastSessionProvider(context, options, new app.cast.MediaRouterBinding()));
        List<SessionProvider> additional = provider.getAdditionalSessionProviders(context);
        if (additional != null) {
            this.sessionProviders.addAll(additional);
        }
        this.sessionManager = new SessionManager(sessionProviders.get(0));
    }

    // A new application context (a new app start) gets a new instance.
    public static synchronized CastContext getSharedInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sharedInstance == null || sharedInstance.context != app) {
            try {
                Bundle metaData = app.getPackageManager()
                        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
                String name = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_KEY);
                if (name == null) {
                    throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider"
                            + " must be provided as a metadata in the AndroidManifest.xml with key " + OPTIONS_PROVIDER_KEY + ".");
                }
                OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
                sharedInstance = new CastContext(app, provider);
            } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to initialize CastContext.", e);
            }
        }
        return sharedInstance;
    }

    public static synchronized CastContext getSharedInstance() {
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    // 2 not connected, 3 connecting, 4 connected.
    public int getCastState() {
        CastSession session = sessionManager.getCurrentCastSession();
        // With no session this stub always reports 2 and never returns 1 (NO_DEVICES_AVAILABLE),
        // which the Cast framework reports when no Cast device is found.
        if (session == null) {
            return 2;
        }
        return session.isConnected() ? 4 : 3;
    }
}
