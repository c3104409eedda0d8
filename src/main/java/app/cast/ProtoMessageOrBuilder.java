package app.cast;

// Marks a cast analytics message or its builder (the protobuf-lite MessageLiteOrBuilder role).
public interface ProtoMessageOrBuilder {
}
