/*
 * Holds one shared, field-less SeekMessage, created and registered with ProtoMessage when the
 * class loads; getDefaultInstance always returns that same object.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 27); its fields are not known here, so it declares none.
public final class SeekMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final SeekMessage DEFAULT_INSTANCE = new SeekMessage();

    static {
        registerDefaultInstance(SeekMessage.class, DEFAULT_INSTANCE);
    }

    public static SeekMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
