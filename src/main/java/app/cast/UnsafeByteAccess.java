/*
 * Reads and writes single bytes by loading the aligned 4-byte int that contains them and changing
 * or extracting 8 bits; a write stores the whole int back. Each public variant computes the byte's
 * bit shift for its byte order and hands it to putByte or getByte.
 */
package app.cast;

import java.nio.ByteOrder;
import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

// Byte access through Unsafe's int words, for memory accessors that have no byte access of their
// own; IS_BIG_ENDIAN says the platform is big-endian, which decides where a byte sits in its word.
public final class UnsafeByteAccess {
    public static final boolean IS_BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    private static final Unsafe UNSAFE = findUnsafe();

    private UnsafeByteAccess() {
    }

    /**
     * A failure to obtain the instance becomes an IllegalStateException; thrown during static
     * initialization, it leaves the class unusable.
     */
    private static Unsafe findUnsafe() {
        try {
            return (Unsafe) AccessController.doPrivileged(new UnsafeInstanceFinder());
        } catch (PrivilegedActionException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void putByteBigEndian(Object target, long offset, byte value) {
        // Example: offset 5 gives ~5 & 3 = 2, shift 16; in a big-endian word, byte 1 sits in bits
        // 16 to 23.
        putByte(target, offset, value, ((~(int) offset) & 3) << 3);
    }

    public static void putByteLittleEndian(Object target, long offset, byte value) {
        // Example: offset 5 gives 5 & 3 = 1, shift 8, so bits 8 to 15 of the word at offset 4.
        putByte(target, offset, value, (((int) offset) & 3) << 3);
    }

    public static boolean getBooleanBigEndian(Object target, long offset) {
        return getByte(target, offset, ((~(int) offset) & 3) << 3) != 0;
    }

    public static boolean getBooleanLittleEndian(Object target, long offset) {
        return getByte(target, offset, (((int) offset) & 3) << 3) != 0;
    }

    private static void putByte(Object target, long offset, byte value, int shift) {
        int word = UNSAFE.getInt(target, offset & ~3L);
        // Clears the eight target bits, then ORs in the value masked to 0xFF so a negative byte's
        // sign bits do not spill into neighbouring bytes.
        word = (word & ~(0xFF << shift)) | ((value & 0xFF) << shift);
        UNSAFE.putInt(target, offset & ~3L, word);
    }

    private static byte getByte(Object target, long offset, int shift) {
        // The unsigned shift moves the byte to the bottom, and the cast keeps only those 8 bits.
        return (byte) (UNSAFE.getInt(target, offset & ~3L) >>> shift);
    }
}
