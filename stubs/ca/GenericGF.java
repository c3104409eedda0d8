// Twin of zxing's GenericGF (com.google.zxing.common.reedsolomon): zxing keeps its arithmetic
// package-private, so this does the GF(2^n) arithmetic itself.
package ca;

public final class GenericGF {
    // MAXICODE_FIELD_64: x^6 + x + 1, generator base 1.
    public static final GenericGF o = new GenericGF(0x43, 64, 1);

    public final int[] a;
    public final int[] b;
    public final GenericGFPoly c;
    public final GenericGFPoly d;
    public final int e;
    public final int f;
    public final int g;

    public GenericGF(int primitive, int size, int generatorBase) {
        this.f = primitive;
        this.e = size;
        this.g = generatorBase;
        this.a = new int[size];
        this.b = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            a[i] = x;
            x *= 2;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            b[a[i]] = i;
        }
        this.c = new GenericGFPoly(this, new int[]{0});
        this.d = new GenericGFPoly(this, new int[]{1});
    }

    // buildMonomial(degree, coefficient)
    public GenericGFPoly a(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return c;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GenericGFPoly(this, coefficients);
    }

    // inverse(x)
    public int b(int x) {
        if (x == 0) {
            throw new ArithmeticException();
        }
        return a[e - b[x] - 1];
    }

    // multiply(x, y)
    public int c(int x, int y) {
        if (x == 0 || y == 0) {
            return 0;
        }
        return a[(b[x] + b[y]) % (e - 1)];
    }
}
