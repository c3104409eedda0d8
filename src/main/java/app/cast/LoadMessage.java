/*
 * No fields of its own; registering its default in the static block also marks that default
 * immutable.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 26); its fields are not known here, so it declares none.
public final class LoadMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final LoadMessage DEFAULT_INSTANCE = new LoadMessage();

    static {
        registerDefaultInstance(LoadMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Shared default instance.
     */
    public static LoadMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
