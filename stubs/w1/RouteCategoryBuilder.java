// Stand-in for an R8-merged Cast builder; kind 7 is the media-route category builder, whose
// prefix is the Cast category and which takes the app id and namespaces.
package w1;

public final class RouteCategoryBuilder {
    public final int kind;
    public Object category;
    public Object applicationId;
    public Object namespaces;

    public RouteCategoryBuilder(int kind) {
        this.kind = kind;
        this.category = "com.google.android.gms.cast.CATEGORY_CAST";
    }
}
