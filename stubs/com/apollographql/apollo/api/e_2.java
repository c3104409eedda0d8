// Stand-in for Apollo's ResponseWriter (minified com.apollographql.apollo.api.e_2); the writing
// members are on z2.b_2, which the generated marshallers cast to. a_2 = ListItemWriter,
// b_2 = ListWriter.
package com.apollographql.apollo.api;

public interface e_2 {
    interface a_2 {
    }

    interface b_2 {
        void a(Object value, a_2 listItemWriter);
    }
}
