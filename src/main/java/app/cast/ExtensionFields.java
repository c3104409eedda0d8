package app.cast;

// The extension fields of an extendable cast message (the protobuf-lite FieldSet role).
public final class ExtensionFields {
}
