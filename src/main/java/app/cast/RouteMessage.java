/*
 * Has no fields; the static block registers its default, which ProtoMessage marks immutable before
 * storing it.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 13); its fields are not known here, so it declares none.
public final class RouteMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final RouteMessage DEFAULT_INSTANCE = new RouteMessage();

    static {
        registerDefaultInstance(RouteMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Same object on each call.
     */
    public static RouteMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
