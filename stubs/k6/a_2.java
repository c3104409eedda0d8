// Stand-in for Play services' ConnectionResult.
package k6;

public class a_2 {
    public static final a_2 l = new a_2(0);

    public final int statusCode;

    public a_2(int statusCode) {
        this.statusCode = statusCode;
    }

    // isSuccess()
    public boolean n() {
        return statusCode == 0;
    }
}
