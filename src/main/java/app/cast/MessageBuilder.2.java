package app.cast;

public final class MessageBuilder extends c5_2 implements e6_2 {
    public MessageBuilder() {
        super(h2_2.q());
    }

    public MessageBuilder(w4.g unused) {
        super(h2_2.q());
    }
}
