/*
 * Field-less message: loading the class registers and freezes its default, and dispatch op 4
 * creates new instances through the no-arg constructor.
 */
package app.cast;

// A cast analytics message (MessageFactory kind 2); its fields are not known here, so it declares none.
public final class DeviceInfoMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final DeviceInfoMessage DEFAULT_INSTANCE = new DeviceInfoMessage();

    static {
        registerDefaultInstance(DeviceInfoMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Shared frozen default.
     */
    public static DeviceInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
