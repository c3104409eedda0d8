package app.cast;

public abstract class AbstractCastMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    public ExtensionFields header_;

    public AbstractCastMessage() {
        int i = ExtensionFields.count;
        throw null;
    }
}
