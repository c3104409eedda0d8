/*
 * Builds the Cast configuration for this app: the receiver app id comes from resources, and a
 * media notification opens VideoPlayerActivity when tapped. getCastOptions assembles the
 * notification, media and launch options and passes them to one CastOptions constructor call.
 * getAdditionalSessionProviders supplies no extra providers.
 */
package com.albelix.videoPlayer;

import android.content.Context;

import c6.OptionsProvider;
import c6.SessionProvider;
import c6.n0_2;
import c6.p0_2;

import com.albelix.dennehys.R;
import com.google.android.gms.internal.cast.zzev;

import d6.NotificationOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public c6.CastOptions getCastOptions(Context context) {
        NotificationOptions.Builder notificationBuilder = new NotificationOptions.Builder();
        // The class name is taken from the class itself, so it follows any rename of
        // VideoPlayerActivity.
        notificationBuilder.targetActivityClassName = VideoPlayerActivity.class.getName();
        NotificationOptions notification = notificationBuilder.build();
        new NotificationOptions.Builder().build();

        // The notification intent receiver is given as a string, so it must match that library
        // class name exactly.
        d6.CastMediaOptions mediaOptions = new d6.CastMediaOptions("com.google.android.gms.cast.framework.media.MediaIntentReceiver", null, null, notification, false, true);

        List<String> namespaces = new ArrayList<>();

        b6.LaunchOptions launchOptions = new b6.LaunchOptions();

        zzev optionsHolder = zzev.absent();
        List additional = new ArrayList();
        zzev.absent();
        zzev.absent();
        // The media options built above, whose notification opens the player, go to the cast options
        optionsHolder.or(mediaOptions);
        n0_2 n0Default = c6.CastOptions.DEFAULT_N0;
        // Fails fast with NullPointerException if a static default is null, before it reaches the
        // constructor.
        Objects.requireNonNull(n0Default, "use Optional.orNull() instead of Optional.or(null)");
        p0_2 p0Default = c6.CastOptions.DEFAULT_P0;
        Objects.requireNonNull(p0Default, "use Optional.orNull() instead of Optional.or(null)");

        // 0.05000000074505806 is the float 0.05f widened exactly to double. Both lists go in
        // empty, and the receiver app id is the cast_app_id setting.
        return new c6.CastOptions(context.getString(R.string.cast_app_id), namespaces, false, launchOptions, true, mediaOptions, true, 0.05000000074505806d, false, false, false, additional, true, false, n0Default, p0Default);
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Gives null rather than an empty list for every context, so callers must treat null as
        // meaning no additional providers.
        return null;
    }
}
