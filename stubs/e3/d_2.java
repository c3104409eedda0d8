// Stand-in for Apollo's RealResponseReader (minified e3.d_2): reads one JSON object of a GraphQL
// response for the generated mappers. g = readString, d = readInt, b = readBoolean,
// c = readCustomType (a JSON value as its JSON text), f = readObject, e = readList; a_2 reads one
// list item.
package e3;

import com.apollographql.apollo.api.ResponseField;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class d_2 implements com.apollographql.apollo.api.d_2 {
    public final JSONObject json;

    public d_2(JSONObject json) {
        this.json = json;
    }

    Object value(ResponseField field) {
        Object value = json.opt(field.responseName);
        return value == JSONObject.NULL ? null : value;
    }

    public String g(ResponseField field) {
        Object value = value(field);
        return value == null ? null : value.toString();
    }

    public Integer d(ResponseField field) {
        Object value = value(field);
        return value == null ? null : ((Number) value).intValue();
    }

    public Boolean b(ResponseField field) {
        return (Boolean) value(field);
    }

    public Object c(ResponseField.c_2 field) {
        Object value = value(field);
        return value == null ? null : value.toString();
    }

    public Object f(ResponseField field, com.apollographql.apollo.api.d_2.c_2 objectReader) {
        Object value = value(field);
        return value == null ? null : objectReader.a(new d_2((JSONObject) value));
    }

    public List e(ResponseField field, com.apollographql.apollo.api.d_2.b_2 listReader) {
        JSONArray array = (JSONArray) value(field);
        if (array == null) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            list.add(item == null || item == JSONObject.NULL ? null : listReader.a(new a_2(item)));
        }
        return list;
    }

    public static class a_2 implements com.apollographql.apollo.api.d_2.a_2 {
        public final Object value;

        public a_2(Object value) {
            this.value = value;
        }

        public Object a(com.apollographql.apollo.api.d_2.c_2 objectReader) {
            return objectReader.a(new d_2((JSONObject) value));
        }
    }
}
