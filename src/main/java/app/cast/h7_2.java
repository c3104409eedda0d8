package app.cast;

import sun.misc.Unsafe;

// Reads and writes primitives in objects' memory through Unsafe a (the protobuf MemoryAccessor role).
public abstract class h7_2 {
    public final Unsafe a;

    public h7_2(Unsafe unsafe) {
        this.a = unsafe;
    }

    // getDouble
    public abstract double a(Object obj, long offset);

    // getFloat
    public abstract float b(Object obj, long offset);

    // putBoolean
    public abstract void c(Object obj, long offset, boolean value);

    // putByte
    public abstract void d(Object obj, long offset, byte value);

    // putDouble
    public abstract void e(Object obj, long offset, double value);

    // putFloat
    public abstract void f(Object obj, long offset, float value);

    // getBoolean
    public abstract boolean g(Object obj, long offset);
}
