/*
 * Holds no fields; the static block registers the immutable default that dispatch ops 5 and 6 use.
 */
package app.cast;

// A cast analytics message (MessageFactory's default kind); its fields are not known here, so it declares none.
public final class EventMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final EventMessage DEFAULT_INSTANCE = new EventMessage();

    static {
        registerDefaultInstance(EventMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Shared; the same object on every call.
     */
    public static EventMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
