package app.cast;

import android.content.Context;
import android.widget.ImageView;

import com.albelix.dennehys.R;

public final class MuteToggleButton extends f6.UIController {
    public final ImageView button;
    public b6.Cast.Listener callback;
    public final Context context;
    public final String muteText;
    public final String unmuteText;

    public MuteToggleButton(final ImageView button, final Context context) {
        this.button = button;
        this.context = context.getApplicationContext();
        this.muteText = this.context.getString(R.string.cast_mute);
        this.unmuteText = this.context.getString(R.string.cast_unmute);
        button.setEnabled(false);
        this.callback = null;
    }

    @Override
    public final void d(final c6.CastSession session) {
        if (this.callback == null) {
            this.callback = new MuteToggleListener(this);
        }
        final b6.Cast.Listener callback = this.callback;
        o6.n_2.e("Must be called from the main thread.");
        if (callback != null) {
            session.d.add(callback);
        }
        super.d(session);
        updateState();
    }

    @Override
    public final void e() {
        button.setEnabled(false);

        final c6.CastSession session = c6.CastContext.d(this.context).b().c();
        if (session != null) {
            final b6.Cast.Listener callback = this.callback;
            if (callback != null) {
                o6.n_2.e("Must be called from the main thread.");
                session.d.remove(callback);
            }
        }
        a = null;
    }


    public final void updateState() {
        final c6.CastSession session = c6.CastContext.d(this.context).b().c();
        if (session != null && session.c()) {
            final d6.RemoteMediaClient client = this.a;
            if (client != null && client.i()) {
                this.button.setEnabled(true);
            } else {
                this.button.setEnabled(false);
            }

            boolean muted = session.n();
            this.button.setSelected(muted);
            this.button.setContentDescription(muted ? this.unmuteText : this.muteText);
        } else {
            this.button.setEnabled(false);
        }
    }

    @Override
    public final void b() {
        updateState();
    }

    @Override
    public final void c() {
        this.button.setEnabled(false);
    }
}
