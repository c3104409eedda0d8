// Stand-in for Apollo's ResponseFieldMapper (minified r2.h_2): a = map a response reader to a value.
package r2;

import com.apollographql.apollo.api.d_2;

public interface h_2<T> {
    T a(d_2 reader);
}
