/*
 * Message view that also supports Java cloning via Cloneable.
 */
package app.cast;

public interface CloneableMessage extends Cloneable, ProtoMessageOrBuilder {
}
