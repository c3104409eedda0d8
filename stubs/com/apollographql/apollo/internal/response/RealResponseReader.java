// Stand-in for Apollo's RealResponseReader: reads one JSON object of a GraphQL response for the
// generated mappers; readCustomType gives a JSON value as its JSON text. ListItemReader reads one
// list item.
package com.apollographql.apollo.internal.response;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseReader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RealResponseReader implements ResponseReader {
    public final JSONObject json;

    public RealResponseReader(JSONObject json) {
        this.json = json;
    }

    Object value(ResponseField field) {
        Object value = json.opt(field.responseName);
        // A missing or JSON null value gives null for any field; Apollo's reader throws
        // NullPointerException for a null non-optional field, but this stub keeps no optional
        // flag.
        return value == JSONObject.NULL ? null : value;
    }

    public String readString(ResponseField field) {
        Object value = value(field);
        return value == null ? null : value.toString();
    }

    public Integer readInt(ResponseField field) {
        Object value = value(field);
        return value == null ? null : ((Number) value).intValue();
    }

    public Boolean readBoolean(ResponseField field) {
        return (Boolean) value(field);
    }

    public Object readCustomType(ResponseField.CustomTypeField field) {
        Object value = value(field);
        return value == null ? null : value.toString();
    }

    public Object readObject(ResponseField field, ObjectReader objectReader) {
        Object value = value(field);
        return value == null ? null : objectReader.read(new RealResponseReader((JSONObject) value));
    }

    public List readList(ResponseField field, ListReader listReader) {
        JSONArray array = (JSONArray) value(field);
        if (array == null) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            list.add(item == null || item == JSONObject.NULL ? null : listReader.read(new ListItemReader(item)));
        }
        return list;
    }

    public static class ListItemReader implements ResponseReader.ListItemReader {
        public final Object value;

        public ListItemReader(Object value) {
            this.value = value;
        }

        public Object readObject(ObjectReader objectReader) {
            return objectReader.read(new RealResponseReader((JSONObject) value));
        }
    }
}
