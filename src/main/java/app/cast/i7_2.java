package app.cast;

import java.nio.ByteOrder;
import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

// Byte access through Unsafe's int words, for memory accessors that have no byte access of their
// own; g says the platform is big-endian, which decides where a byte sits in its word.
public final class i7_2 {
    public static final boolean g = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    private static final Unsafe UNSAFE = findUnsafe();

    private i7_2() {
    }

    private static Unsafe findUnsafe() {
        try {
            return (Unsafe) AccessController.doPrivileged(new UnsafeInstanceFinder());
        } catch (PrivilegedActionException e) {
            throw new IllegalStateException(e);
        }
    }

    // putByteBigEndian
    public static void c(Object target, long offset, byte value) {
        putByte(target, offset, value, ((~(int) offset) & 3) << 3);
    }

    // putByteLittleEndian
    public static void d(Object target, long offset, byte value) {
        putByte(target, offset, value, (((int) offset) & 3) << 3);
    }

    // getBooleanBigEndian
    public static boolean p(Object target, long offset) {
        return getByte(target, offset, ((~(int) offset) & 3) << 3) != 0;
    }

    // getBooleanLittleEndian
    public static boolean q(Object target, long offset) {
        return getByte(target, offset, (((int) offset) & 3) << 3) != 0;
    }

    private static void putByte(Object target, long offset, byte value, int shift) {
        int word = UNSAFE.getInt(target, offset & ~3L);
        word = (word & ~(0xFF << shift)) | ((value & 0xFF) << shift);
        UNSAFE.putInt(target, offset & ~3L, word);
    }

    private static byte getByte(Object target, long offset, int shift) {
        return (byte) (UNSAFE.getInt(target, offset & ~3L) >>> shift);
    }
}
