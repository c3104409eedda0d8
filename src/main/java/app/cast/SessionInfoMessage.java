/*
 * Keeps one SessionInfoMessage as the shared default, registered with ProtoMessage in the static
 * initializer, so getDefaultInstance never builds a new one.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 3); its fields are not known here, so it declares none.
public final class SessionInfoMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final SessionInfoMessage DEFAULT_INSTANCE = new SessionInfoMessage();

    static {
        registerDefaultInstance(SessionInfoMessage.class, DEFAULT_INSTANCE);
    }

    public static SessionInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
