// Stand-in for the Cast framework's CastOptions: holds what the options provider gives.
package c6;

import java.util.List;

public class CastOptions {
    // Defaults the framework substitutes for options the provider leaves out.
    public static final n0_2 DEFAULT_N0 = new n0_2();
    public static final p0_2 DEFAULT_P0 = new p0_2();
    public static final d6.CastMediaOptions DEFAULT_MEDIA_OPTIONS = new d6.CastMediaOptions("com.google.android.gms.cast.framework.media.MediaIntentReceiver",
            null, null, new d6.NotificationOptions.Builder().build(), false, true);

    public final String receiverApplicationId;
    public final boolean resumeSavedSession;
    public final boolean outputSwitcherEnabled;
    public final List<String> supportedNamespaces;
    public final boolean stopReceiverApplicationWhenEndingSession;
    public final b6.LaunchOptions launchOptions;
    public final d6.CastMediaOptions castMediaOptions;
    public final boolean enableReconnectionService;
    public final double volumeDelta;
    public final boolean enableIpv6Support;
    public final boolean remoteToLocalEnabled;
    public final List routeFeatures;
    public final boolean sessionTransferEnabled;
    public final boolean skipCastDeviceFilter;
    public final n0_2 n0;
    public final p0_2 p0;

    public CastOptions(String receiverApplicationId, List<String> supportedNamespaces, boolean stopReceiverApplicationWhenEndingSession,
               b6.LaunchOptions launchOptions, boolean resumeSavedSession, d6.CastMediaOptions castMediaOptions, boolean enableReconnectionService,
               double volumeDelta, boolean enableIpv6Support, boolean outputSwitcherEnabled, boolean remoteToLocalEnabled,
               List routeFeatures, boolean sessionTransferEnabled, boolean skipCastDeviceFilter, n0_2 n0, p0_2 p0) {
        this.receiverApplicationId = receiverApplicationId;
        this.supportedNamespaces = supportedNamespaces;
        this.stopReceiverApplicationWhenEndingSession = stopReceiverApplicationWhenEndingSession;
        this.launchOptions = launchOptions;
        this.resumeSavedSession = resumeSavedSession;
        this.castMediaOptions = castMediaOptions;
        this.enableReconnectionService = enableReconnectionService;
        this.volumeDelta = volumeDelta;
        this.enableIpv6Support = enableIpv6Support;
        this.outputSwitcherEnabled = outputSwitcherEnabled;
        this.remoteToLocalEnabled = remoteToLocalEnabled;
        this.routeFeatures = routeFeatures;
        this.sessionTransferEnabled = sessionTransferEnabled;
        this.skipCastDeviceFilter = skipCastDeviceFilter;
        this.n0 = n0;
        this.p0 = p0;
    }

    /**
     * Returns the stored list as is, without wrapping it, whereas the framework's CastOptions
     * returns an unmodifiable view of its namespaces.
     */
    public List<String> getSupportedNamespaces() {
        return supportedNamespaces;
    }
}
