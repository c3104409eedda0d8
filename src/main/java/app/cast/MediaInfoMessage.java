/*
 * Declares no fields; loading the class registers its frozen default, from which dispatch makes
 * builders and reports defaults.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 7); its fields are not known here, so it declares none.
public final class MediaInfoMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final MediaInfoMessage DEFAULT_INSTANCE = new MediaInfoMessage();

    static {
        registerDefaultInstance(MediaInfoMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Returns the registered default.
     */
    public static MediaInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
