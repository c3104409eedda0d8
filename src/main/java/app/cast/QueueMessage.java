/*
 * Field-less message whose default is registered and frozen in its static block.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 9); its fields are not known here, so it declares none.
public final class QueueMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final QueueMessage DEFAULT_INSTANCE = new QueueMessage();

    static {
        registerDefaultInstance(QueueMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Same object that dispatch op 6 returns.
     */
    public static QueueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
