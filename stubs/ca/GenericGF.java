// Twin of zxing's GenericGF (com.google.zxing.common.reedsolomon): zxing keeps its arithmetic
// package-private, so this does the GF(2^n) arithmetic itself.
package ca;

public final class GenericGF {
    // MAXICODE_FIELD_64: x^6 + x + 1, generator base 1.
    public static final GenericGF MAXICODE_FIELD_64 = new GenericGF(0x43, 64, 1);

    public final int[] expTable;
    public final int[] logTable;
    public final GenericGFPoly zero;
    public final GenericGFPoly one;
    public final int size;
    public final int primitive;
    public final int generatorBase;

    public GenericGF(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        this.zero = new GenericGFPoly(this, new int[]{0});
        this.one = new GenericGFPoly(this, new int[]{1});
    }

    public GenericGFPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GenericGFPoly(this, coefficients);
    }

    public int inverse(int x) {
        if (x == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[x] - 1];
    }

    public int multiply(int x, int y) {
        if (x == 0 || y == 0) {
            return 0;
        }
        return expTable[(logTable[x] + logTable[y]) % (size - 1)];
    }
}
