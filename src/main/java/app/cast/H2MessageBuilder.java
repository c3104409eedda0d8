package app.cast;

// The builder of the h2_2 cast analytics message.
public final class H2MessageBuilder extends MessageBuilder implements ProtoMessageOrBuilder {
    public H2MessageBuilder() {
        super(h2_2.q());
    }

    public H2MessageBuilder(w4.g unused) {
        super(h2_2.q());
    }
}
