/*
 * Forwards each volume change on the cast session to the mute toggle by calling its updateState.
 */
package app.cast;

// The Cast listener a mute toggle registers on its session: volume changes refresh the toggle.
public final class MuteToggleListener extends b6.Cast.Listener {
    public final MuteToggleButton button;

    public MuteToggleListener(MuteToggleButton button) {
        this.button = button;
    }

    @Override
    public void onVolumeChanged() {
        button.updateState();
    }
}
