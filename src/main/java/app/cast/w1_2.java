package app.cast;

// Builder of x1_2, an application-analytics event; i is the event being built.
public final class w1_2 extends MessageBuilder<x1_2, w1_2> {
    public x1_2 i;

    public w1_2() {
        super(x1_2.getDefaultInstance());
        this.i = (x1_2) message;
    }

    // The event's details so far.
    public s1_2 i() {
        s1_2 details = ((x1_2) message).details;
        return details == null ? s1_2.getDefaultInstance() : details;
    }

    // copyOnWrite(): makes the event its own and mutable before it is written.
    public void g() {
        ensureOwnInstance();
        this.i = (x1_2) message;
    }

    public x1_2 e() {
        return build();
    }
}
