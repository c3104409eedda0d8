package app.cast;

// A cast analytics message that has a builder of its own (H2MessageBuilder); its fields are not
// known here, so it declares none.
public final class h2_2 extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final h2_2 DEFAULT_INSTANCE = new h2_2();

    static {
        registerDefaultInstance(h2_2.class, DEFAULT_INSTANCE);
    }

    // getDefaultInstance()
    public static h2_2 q() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dispatch(int op, Object argument, Object extra) {
        return op == 5 ? new H2MessageBuilder() : super.dispatch(op, argument, extra);
    }
}
