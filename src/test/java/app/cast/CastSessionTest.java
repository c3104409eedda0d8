/*
 * Runs the cast session pieces under Robolectric against the shared CastContext: session creation
 * and its category string, a mute toggle driven by session and media status events, and text
 * binders that pick metadata keys from a MediaClient's current status.
 */
package app.cast;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import castmedia.MediaStatusInfo;
import castmedia.MetadataBundle;
import mediaclient.MediaClient;
import session.CastSessionHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CastSessionTest {
    /**
     * Every metadata key in these tests carries this prefix; status() prepends it to the short
     * names.
     */
    private static final String KEY = "com.google.android.gms.cast.metadata.";
    private Context context;
    private c6.CastContext castContext;
    private final MediaClient client = new MediaClient();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        castContext = c6.CastContext.getSharedInstance(context);
    }

    /**
     * Replaces the client's media status with one whose metadata has the given media type and the
     * key/value pairs read two at a time, so keyValues must have an even length.
     */
    private void status(int mediaType, String... keyValues) {
        MetadataBundle metadata = new MetadataBundle(mediaType);
        for (int i = 0; i < keyValues.length; i += 2) {
            metadata.putString(KEY + keyValues[i], keyValues[i + 1]);
        }
        client.mediaStatus = new MediaStatusInfo(new MediaInfo(metadata));
    }

    @Test
    public void sessionProviderCreatesConnectedSessionsUnderTheCastCategory() {
        // startSession yields a connected session whose category is the cast category plus the
        // receiver id, and which shares the context's options with its media session manager.
        c6.CastSession session = castContext.getSessionManager().startSession("s1");
        assertEquals("com.google.android.gms.cast.CATEGORY_CAST/CC1AD845", session.category);
        assertEquals("s1", session.getSessionId());
        assertSame(castContext.options, session.castOptions);
        assertSame(castContext.options, session.mediaSessionManager.options);
        assertTrue(session.isConnected());
        assertTrue(castContext.sessionProviders.get(0).isSessionRecoverable());

        // With namespaces, the category appends them comma-joined after the app id, and with these
        // options the provider's sessions are not recoverable.
        c6.CastOptions withNamespaces = new c6.CastOptions("APP", Arrays.asList("urn:x-cast:a", "urn:x-cast:b"), false, new b6.LaunchOptions(),
                false, c6.CastOptions.DEFAULT_MEDIA_OPTIONS, false, 0, false, false, false, new ArrayList(), false, false, c6.CastOptions.DEFAULT_N0, c6.CastOptions.DEFAULT_P0);
        CastSessionProvider provider = new CastSessionProvider(context, withNamespaces, new MediaRouterBinding());
        assertEquals("com.google.android.gms.cast.CATEGORY_CAST/APP/urn:x-cast:a,urn:x-cast:b", provider.category);
        assertFalse(provider.isSessionRecoverable());
    }

    @Test
    public void muteToggleIsEnabledWithAMediaSessionAndShowsTheMuteState() {
        // The button stays disabled until a session is connected and its remote client reports a
        // media session; connecting alone only sets the "Mute" description.
        ImageView button = new ImageView(context);
        MuteToggleButton toggle = new MuteToggleButton(button, context);
        assertFalse(button.isEnabled());
        c6.CastSession session = castContext.getSessionManager().startSession("s1");
        toggle.onSessionConnected(session);
        assertFalse(button.isEnabled());
        assertEquals("Mute", button.getContentDescription());

        session.getRemoteMediaClient().mediaSession = true;
        toggle.onMediaStatusUpdated();
        assertTrue(button.isEnabled());
        assertFalse(button.isSelected());
        // Muting selects the button and flips its description to "Unmute"; a pending remote
        // request disables it again.
        session.setMute(true);
        assertTrue(button.isSelected());
        assertEquals("Unmute", button.getContentDescription());
        toggle.onSendingRemoteMediaRequest();
        assertFalse(button.isEnabled());

        // Ending the session removes the toggle from the session's listeners and leaves the button
        // disabled.
        toggle.onSessionEnded();
        assertTrue(session.listeners.isEmpty());
        assertFalse(button.isEnabled());
    }

    @Test
    public void artistBinderShowsTheFirstKeyTheMetadataHas() {
        TextView text = new TextView(context);
        // Keys are tried in list order, so ARTIST wins over TITLE when both are present.
        ArtistTextBinder binder = new ArtistTextBinder(text, Arrays.asList(KEY + "ARTIST", KEY + "TITLE"));
        binder.onSessionConnected(new CastSessionHandle(client));
        text.setText("old");
        // With no status yet the text is left untouched; once a status exists but holds none of
        // the keys, the text is cleared to empty.
        binder.onStatusUpdated();
        assertEquals("old", text.getText().toString());
        status(3, "TITLE", "Song");
        binder.onStatusUpdated();
        assertEquals("Song", text.getText().toString());
        status(3, "TITLE", "Song", "ARTIST", "Band");
        binder.onStatusUpdated();
        assertEquals("Band", text.getText().toString());
        status(3, "COMPOSER", "Bach");
        binder.onStatusUpdated();
        assertEquals("", text.getText().toString());
    }

    @Test
    public void subtitleBinderPicksTheTextByMediaTypeAndViewBinderFollowsTheSession() {
        TextView text = new TextView(context);
        SubtitleTextBinder binder = new SubtitleTextBinder(text);
        binder.onSessionConnected(new CastSessionHandle(client));
        // Each row gives media type, two key/value pairs and the expected text: type 1 takes
        // SUBTITLE before STUDIO, 2 SERIES_TITLE, 3 ALBUM_ARTIST, 4 ARTIST; the last row, type 2
        // without SERIES_TITLE, leaves the previous "Solo" in place.
        String[][] cases = {
                {"1", "STUDIO", "Studio", "SUBTITLE", "Sub", "Sub"},
                {"1", "STUDIO", "Studio", "ARTIST", "A", "Studio"},
                {"2", "SERIES_TITLE", "Series", "STUDIO", "S", "Series"},
                {"3", "COMPOSER", "Bach", "ALBUM_ARTIST", "Band", "Band"},
                {"4", "ARTIST", "Solo", "COMPOSER", "C", "Solo"},
                {"2", "ARTIST", "Kept", "STUDIO", "S", "Solo"}};
        for (String[] c : cases) {
            status(Integer.parseInt(c[0]), c[1], c[2], c[3], c[4]);
            binder.onStatusUpdated();
            assertEquals(c[0] + c[1], c[5], text.getText().toString());
        }

        View view = new View(context);
        // Given a plain View instead of a TextView, the binder only enables it on connect and
        // disables it on session end.
        SubtitleTextBinder enabler = new SubtitleTextBinder(view);
        assertFalse(view.isEnabled());
        enabler.onSessionConnected(new CastSessionHandle(client));
        assertTrue(view.isEnabled());
        enabler.onSessionEnded();
        assertFalse(view.isEnabled());
    }
}
