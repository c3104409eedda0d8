/*
 * Builds one TrackMessage default at class load and registers it with ProtoMessage; callers of
 * getDefaultInstance all share that object.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 23); its fields are not known here, so it declares none.
public final class TrackMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final TrackMessage DEFAULT_INSTANCE = new TrackMessage();

    static {
        registerDefaultInstance(TrackMessage.class, DEFAULT_INSTANCE);
    }

    public static TrackMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
