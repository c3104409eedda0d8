/*
 * Creates a single SenderInfoMessage default instance at class load and registers it with
 * ProtoMessage; every getDefaultInstance call hands back that one object.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 5); its fields are not known here, so it declares none.
public final class SenderInfoMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final SenderInfoMessage DEFAULT_INSTANCE = new SenderInfoMessage();

    static {
        registerDefaultInstance(SenderInfoMessage.class, DEFAULT_INSTANCE);
    }

    public static SenderInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
