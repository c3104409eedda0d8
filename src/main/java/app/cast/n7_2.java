package app.cast;

// Builder of a session-state event (o7_2): its type, the error or reason code c and the cast
// state d when it happened.
public final class n7_2 {
    public final int type;
    public int c;
    public int d;

    public n7_2(int type) {
        this.type = type;
    }
}
