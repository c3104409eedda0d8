// Stand-in for Apollo's ResponseWriter: writes the fields of one response object for the generated
// marshallers (RealResponseWriter writes them to JSON).
package com.apollographql.apollo.api;

import java.util.List;

public interface ResponseWriter {
    void writeString(ResponseField field, String value);

    void writeInt(ResponseField field, Integer value);

    void writeBoolean(ResponseField field, Boolean value);

    void writeCustom(ResponseField.CustomTypeField field, Object value);

    void writeObject(ResponseField field, ResponseFieldMarshaller marshaller);

    void writeList(ResponseField field, List values, ListWriter listWriter);

    interface ListItemWriter {
        void writeObject(ResponseFieldMarshaller marshaller);
    }

    interface ListWriter {
        void write(Object value, ListItemWriter listItemWriter);
    }
}
