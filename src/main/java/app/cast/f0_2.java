package app.cast;

// The Cast listener a mute toggle registers on its session: volume changes refresh the toggle.
public final class f0_2 extends b6.e_2.c_2 {
    public final MuteToggleButton button;

    public f0_2(MuteToggleButton button) {
        this.button = button;
    }

    @Override
    public void onVolumeChanged() {
        button.updateState();
    }
}
