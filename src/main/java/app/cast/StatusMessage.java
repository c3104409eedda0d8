/*
 * Protobuf-style status message with four fields and one shared immutable default instance. A
 * static block registers that default when the class loads. dispatch answers numbered operations,
 * which MessageBuilder and MessageFactory rely on for initialization checks, schema info, new
 * instances and builders.
 */
package app.cast;

import verifiers.EnumVerifiers;

public final class StatusMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final StatusMessage DEFAULT_INSTANCE = new StatusMessage();
    private int count_;
    private int flags_;
    private long status_;
    private int timestamp_;

    static {
        // Registration runs once at class load, before any builder can ask for this type.
        registerDefaultInstance(StatusMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int operation, Object argument, Object extra) {
        // Operation 1 gives byte 1, so this message always counts as initialized; 3 gives schema
        // info, 4 a new instance, 5 a builder of kind 25, and 6 the default instance. Operation 2
        // and any other code return null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                // The schema description pairs its field entries with two enum verifiers.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.FLAGS_VERIFIER, "", "", EnumVerifiers.TIMESTAMP_VERIFIER});
            case 3:
                return new StatusMessage();
            case 4:
                return new MessageFactory(25);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static StatusMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
