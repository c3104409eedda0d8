package app.cast;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends h7_2 {
    public final int variant;

    public UnsafeMemoryAccessor(Unsafe unsafe, int variant) {
        super(unsafe);
        this.variant = variant;
    }

    @Override
    public final void c(Object obj, long offset, boolean value) {
        switch (variant) {
            case 0:
                if (i7_2.g) {
                    i7_2.c(obj, offset, value ? (byte) 1 : 0);
                    return;
                } else {
                    i7_2.d(obj, offset, value ? (byte) 1 : 0);
                    return;
                }
            default:
                if (i7_2.g) {
                    i7_2.c(obj, offset, value ? (byte) 1 : 0);
                    return;
                } else {
                    i7_2.d(obj, offset, value ? (byte) 1 : 0);
                    return;
                }
        }
    }

    @Override
    public final boolean g(Object obj, long offset) {
        switch (variant) {
            case 0:
                return i7_2.g ? i7_2.p(obj, offset) : i7_2.q(obj, offset);
            default:
                return i7_2.g ? i7_2.p(obj, offset) : i7_2.q(obj, offset);
        }
    }

    @Override
    public final void d(Object obj, long offset, byte value) {
        switch (variant) {
            case 0:
                if (i7_2.g) {
                    i7_2.c(obj, offset, value);
                    return;
                } else {
                    i7_2.d(obj, offset, value);
                    return;
                }
            default:
                if (i7_2.g) {
                    i7_2.c(obj, offset, value);
                    return;
                } else {
                    i7_2.d(obj, offset, value);
                    return;
                }
        }
    }

    private final double getDoubleFromBits0(Object obj, long offset) {
        return Double.longBitsToDouble(a.getLong(obj, offset));
    }

    private final double getDoubleFromBits1(Object obj, long offset) {
        return Double.longBitsToDouble(a.getLong(obj, offset));
    }

    private final float getFloatFromBits0(Object obj, long offset) {
        return Float.intBitsToFloat(a.getInt(obj, offset));
    }

    private final float getFloatFromBits1(Object obj, long offset) {
        return Float.intBitsToFloat(a.getInt(obj, offset));
    }

    private final void putDoubleAsBits0(Object obj, long offset, double value) {
        a.putLong(obj, offset, Double.doubleToLongBits(value));
    }

    private final void putDoubleAsBits1(Object obj, long offset, double value) {
        a.putLong(obj, offset, Double.doubleToLongBits(value));
    }

    private final void putFloatAsBits0(Object obj, long offset, float f) {
        a.putInt(obj, offset, Float.floatToIntBits(f));
    }

    private final void putFloatAsBits1(Object obj, long offset, float f) {
        a.putInt(obj, offset, Float.floatToIntBits(f));
    }

    @Override
    public final double a(Object obj, long offset) {
        switch (variant) {
            case 0:
                return getDoubleFromBits0(obj, offset);
            default:
                return getDoubleFromBits1(obj, offset);
        }
    }

    @Override
    public final float b(Object obj, long offset) {
        switch (variant) {
            case 0:
                return getFloatFromBits0(obj, offset);
            default:
                return getFloatFromBits1(obj, offset);
        }
    }

    @Override
    public final void e(Object obj, long offset, double value) {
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
    public final void f(Object obj, long offset, float f) {
        switch (variant) {
            case 0:
                putFloatAsBits0(obj, offset, f);
                break;
            default:
                putFloatAsBits1(obj, offset, f);
                break;
        }
    }
}
