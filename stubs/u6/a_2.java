// Stand-in for Apollo's Utils (minified u6.a_2), as AppSync's bundled Apollo names it: g = checkNotNull.
package u6;

public final class a_2 {
    public static <T> T g(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
