package app.cast;

// A cast analytics message (MessageFactory kind 10); its fields are not known here, so it declares none.
public final class VolumeMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final VolumeMessage DEFAULT_INSTANCE = new VolumeMessage();

    static {
        registerDefaultInstance(VolumeMessage.class, DEFAULT_INSTANCE);
    }

    public static VolumeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
