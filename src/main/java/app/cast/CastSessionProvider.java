/*
 * Supplies Cast sessions to the session framework. The constructor computes a route category
 * string from the cast options, and passes it to the superclass before any field is set. Each
 * createSession call then builds a new CastSession that shares those options and the router
 * binding, together with a fresh MediaSessionManager. Whether a saved session may be resumed is
 * read straight from the options.
 */
package app.cast;

import android.content.Context;

import java.util.List;

public final class CastSessionProvider extends c6.SessionProvider {
    public final c6.CastOptions castOptions;
    public final MediaRouterBinding configuration;

    public CastSessionProvider(Context context, c6.CastOptions castOptions, MediaRouterBinding configuration) {
        super(context, categoryFor(castOptions));
        this.castOptions = castOptions;
        this.configuration = configuration;
    }

    /**
     * Static because it runs inside the super call, before the fields exist. With no supported
     * namespaces, only the receiver application id is formatted by CastMediaControlIntent.
     * Otherwise the id and the namespace list are combined into a CastRouteCategory and formatted.
     */
    private static String categoryFor(c6.CastOptions castOptions) {
        if (castOptions.getSupportedNamespaces().isEmpty()) {
            return w4.CastMediaControlIntent.categoryForCast(castOptions.receiverApplicationId);
        } else {
            final String applicationId = castOptions.receiverApplicationId;
            final List<String> namespaces = castOptions.getSupportedNamespaces();
            // In the namespace branch, a null receiver id fails with IllegalArgumentException
            // before any builder is made.
            if (applicationId == null) {
                throw new IllegalArgumentException("applicationId cannot be null");
            } else if (namespaces == null) {
                throw new IllegalArgumentException("namespaces cannot be null");
            } else {
                final w1.RouteCategoryBuilder builder = new w1.RouteCategoryBuilder(7);
                builder.applicationId = applicationId;
                builder.namespaces = namespaces;
                return b6.CastRouteCategory.format(new b6.CastRouteCategory((String) builder.category, applicationId, namespaces));
            }
        }
    }

    @Override
    public final c6.Session createSession(String sessionId) {
        // Every call makes a new session and a new MediaSessionManager. The category is the one
        // fixed when this provider was constructed.
        return new c6.CastSession(this.context, super.category, sessionId, this.castOptions, this.configuration,
                new e6.MediaSessionManager(this.context, this.castOptions, this.configuration));
    }

    @Override
    public final boolean isSessionRecoverable() {
        // True only when the options ask for a saved session to be resumed.
        return castOptions.resumeSavedSession;
    }
}
