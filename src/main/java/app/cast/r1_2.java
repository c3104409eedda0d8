package app.cast;

// Builder of s1_2, the details of an analytics event.
public final class r1_2 extends MessageBuilder<s1_2, r1_2> {
    public r1_2() {
        super(s1_2.getDefaultInstance());
    }

    // setKind(kind)
    public r1_2 i(int kind) {
        ensureOwnInstance();
        ((s1_2) message).kind = kind;
        return this;
    }

    public s1_2 e() {
        return build();
    }
}
