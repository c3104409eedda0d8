/*
 * Keeps one shared default instance registered at class load, like the other cast messages, but
 * overrides dispatch so that op 5 yields a fresh StandaloneMessageBuilder.
 */
package app.cast;

// A cast analytics message that has a builder of its own (StandaloneMessageBuilder), not one made
// by MessageFactory; its fields are not known here, so it declares none.
public final class StandaloneMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final StandaloneMessage DEFAULT_INSTANCE = new StandaloneMessage();

    static {
        registerDefaultInstance(StandaloneMessage.class, DEFAULT_INSTANCE);
    }

    public static StandaloneMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dispatch(int op, Object argument, Object extra) {
        // The arguments are not used for op 5; every other op falls through to ProtoMessage's own
        // dispatch.
        return op == 5 ? new StandaloneMessageBuilder() : super.dispatch(op, argument, extra);
    }
}
