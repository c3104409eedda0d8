package app.cast;

public final class DefaultMessage extends e5_2 implements e6_2 {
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
        DEFAULT_INSTANCE = new DefaultMessage();
        e5_2.h(DefaultMessage.class, DEFAULT_INSTANCE);
    }

    public static DefaultMessage getDefaultInstance() {
        return DefaultMessage.DEFAULT_INSTANCE;
    }

    // Dispatches on the requested operation; unknown operations yield null.
    @Override
    public final Object l(int operation, Object firstArgument, Object secondArgument) {
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new n6_2(DefaultMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", w4.g.p, "", w4.g.p, ""});
            case 3:
                return new DefaultMessage();
            case 4:
                return new d1_2(28);
            case 5:
                return DefaultMessage.DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
