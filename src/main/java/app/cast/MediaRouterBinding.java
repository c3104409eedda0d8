package app.cast;

// The media-router binding the cast framework hands to each session and media-session manager.
public final class MediaRouterBinding {
}
