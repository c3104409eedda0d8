// Stand-in for an R8-merged Cast builder; kind 7 is the media-route category builder, whose
// prefix i is the Cast category and j/k take the app id and namespaces.
package w1;

public final class c_2 {
    public final int kind;
    public Object i;
    public Object j;
    public Object k;

    public c_2(int kind) {
        this.kind = kind;
        this.i = "com.google.android.gms.cast.CATEGORY_CAST";
    }
}
