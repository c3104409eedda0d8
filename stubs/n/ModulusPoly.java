// Twin of zxing's ModulusPoly: a polynomial over oa.ModulusGF, coefficients from the highest degree down.
package n;

import java.util.Arrays;

public final class ModulusPoly {
    public final oa.ModulusGF field;
    public final int[] coefficients;

    public ModulusPoly(oa.ModulusGF field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.coefficients = first == 0 ? coefficients : Arrays.copyOfRange(coefficients, first, coefficients.length);
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        return coefficients[0] == 0;
    }

    public int getCoefficient(int degree) {
        return coefficients[coefficients.length - 1 - degree];
    }

    public int evaluateAt(int x) {
        if (x == 0) {
            return getCoefficient(0);
        }
        int result = coefficients[0];
        for (int k = 1; k < coefficients.length; k++) {
            result = field.add(field.multiply(x, result), coefficients[k]);
        }
        return result;
    }

    /**
     * Does not check that both polynomials share one field, unlike zxing, which throws
     * IllegalArgumentException there; multiply(ModulusPoly) skips it too.
     */
    public ModulusPoly add(ModulusPoly other) {
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] small = coefficients;
        int[] large = other.coefficients;
        if (small.length > large.length) {
            int[] swap = small;
            small = large;
            large = swap;
        }
        int[] sum = new int[large.length];
        int diff = large.length - small.length;
        System.arraycopy(large, 0, sum, 0, diff);
        for (int k = diff; k < large.length; k++) {
            sum[k] = field.add(small[k - diff], large[k]);
        }
        return new ModulusPoly(field, sum);
    }

    public ModulusPoly subtract(ModulusPoly other) {
        return other.isZero() ? this : add(other.negative());
    }

    public ModulusPoly multiply(ModulusPoly other) {
        if (isZero() || other.isZero()) {
            return field.zero;
        }
        int[] product = new int[coefficients.length + other.coefficients.length - 1];
        for (int a = 0; a < coefficients.length; a++) {
            for (int b = 0; b < other.coefficients.length; b++) {
                product[a + b] = field.add(product[a + b], field.multiply(coefficients[a], other.coefficients[b]));
            }
        }
        return new ModulusPoly(field, product);
    }

    public ModulusPoly negative() {
        int[] negative = new int[coefficients.length];
        for (int k = 0; k < coefficients.length; k++) {
            negative[k] = field.subtract(0, coefficients[k]);
        }
        return new ModulusPoly(field, negative);
    }

    public ModulusPoly multiply(int scalar) {
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] product = new int[coefficients.length];
        for (int k = 0; k < coefficients.length; k++) {
            product[k] = field.multiply(coefficients[k], scalar);
        }
        return new ModulusPoly(field, product);
    }
}
