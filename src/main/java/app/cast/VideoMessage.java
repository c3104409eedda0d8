package app.cast;

// A cast analytics message (MessageFactory kind 22); its fields are not known here, so it declares none.
public final class VideoMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final VideoMessage DEFAULT_INSTANCE = new VideoMessage();

    static {
        registerDefaultInstance(VideoMessage.class, DEFAULT_INSTANCE);
    }

    public static VideoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
