/*
 * Reads and writes booleans, bytes, floats and doubles at raw offsets in an object through the
 * Unsafe held by the MemoryAccessor base. Single bytes go through UnsafeByteAccess, which uses its
 * big- or little-endian helper depending on the IS_BIG_ENDIAN flag. Floats and doubles are moved
 * as their int and long bit patterns with Unsafe's getInt, getLong, putInt and putLong. The
 * variant number picks a switch branch in each method; variant 0 and every other value run
 * matching code.
 */
package app.cast;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    /**
     * Set once in the constructor. Every value other than 0 takes the default branches.
     */
    public final int variant;

    public UnsafeMemoryAccessor(Unsafe unsafe, int variant) {
        super(unsafe);
        this.variant = variant;
    }

    @Override
    public final void putBoolean(Object obj, long offset, boolean value) {
        // true is stored as byte 1 and false as byte 0, the same bytes putByte would write for
        // those values.
        switch (variant) {
            case 0:
                if (UnsafeByteAccess.IS_BIG_ENDIAN) {
                    UnsafeByteAccess.putByteBigEndian(obj, offset, value ? (byte) 1 : 0);
                    return;
                } else {
                    UnsafeByteAccess.putByteLittleEndian(obj, offset, value ? (byte) 1 : 0);
                    return;
                }
            default:
                if (UnsafeByteAccess.IS_BIG_ENDIAN) {
                    UnsafeByteAccess.putByteBigEndian(obj, offset, value ? (byte) 1 : 0);
                    return;
                } else {
                    UnsafeByteAccess.putByteLittleEndian(obj, offset, value ? (byte) 1 : 0);
                    return;
                }
        }
    }

    @Override
    public final boolean getBoolean(Object obj, long offset) {
        switch (variant) {
            case 0:
                // Uses the same IS_BIG_ENDIAN flag as the write paths, so a flag written by
                // putBoolean is read back through the matching helper.
                return UnsafeByteAccess.IS_BIG_ENDIAN ? UnsafeByteAccess.getBooleanBigEndian(obj, offset) : UnsafeByteAccess.getBooleanLittleEndian(obj, offset);
            default:
                return UnsafeByteAccess.IS_BIG_ENDIAN ? UnsafeByteAccess.getBooleanBigEndian(obj, offset) : UnsafeByteAccess.getBooleanLittleEndian(obj, offset);
        }
    }

    @Override
    public final void putByte(Object obj, long offset, byte value) {
        // The endian flag is checked on every call, and both outcomes write exactly one byte at
        // the given offset.
        switch (variant) {
            case 0:
                if (UnsafeByteAccess.IS_BIG_ENDIAN) {
                    UnsafeByteAccess.putByteBigEndian(obj, offset, value);
                    return;
                } else {
                    UnsafeByteAccess.putByteLittleEndian(obj, offset, value);
                    return;
                }
            default:
                if (UnsafeByteAccess.IS_BIG_ENDIAN) {
                    UnsafeByteAccess.putByteBigEndian(obj, offset, value);
                    return;
                } else {
                    UnsafeByteAccess.putByteLittleEndian(obj, offset, value);
                    return;
                }
        }
    }

    /**
     * Reads 8 bytes as one long and reinterprets the bits with no numeric conversion. For example,
     * the bits 0x3FF0000000000000 give 1.0.
     */
    private final double getDoubleFromBits0(Object obj, long offset) {
        return Double.longBitsToDouble(unsafe.getLong(obj, offset));
    }

    private final double getDoubleFromBits1(Object obj, long offset) {
        return Double.longBitsToDouble(unsafe.getLong(obj, offset));
    }

    /**
     * Reinterprets 4 bytes the same way. For example, the bits 0x3F800000 give 1.0f.
     */
    private final float getFloatFromBits0(Object obj, long offset) {
        return Float.intBitsToFloat(unsafe.getInt(obj, offset));
    }

    private final float getFloatFromBits1(Object obj, long offset) {
        return Float.intBitsToFloat(unsafe.getInt(obj, offset));
    }

    /**
     * doubleToLongBits folds every NaN into one canonical bit pattern, so a NaN's payload is not
     * stored. All other doubles, including -0.0 and the infinities, round-trip exactly through
     * getDouble.
     */
    private final void putDoubleAsBits0(Object obj, long offset, double value) {
        unsafe.putLong(obj, offset, Double.doubleToLongBits(value));
    }

    private final void putDoubleAsBits1(Object obj, long offset, double value) {
        unsafe.putLong(obj, offset, Double.doubleToLongBits(value));
    }

    /**
     * floatToIntBits likewise collapses every NaN to one pattern, while other floats are stored
     * bit for bit.
     */
    private final void putFloatAsBits0(Object obj, long offset, float value) {
        unsafe.putInt(obj, offset, Float.floatToIntBits(value));
    }

    private final void putFloatAsBits1(Object obj, long offset, float value) {
        unsafe.putInt(obj, offset, Float.floatToIntBits(value));
    }

    @Override
    public final double getDouble(Object obj, long offset) {
        // Variant 0 and all other values call helpers with identical bodies, so the result does
        // not depend on the variant.
        switch (variant) {
            case 0:
                return getDoubleFromBits0(obj, offset);
            default:
                return getDoubleFromBits1(obj, offset);
        }
    }

    @Override
    public final float getFloat(Object obj, long offset) {
        switch (variant) {
            case 0:
                return getFloatFromBits0(obj, offset);
            default:
                return getFloatFromBits1(obj, offset);
        }
    }

    @Override
    public final void putDouble(Object obj, long offset, double value) {
        // Writes 8 bytes at the offset whichever branch is taken. The caller must supply an offset
        // with room for a long in obj.
        switch (variant) {
            case 0:
                putDoubleAsBits0(obj, offset, value);
                break;
            default:
                putDoubleAsBits1(obj, offset, value);
                break;
        }
    }

    @Override
    public final void putFloat(Object obj, long offset, float value) {
        // Writes 4 bytes at the offset whichever branch is taken. The caller must supply an offset
        // with room for an int in obj.
        switch (variant) {
            case 0:
                putFloatAsBits0(obj, offset, value);
                break;
            default:
                putFloatAsBits1(obj, offset, value);
                break;
        }
    }
}
