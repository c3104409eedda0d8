// Stand-in for Play services' Feature (an API feature name and version).
package l6;

public class a_2 {
    public final String name;
    public final long version;

    public a_2(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
