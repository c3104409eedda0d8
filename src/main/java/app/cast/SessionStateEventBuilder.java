/*
 * The type is fixed at construction; code and castState are set afterwards and stay 0 until
 * written, then SessionStateEvent copies all three.
 */
package app.cast;

// Builder of a session-state event (SessionStateEvent): its type, the error or reason code and the cast
// state when it happened.
public final class SessionStateEventBuilder {
    public final int type;
    public int code;
    public int castState;

    public SessionStateEventBuilder(int type) {
        this.type = type;
    }
}
