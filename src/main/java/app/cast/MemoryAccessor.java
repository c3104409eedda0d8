/*
 * Abstract accessor over a shared Unsafe: subclasses implement the typed reads and writes, each of
 * which takes the target object and a field offset.
 */
package app.cast;

import sun.misc.Unsafe;

// Reads and writes primitives in objects' memory through Unsafe (the protobuf MemoryAccessor role).
public abstract class MemoryAccessor {
    /**
     * Held for subclasses; this class makes no calls on it.
     */
    public final Unsafe unsafe;

    public MemoryAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract double getDouble(Object obj, long offset);

    public abstract float getFloat(Object obj, long offset);

    public abstract void putBoolean(Object obj, long offset, boolean value);

    public abstract void putByte(Object obj, long offset, byte value);

    public abstract void putDouble(Object obj, long offset, double value);

    public abstract void putFloat(Object obj, long offset, float value);

    public abstract boolean getBoolean(Object obj, long offset);
}
