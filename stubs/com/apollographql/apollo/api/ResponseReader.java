// Stand-in for Apollo's ResponseReader; the reading members are on RealResponseReader, which the
// generated mappers cast to.
package com.apollographql.apollo.api;

public interface ResponseReader {
    interface ListItemReader {
    }

    interface ListReader {
        Object read(ListItemReader listItemReader);
    }

    interface ObjectReader {
        Object read(ResponseReader reader);
    }
}
