/*
 * Immutable triple whose references are fixed at construction; nothing here interprets info or
 * objects.
 */
package app.cast;

// The message info a cast analytics message gives for dispatch op 3: its default instance, the
// encoded field layout and the objects it names.
public final class RawMessageInfo {
    public final ProtoMessage defaultInstance;
    public final String info;
    /**
     * The array itself stays writable; final fixes only the reference.
     */
    public final Object[] objects;

    public RawMessageInfo(ProtoMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
