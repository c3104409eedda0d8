// Stand-in for Flutter's StringCodec; i is its INSTANCE.
package lg;

public final class m_2 {
    public static final m_2 i = new m_2();

    private m_2() {
    }
}
