/*
 * No declared fields; the default registered when the class loads is immutable and answers
 * dispatch ops 5 and 6.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 8); its fields are not known here, so it declares none.
public final class PlaybackMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final PlaybackMessage DEFAULT_INSTANCE = new PlaybackMessage();

    static {
        registerDefaultInstance(PlaybackMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Same instance on every call.
     */
    public static PlaybackMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
