// Stand-in for Apollo's ResponseField: one selected field of a GraphQL response. Factories as the
// generated code names them: f = forString, c = forInt, a = forBoolean, e = forObject, d = forList,
// b = forCustomType (a c_2, CustomTypeField).
package com.apollographql.apollo.api;

import java.util.List;
import java.util.Map;

public class ResponseField {
    /** The key of the field's value in the response. */
    public final String responseName;

    ResponseField(String responseName) {
        this.responseName = responseName;
    }

    public static ResponseField f(String responseName, String fieldName, Map<String, Object> arguments, boolean optional, List<?> conditions) {
        return new ResponseField(responseName);
    }

    public static ResponseField c(String responseName, String fieldName, Map<String, Object> arguments, boolean optional, List<?> conditions) {
        return new ResponseField(responseName);
    }

    public static ResponseField a(String responseName, String fieldName, Map<String, Object> arguments, boolean optional, List<?> conditions) {
        return new ResponseField(responseName);
    }

    public static ResponseField e(String responseName, String fieldName, Map<String, Object> arguments, boolean optional, List<?> conditions) {
        return new ResponseField(responseName);
    }

    public static ResponseField d(String responseName, String fieldName, Map<String, Object> arguments, boolean optional, List<?> conditions) {
        return new ResponseField(responseName);
    }

    public static c_2 b(String responseName, String fieldName, Map<String, Object> arguments, boolean optional, ScalarType scalarType, List<?> conditions) {
        return new c_2(responseName);
    }

    public static class c_2 extends ResponseField {
        c_2(String responseName) {
            super(responseName);
        }
    }
}
