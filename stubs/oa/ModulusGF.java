// Twin of zxing's ModulusGF (com.google.zxing.pdf417.decoder.ec): arithmetic modulo a prime,
// done here because zxing keeps it package-private.
package oa;

import n.ModulusPoly;

public final class ModulusGF {
    // PDF417_GF: modulus 929, generator 3.
    public static final ModulusGF e = new ModulusGF(929, 3);

    private final int modulus;
    private final int[] exp;
    private final int[] log;
    public final ModulusPoly c;
    public final ModulusPoly d;

    public ModulusGF(int modulus, int generator) {
        this.modulus = modulus;
        this.exp = new int[modulus];
        this.log = new int[modulus];
        int x = 1;
        for (int i = 0; i < modulus; i++) {
            exp[i] = x;
            x = (x * generator) % modulus;
        }
        for (int i = 0; i < modulus - 1; i++) {
            log[exp[i]] = i;
        }
        this.c = new ModulusPoly(this, new int[]{0});
        this.d = new ModulusPoly(this, new int[]{1});
    }

    // buildMonomial(degree, coefficient)
    public ModulusPoly b(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return c;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new ModulusPoly(this, coefficients);
    }

    public int add(int x, int y) {
        return (x + y) % modulus;
    }

    // subtract(x, y)
    public int e(int x, int y) {
        return (modulus + x - y) % modulus;
    }

    // inverse(x)
    public int c(int x) {
        if (x == 0) {
            throw new ArithmeticException();
        }
        return exp[modulus - log[x] - 1];
    }

    // multiply(x, y)
    public int d(int x, int y) {
        if (x == 0 || y == 0) {
            return 0;
        }
        return exp[(log[x] + log[y]) % (modulus - 1)];
    }
}
