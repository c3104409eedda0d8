// Stand-in for Apollo's Response<T> (minified r2.g): b = data, c = errors, e = fromCache, a() = hasErrors().
package r2;

import java.util.List;

public class g<T> {
    public final T b;
    public final List<String> c;
    public final boolean e;

    public g(T data, List<String> errors, boolean fromCache) {
        this.b = data;
        this.c = errors;
        this.e = fromCache;
    }

    public boolean a() {
        return !c.isEmpty();
    }
}
