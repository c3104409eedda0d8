// Stand-in for Play services' telemetry API features.
package q6;

public final class c_2 {
    public static final l6.a_2 j = new l6.a_2("CLIENT_TELEMETRY", 1);

    private c_2() {
    }
}
