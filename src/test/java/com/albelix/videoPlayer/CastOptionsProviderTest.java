/*
 * Gets the shared cast context for the application under Robolectric and checks the options it was
 * built with and its session providers. The assertions fix the receiver id, an empty namespace
 * set, session resume and reconnection both on, a volume step of 0.05, and the video player as the
 * notification's target activity.
 */
package com.albelix.videoPlayer;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cast.CastSessionProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CastOptionsProviderTest {
    @Test
    public void castContextTakesTheManifestProvidersOptionsAndOnlyTheCastSessionProvider() {
        Context context = RuntimeEnvironment.getApplication();
        c6.CastContext castContext = c6.CastContext.getSharedInstance(context);
        c6.CastOptions options = castContext.options;
        assertEquals("CC1AD845", options.receiverApplicationId);
        assertTrue(options.getSupportedNamespaces().isEmpty());
        assertTrue(options.resumeSavedSession);
        assertTrue(options.enableReconnectionService);
        // The double is narrowed to float and compared with zero tolerance, so the stored step
        // must round to exactly 0.05f.
        assertEquals(0.05f, (float) options.volumeDelta, 0f);
        assertEquals(VideoPlayerActivity.class.getName(), options.castMediaOptions.notificationOptions.targetActivityClassName);
        assertSame(c6.CastOptions.DEFAULT_N0, options.n0);
        assertSame(c6.CastOptions.DEFAULT_P0, options.p0);
        // The size is checked before the type, so an extra provider fails the test even when the
        // first one is the cast-session provider.
        assertEquals(1, castContext.sessionProviders.size());
        assertTrue(castContext.sessionProviders.get(0) instanceof CastSessionProvider);
    }
}
