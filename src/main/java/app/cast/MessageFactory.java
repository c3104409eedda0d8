/*
 * Builder whose default instance is chosen by an integer kind. The kinds 1 to 29 each map to one
 * message type, and any other value, such as 0, a negative number or 30 and above, maps to
 * EventMessage. A message type's dispatch asks for its builder by kind, as StatusMessage does with
 * 25, so each message type's kind must stay fixed in this table.
 */
package app.cast;

public final class MessageFactory extends MessageBuilder implements ProtoMessageOrBuilder {
    public MessageFactory(int kind) {
        // The default instance is resolved before the superclass runs, which rejects it if
        // mutable, so every getDefaultInstance listed must return an immutable instance.
        super(defaultInstanceFor(kind));
    }

    // Default instance of the message kind this builder is created for.
    private static ProtoMessage defaultInstanceFor(int kind) {
        // Example: kind 25 gives StatusMessage's default instance, matching the 25 passed by
        // StatusMessage.dispatch when it creates its builder.
        switch (kind) {
            case 1:
                return ApplicationInfoMessage.getDefaultInstance();
            case 2:
                return DeviceInfoMessage.getDefaultInstance();
            case 3:
                return SessionInfoMessage.getDefaultInstance();
            case 4:
                return ReceiverInfoMessage.getDefaultInstance();
            case 5:
                return SenderInfoMessage.getDefaultInstance();
            case 6:
                return NetworkInfoMessage.getDefaultInstance();
            case 7:
                return MediaInfoMessage.getDefaultInstance();
            case 8:
                return PlaybackMessage.getDefaultInstance();
            case 9:
                return QueueMessage.getDefaultInstance();
            case 10:
                return VolumeMessage.getDefaultInstance();
            case 11:
                return ConnectionMessage.getDefaultInstance();
            case 12:
                return DiscoveryMessage.getDefaultInstance();
            case 13:
                return RouteMessage.getDefaultInstance();
            case 14:
                return LaunchMessage.getDefaultInstance();
            case 15:
                return ErrorMessage.getDefaultInstance();
            case 16:
                return TimingMessage.getDefaultInstance();
            case 17:
                return SettingsMessage.getDefaultInstance();
            case 18:
                return MetricsMessage.getDefaultInstance();
            case 19:
                return ClientMessage.getDefaultInstance();
            case 20:
                return DisplayMessage.getDefaultInstance();
            case 21:
                return AudioMessage.getDefaultInstance();
            case 22:
                return VideoMessage.getDefaultInstance();
            case 23:
                return TrackMessage.getDefaultInstance();
            case 24:
                return StreamMessage.getDefaultInstance();
            case 25:
                return StatusMessage.getDefaultInstance();
            case 26:
                return LoadMessage.getDefaultInstance();
            case 27:
                return SeekMessage.getDefaultInstance();
            case 28:
                return DefaultMessage.getDefaultInstance();
            case 29:
                return UiEventMessage.getDefaultInstance();
            default:
                return EventMessage.getDefaultInstance();
        }
    }
}
