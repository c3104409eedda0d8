/*
 * Abstract protobuf-style message base that adds an extension-fields header to ProtoMessage.
 */
package app.cast;

public abstract class AbstractCastMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    public ExtensionFields header_;

    public AbstractCastMessage() {
        throw null;
    }
}
