package app.cast;

// Builder of a session-state event (SessionStateEvent): its type, the error or reason code c and the cast
// state d when it happened.
public final class SessionStateEventBuilder {
    public final int type;
    public int c;
    public int d;

    public SessionStateEventBuilder(int type) {
        this.type = type;
    }
}
