// Twin of zxing's ModulusGF (com.google.zxing.pdf417.decoder.ec): arithmetic modulo a prime,
// done here because zxing keeps it package-private.
package oa;

import com.google.zxing.pdf417.PDF417Common;

import n.ModulusPoly;

public final class ModulusGF {
    // PDF417_GF: modulus 929, generator 3.
    public static final ModulusGF PDF417_GF = new ModulusGF(PDF417Common.NUMBER_OF_CODEWORDS, 3);

    private final int modulus;
    private final int[] exp;
    private final int[] log;
    public final ModulusPoly zero;
    public final ModulusPoly one;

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
        this.zero = new ModulusPoly(this, new int[]{0});
        this.one = new ModulusPoly(this, new int[]{1});
    }

    public ModulusPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new ModulusPoly(this, coefficients);
    }

    public int add(int x, int y) {
        return (x + y) % modulus;
    }

    public int subtract(int x, int y) {
        return (modulus + x - y) % modulus;
    }

    public int inverse(int x) {
        if (x == 0) {
            throw new ArithmeticException();
        }
        return exp[modulus - log[x] - 1];
    }

    public int multiply(int x, int y) {
        if (x == 0 || y == 0) {
            return 0;
        }
        return exp[(log[x] + log[y]) % (modulus - 1)];
    }
}
