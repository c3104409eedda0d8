// Stand-in for Apollo's RealResponseWriter: writes a generated response object back into JSON
// (json). ListItemWriter writes one list item.
package com.apollographql.apollo.internal.response;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class RealResponseWriter implements ResponseWriter {
    public final JSONObject json = new JSONObject();

    void put(ResponseField field, Object value) {
        try {
            json.put(field.responseName, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void writeString(ResponseField field, String value) {
        put(field, value);
    }

    public void writeInt(ResponseField field, Integer value) {
        put(field, value);
    }

    public void writeBoolean(ResponseField field, Boolean value) {
        put(field, value);
    }

    public void writeCustom(ResponseField.CustomTypeField field, Object value) {
        // The value goes in unchanged; Apollo's writer encodes a custom scalar through the adapter
        // registered for its type.
        put(field, value);
    }

    public void writeObject(ResponseField field, ResponseFieldMarshaller marshaller) {
        put(field, marshaller == null ? null : write(marshaller));
    }

    public void writeList(ResponseField field, List values, ListWriter listWriter) {
        if (values == null) {
            put(field, null);
            return;
        }
        JSONArray array = new JSONArray();
        for (Object value : values) {
            ListItemWriter item = new ListItemWriter();
            if (value != null) {
                listWriter.write(value, item);
            }
            array.put(item.value == null ? JSONObject.NULL : item.value);
        }
        put(field, array);
    }

    static JSONObject write(ResponseFieldMarshaller marshaller) {
        RealResponseWriter writer = new RealResponseWriter();
        marshaller.marshal(writer);
        return writer.json;
    }

    public static class ListItemWriter implements ResponseWriter.ListItemWriter {
        public Object value;

        public void writeObject(ResponseFieldMarshaller marshaller) {
            value = marshaller == null ? null : write(marshaller);
        }
    }
}
