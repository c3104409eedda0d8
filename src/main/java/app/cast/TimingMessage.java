/*
 * Holds a single TimingMessage default, registered with ProtoMessage as the class loads;
 * getDefaultInstance always answers with that same instance.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 16); its fields are not known here, so it declares none.
public final class TimingMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final TimingMessage DEFAULT_INSTANCE = new TimingMessage();

    static {
        registerDefaultInstance(TimingMessage.class, DEFAULT_INSTANCE);
    }

    public static TimingMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
