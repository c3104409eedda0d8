// Stand-in for Play services' parcel helper.
package z6;

public final class c_2 {
    public static int a;

    private c_2() {
    }
}
