// Stand-in for Flutter's BasicMessageChannel: a named channel on a messenger with a codec.
package lg;

public class BasicMessageChannel {
    public final ag.DartExecutor messenger;
    public final String name;
    public final StringCodec codec;

    public BasicMessageChannel(ag.DartExecutor messenger, String name, StringCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }
}
