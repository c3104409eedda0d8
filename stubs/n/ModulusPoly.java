// Twin of zxing's ModulusPoly: a polynomial over oa.ModulusGF (i), coefficients j from the highest degree down.
package n;

import java.util.Arrays;

public final class ModulusPoly {
    public final oa.ModulusGF i;
    public final int[] j;

    public ModulusPoly(oa.ModulusGF field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.i = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.j = first == 0 ? coefficients : Arrays.copyOfRange(coefficients, first, coefficients.length);
    }

    // getDegree()
    public int t() {
        return j.length - 1;
    }

    // isZero()
    public boolean z() {
        return j[0] == 0;
    }

    // getCoefficient(degree)
    public int s(int degree) {
        return j[j.length - 1 - degree];
    }

    // evaluateAt(x)
    public int l(int x) {
        if (x == 0) {
            return s(0);
        }
        int result = j[0];
        for (int k = 1; k < j.length; k++) {
            result = i.add(i.d(x, result), j[k]);
        }
        return result;
    }

    // add(other)
    public ModulusPoly c(ModulusPoly other) {
        if (z()) {
            return other;
        }
        if (other.z()) {
            return this;
        }
        int[] small = j;
        int[] large = other.j;
        if (small.length > large.length) {
            int[] swap = small;
            small = large;
            large = swap;
        }
        int[] sum = new int[large.length];
        int diff = large.length - small.length;
        System.arraycopy(large, 0, sum, 0, diff);
        for (int k = diff; k < large.length; k++) {
            sum[k] = i.add(small[k - diff], large[k]);
        }
        return new ModulusPoly(i, sum);
    }

    // subtract(other)
    public ModulusPoly J(ModulusPoly other) {
        return other.z() ? this : c(other.D());
    }

    // multiply(other)
    public ModulusPoly C(ModulusPoly other) {
        if (z() || other.z()) {
            return i.c;
        }
        int[] product = new int[j.length + other.j.length - 1];
        for (int a = 0; a < j.length; a++) {
            for (int b = 0; b < other.j.length; b++) {
                product[a + b] = i.add(product[a + b], i.d(j[a], other.j[b]));
            }
        }
        return new ModulusPoly(i, product);
    }

    // negative()
    public ModulusPoly D() {
        int[] negative = new int[j.length];
        for (int k = 0; k < j.length; k++) {
            negative[k] = i.e(0, j[k]);
        }
        return new ModulusPoly(i, negative);
    }

    // multiply(scalar)
    public ModulusPoly B(int scalar) {
        if (scalar == 0) {
            return i.c;
        }
        if (scalar == 1) {
            return this;
        }
        int[] product = new int[j.length];
        for (int k = 0; k < j.length; k++) {
            product[k] = i.d(j[k], scalar);
        }
        return new ModulusPoly(i, product);
    }
}
