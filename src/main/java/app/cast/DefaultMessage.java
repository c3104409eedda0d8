/*
 * Declares a message holding two int values, five boolean flags and a bit mask, and registers one
 * shared default instance when the class loads. All runtime behaviour goes through dispatch. It
 * answers numbered requests with the default instance, a new instance, a MessageFactory or a
 * RawMessageInfo describing the layout.
 */
package app.cast;

import verifiers.EnumVerifiers;

public final class DefaultMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private int bitField0;
    private int firstIntValue;
    private int secondIntValue;
    private boolean firstFlag;
    private boolean secondFlag;
    private boolean thirdFlag;
    private boolean fourthFlag;
    private boolean fifthFlag;

    private static final DefaultMessage DEFAULT_INSTANCE;

    static {
        // Created and registered once in the static initializer, so getDefaultInstance always
        // returns this same object.
        DEFAULT_INSTANCE = new DefaultMessage();
        registerDefaultInstance(DefaultMessage.class, DEFAULT_INSTANCE);
    }

    public static DefaultMessage getDefaultInstance() {
        return DefaultMessage.DEFAULT_INSTANCE;
    }

    // Dispatches on the requested operation; unknown operations yield null.
    @Override
    public final Object dispatch(int operation, Object firstArgument, Object secondArgument) {
        // The operation is shifted down by one. Operation 1 gives the byte 1, 3 the layout info, 4
        // a new message, 5 a MessageFactory and 6 the default instance; 2 falls to default and
        // gives null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DefaultMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", EnumVerifiers.FLAGS_VERIFIER, "", EnumVerifiers.FLAGS_VERIFIER, ""});
            case 3:
                return new DefaultMessage();
            case 4:
                return new MessageFactory(28);
            case 5:
                return DefaultMessage.DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
