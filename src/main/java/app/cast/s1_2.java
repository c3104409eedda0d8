package app.cast;

// Details of a cast application-analytics event: the kind of start or resume it records.
public final class s1_2 extends ProtoMessage<s1_2, r1_2> implements ProtoMessageOrBuilder {
    private static final s1_2 DEFAULT_INSTANCE = new s1_2();

    int kind;

    static {
        registerDefaultInstance(s1_2.class, DEFAULT_INSTANCE);
    }

    public static s1_2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // newBuilder(prototype)
    public static r1_2 q(Object prototype) {
        r1_2 builder = new r1_2();
        builder.mergeFrom((ProtoMessage) prototype);
        return builder;
    }

    @Override
    public Object dispatch(int op, Object argument, Object extra) {
        return op == 5 ? new r1_2() : super.dispatch(op, argument, extra);
    }
}
