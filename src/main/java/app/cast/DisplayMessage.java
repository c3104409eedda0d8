/*
 * No fields; its default, registered when the class loads, backs the generic builder that
 * ProtoMessage.dispatch creates for op 5.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 20); its fields are not known here, so it declares none.
public final class DisplayMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final DisplayMessage DEFAULT_INSTANCE = new DisplayMessage();

    static {
        registerDefaultInstance(DisplayMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Shared default, already immutable.
     */
    public static DisplayMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
