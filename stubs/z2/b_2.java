// Stand-in for Apollo's RealResponseWriter (minified z2.b_2): writes a generated response object back
// into JSON (json). m = writeString, j = writeInt, f = writeBoolean, g = writeCustom,
// k = writeObject, i = writeList; c_2 writes one list item.
package z2;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.e_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import r2.i_2;

public class b_2 implements e_2 {
    public final JSONObject json = new JSONObject();

    void put(ResponseField field, Object value) {
        try {
            json.put(field.responseName, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void m(ResponseField field, String value) {
        put(field, value);
    }

    public void j(ResponseField field, Integer value) {
        put(field, value);
    }

    public void f(ResponseField field, Boolean value) {
        put(field, value);
    }

    public void g(ResponseField.c_2 field, Object value) {
        put(field, value);
    }

    public void k(ResponseField field, i_2 marshaller) {
        put(field, marshaller == null ? null : write(marshaller));
    }

    public void i(ResponseField field, List values, e_2.b_2 listWriter) {
        if (values == null) {
            put(field, null);
            return;
        }
        JSONArray array = new JSONArray();
        for (Object value : values) {
            c_2 item = new c_2();
            if (value != null) {
                listWriter.a(value, item);
            }
            array.put(item.value == null ? JSONObject.NULL : item.value);
        }
        put(field, array);
    }

    static JSONObject write(i_2 marshaller) {
        z2.b_2 writer = new z2.b_2();
        marshaller.a(writer);
        return writer.json;
    }

    public static class c_2 implements e_2.a_2 {
        public Object value;

        public void a(i_2 marshaller) {
            value = marshaller == null ? null : write(marshaller);
        }
    }
}
