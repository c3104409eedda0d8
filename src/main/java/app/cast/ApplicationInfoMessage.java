/*
 * Field-less message whose static block registers its default with ProtoMessage, which marks it
 * immutable, so dispatch serves builders and defaults from it.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 1); its fields are not known here, so it declares none.
public final class ApplicationInfoMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final ApplicationInfoMessage DEFAULT_INSTANCE = new ApplicationInfoMessage();

    static {
        registerDefaultInstance(ApplicationInfoMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Returns the same object that dispatch op 6 looks up.
     */
    public static ApplicationInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
