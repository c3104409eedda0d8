/*
 * Stores an immutable snapshot of a SessionStateEventBuilder: the constructor copies its type,
 * code and cast state, so later edits to the builder leave the event unchanged.
 */
package app.cast;

// A session-state event: 2 starting, 3 started, 4 resumed, 5 ended, 6 suspended, 7 resuming,
// 8 resume failed, 9 start failed.
public final class SessionStateEvent {
    public final int type;
    public final int code;
    public final int castState;

    public SessionStateEvent(SessionStateEventBuilder builder) {
        this.type = builder.type;
        this.code = builder.code;
        this.castState = builder.castState;
    }
}
