/*
 * Shared base of the analytics messages. It keeps a class-keyed map of immutable defaults and a
 * per-instance mutable flag, and uses dispatch as the single entry point for creating instances
 * and builders.
 */
package app.cast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the cast analytics messages (the protobuf-lite message role). A message is mutable
 * while a builder fills it and immutable once built; each type registers its immutable default
 * instance. dispatch(op) is 1-based: 1 memoized is-initialized, 2 set it, 3 message info,
 * 4 new mutable instance, 5 new builder, 6 default instance, 7 parser.
 */
public abstract class ProtoMessage<M, B> {
    /**
     * Keyed by concrete class; a second registration for the same class replaces the first.
     */
    private static final Map<Class<?>, ProtoMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    private boolean mutable = true;

    public static void registerDefaultInstance(Class<?> cls, ProtoMessage defaultInstance) {
        // Marked before it is stored, so readers of the map never see a mutable default.
        defaultInstance.markImmutable();
        DEFAULT_INSTANCES.put(cls, defaultInstance);
    }

    public final boolean isMutable() {
        return mutable;
    }

    public final void markImmutable() {
        mutable = false;
    }

    public final ProtoMessage newMutableInstance() {
        // Goes through dispatch, so subclasses that override op 4 are honoured.
        return (ProtoMessage) dispatch(4, null, null);
    }

    // Messages that declare no fields of their own answer from their registered default.
    public Object dispatch(int op, Object argument, Object extra) {
        switch (op) {
            case 1:
                return (byte) 1;
            case 4:
                try {
                    // Needs an accessible no-arg constructor; reflection failures surface as
                    // IllegalStateException.
                    return getClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            case 5:
                // A class that never registered gets a builder over null.
                return new MessageBuilder(DEFAULT_INSTANCES.get(getClass()));
            case 6:
                return DEFAULT_INSTANCES.get(getClass());
            default:
                return null;
        }
    }
}
