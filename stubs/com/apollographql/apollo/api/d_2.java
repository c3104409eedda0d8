// Stand-in for Apollo's ResponseReader (minified com.apollographql.apollo.api.d_2); the reading
// members are on e3.d_2, which the generated mappers cast to. a_2 = ListItemReader,
// b_2 = ListReader, c_2 = ObjectReader.
package com.apollographql.apollo.api;

public interface d_2 {
    interface a_2 {
    }

    interface b_2 {
        Object a(a_2 listItemReader);
    }

    interface c_2 {
        Object a(d_2 reader);
    }
}
