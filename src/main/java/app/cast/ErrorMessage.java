/*
 * Field-less; merging two instances changes nothing because its schema lists no fields, and its
 * registered default is immutable.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 15); its fields are not known here, so it declares none.
public final class ErrorMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final ErrorMessage DEFAULT_INSTANCE = new ErrorMessage();

    static {
        registerDefaultInstance(ErrorMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Same object as dispatch op 6 returns.
     */
    public static ErrorMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
