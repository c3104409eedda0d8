// Stand-in for Flutter's StringCodec.
package lg;

public final class StringCodec {
    public static final StringCodec INSTANCE = new StringCodec();

    private StringCodec() {
    }
}
