// Stand-in for Flutter's BasicMessageChannel: a named channel on a messenger with a codec.
package lg;

public class a_2 {
    public final ag.a_2 messenger;
    public final String name;
    public final m_2 codec;

    public a_2(ag.a_2 messenger, String name, m_2 codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }
}
