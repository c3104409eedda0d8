/*
 * Keeps a mute button in step with the current Cast session. On connect it adds a listener to the
 * session. Each media status update re-reads the connection, media session and mute state to set
 * the button's enabled, selected and description states. The button starts disabled and is
 * disabled again while a remote media request is sent. On session end, the listener is removed
 * from whichever session the shared CastContext reports as current.
 */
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
        // The application context is kept and is also used for every CastContext.getSharedInstance
        // lookup.
        this.context = context.getApplicationContext();
        this.muteText = this.context.getString(R.string.cast_mute);
        this.unmuteText = this.context.getString(R.string.cast_unmute);
        button.setEnabled(false);
        this.callback = null;
    }

    @Override
    public final void onSessionConnected(final c6.CastSession session) {
        // The listener is created once and then reused, so each later connect adds this same
        // object again.
        if (this.callback == null) {
            this.callback = new MuteToggleListener(this);
        }
        final b6.Cast.Listener callback = this.callback;
        o6.Preconditions.checkMainThread("Must be called from the main thread.");
        if (callback != null) {
            session.listeners.add(callback);
        }
        // updateState runs after the superclass handler, so it sees whatever state that handler
        // leaves, including remoteMediaClient.
        super.onSessionConnected(session);
        updateState();
    }

    @Override
    public final void onSessionEnded() {
        button.setEnabled(false);

        // The session comes from the shared context, not from a parameter. If none is current, the
        // listener stays on whatever session it was added to.
        final c6.CastSession session = c6.CastContext.getSharedInstance(this.context).getSessionManager().getCurrentCastSession();
        if (session != null) {
            final b6.Cast.Listener callback = this.callback;
            if (callback != null) {
                o6.Preconditions.checkMainThread("Must be called from the main thread.");
                session.listeners.remove(callback);
            }
        }
        // Cleared so that a later updateState finds no client and keeps the button disabled.
        remoteMediaClient = null;
    }


    public final void updateState() {
        final c6.CastSession session = c6.CastContext.getSharedInstance(this.context).getSessionManager().getCurrentCastSession();
        // When no session is connected, the button is only disabled; its selected state and
        // description keep their last values.
        if (session != null && session.isConnected()) {
            final d6.RemoteMediaClient client = this.remoteMediaClient;
            if (client != null && client.hasMediaSession()) {
                this.button.setEnabled(true);
            } else {
                this.button.setEnabled(false);
            }

            // Selected means muted. The description names the action a tap would take, so a muted
            // session gets the unmute text.
            boolean muted = session.isMute();
            this.button.setSelected(muted);
            this.button.setContentDescription(muted ? this.unmuteText : this.muteText);
        } else {
            this.button.setEnabled(false);
        }
    }

    @Override
    public final void onMediaStatusUpdated() {
        updateState();
    }

    @Override
    public final void onSendingRemoteMediaRequest() {
        // Stays disabled until the next status update runs updateState again.
        this.button.setEnabled(false);
    }
}
