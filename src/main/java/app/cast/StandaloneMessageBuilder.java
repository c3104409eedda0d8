/*
 * Both constructors start the builder from StandaloneMessage's shared default instance; the
 * CastMediaControlIntent argument of the second is never read.
 */
package app.cast;

// The builder of the StandaloneMessage cast analytics message.
public final class StandaloneMessageBuilder extends MessageBuilder implements ProtoMessageOrBuilder {
    public StandaloneMessageBuilder() {
        super(StandaloneMessage.getDefaultInstance());
    }

    public StandaloneMessageBuilder(w4.CastMediaControlIntent unused) {
        super(StandaloneMessage.getDefaultInstance());
    }
}
