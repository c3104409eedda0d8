/*
 * Generic base whose subclasses must supply a public clone returning Object.
 */
package app.cast;

// Base of the cast analytics message builders (the protobuf-lite AbstractMessageLite.Builder role).
public abstract class AbstractProtoBuilder<M, B> implements Cloneable, ProtoMessageOrBuilder {
    @Override
    public abstract Object clone();
}
