// Stand-in for Apollo's ResponseReader: reads the fields of one response object for the generated
// mappers (RealResponseReader reads them from JSON).
package com.apollographql.apollo.api;

import java.util.List;

public interface ResponseReader {
    String readString(ResponseField field);

    Integer readInt(ResponseField field);

    Boolean readBoolean(ResponseField field);

    Object readCustomType(ResponseField.CustomTypeField field);

    Object readObject(ResponseField field, ObjectReader objectReader);

    List readList(ResponseField field, ListReader listReader);

    interface ListItemReader {
        Object readObject(ObjectReader objectReader);
    }

    interface ListReader {
        Object read(ListItemReader listItemReader);
    }

    interface ObjectReader {
        Object read(ResponseReader reader);
    }
}
