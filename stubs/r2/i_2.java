// Stand-in for Apollo's ResponseFieldMarshaller (minified r2.i_2): a = write a value to a response writer.
package r2;

import com.apollographql.apollo.api.e_2;

public interface i_2 {
    void a(e_2 writer);
}
