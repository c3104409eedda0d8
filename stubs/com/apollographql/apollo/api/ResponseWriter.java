// Stand-in for Apollo's ResponseWriter; the writing members are on RealResponseWriter, which the
// generated marshallers cast to.
package com.apollographql.apollo.api;

public interface ResponseWriter {
    interface ListItemWriter {
    }

    interface ListWriter {
        void write(Object value, ListItemWriter listItemWriter);
    }
}
