// Stand-in for Cast (com.google.android.gms.cast.Cast): holds its Listener.
package b6;

public final class Cast {
    private Cast() {
    }

    // Cast.Listener: a session's receiver events. The stand-in session calls onVolumeChanged when
    // its mute state changes.
    public static class Listener {
        public void onVolumeChanged() {
        }
    }
}
