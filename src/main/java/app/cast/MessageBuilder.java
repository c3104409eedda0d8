/*
 * Builder for protobuf-style messages with copy-on-write state. It starts from a mutable copy of
 * an immutable default instance. buildPartial freezes that copy in place, and the next mutation
 * through mergeFrom or ensureOwnInstance copies it again via copyOnWrite. build adds an
 * initialization check, driven by the message's dispatch codes and the SchemaRegistry schema for
 * its class.
 */
package app.cast;

import com.google.android.gms.internal.cast.zzvy;

import java.util.Objects;

public class MessageBuilder<MessageType extends ProtoMessage<MessageType, BuilderType>, BuilderType extends MessageBuilder<MessageType, BuilderType>> extends AbstractProtoBuilder<MessageType, BuilderType> {
    public final ProtoMessage defaultInstance;
    public ProtoMessage message;

    public MessageBuilder(MessageType defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (defaultInstance.isMutable()) {
            // The default instance is shared, so a mutable one is rejected before any builder
            // could change it.
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        this.message = defaultInstance.newMutableInstance();
    }

    public final void ensureOwnInstance() {
        if (!this.message.isMutable()) {
            copyOnWrite();
        }
    }

    @Override
    public final Object clone() {
        // dispatch(5) asks the message type for a fresh builder; the clone then gets a frozen
        // snapshot, so it and this builder never share a mutable message.
        MessageBuilder builder = (MessageBuilder) this.defaultInstance.dispatch(5, null, null);
        builder.message = buildPartial();
        return builder;
    }

    public final MessageBuilder mergeFrom(ProtoMessage other) {
        // Merging the default instance is skipped, since it adds nothing.
        if (!this.defaultInstance.equals(other)) {
            if (!this.message.isMutable()) {
                copyOnWrite();
            }
            SchemaRegistry.INSTANCE.schemaFor(this.message.getClass()).mergeFrom(this.message, other);
        }
        return this;
    }

    public final MessageType build() {
        MessageType result = buildPartial();
        // dispatch(1) reports initialization: 1 means initialized, 0 means not, and any other
        // value means the schema must be asked.
        byte byteValue = ((Byte) result.dispatch(1, null, null)).byteValue();
        if (byteValue == 1) {
            return result;
        }
        if (byteValue != 0) {
            boolean initialized = SchemaRegistry.INSTANCE.schemaFor(result.getClass()).isInitialized(result);
            // The outcome goes back through dispatch(2), with result when initialized and null
            // otherwise.
            result.dispatch(2, true != initialized ? null : result, null);
            if (initialized) {
                return result;
            }
        }
        // Reached when the state is 0, or when the schema finds required fields missing.
        throw new zzvy();
    }

    /**
     * Freezes the current message in place and returns it, so this builder's next change copies
     * instead of touching the returned object.
     */
    public MessageType buildPartial() {
        if (!this.message.isMutable()) {
            return (MessageType) this.message;
        }
        ProtoMessage instance = this.message;
        Objects.requireNonNull(instance);
        SchemaRegistry.INSTANCE.schemaFor(instance.getClass()).makeImmutable(instance);
        instance.markImmutable();
        return (MessageType) this.message;
    }

    /**
     * Copies the current contents into a fresh mutable instance and takes ownership of it, leaving
     * any frozen message that was handed out unchanged.
     */
    public void copyOnWrite() {
        ProtoMessage instance = this.defaultInstance.newMutableInstance();
        SchemaRegistry.INSTANCE.schemaFor(instance.getClass()).mergeFrom(instance, this.message);
        this.message = instance;
    }
}
