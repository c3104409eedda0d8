// Stand-in for Apollo's ResponseField: one selected field of a GraphQL response.
package com.apollographql.apollo.api;

import java.util.List;
import java.util.Map;

public class ResponseField {
    /** The key of the field's value in the response. */
    public final String responseName;

    ResponseField(String responseName) {
        this.responseName = responseName;
    }

    /**
     * Only responseName is kept; Apollo's ResponseField also stores the type, field name,
     * arguments, optional flag and conditions.
     */
    public static ResponseField forString(String responseName, String fieldName, Map<String, Object> arguments, boolean optional, List<?> conditions) {
        return new ResponseField(responseName);
    }

    public static ResponseField forInt(String responseName, String fieldName, Map<String, Object> arguments, boolean optional, List<?> conditions) {
        return new ResponseField(responseName);
    }

    public static ResponseField forBoolean(String responseName, String fieldName, Map<String, Object> arguments, boolean optional, List<?> conditions) {
        return new ResponseField(responseName);
    }

    public static ResponseField forObject(String responseName, String fieldName, Map<String, Object> arguments, boolean optional, List<?> conditions) {
        return new ResponseField(responseName);
    }

    public static ResponseField forList(String responseName, String fieldName, Map<String, Object> arguments, boolean optional, List<?> conditions) {
        return new ResponseField(responseName);
    }

    /**
     * The scalar type is dropped here, while Apollo's CustomTypeField keeps it to pick the adapter
     * for the value.
     */
    public static CustomTypeField forCustomType(String responseName, String fieldName, Map<String, Object> arguments, boolean optional, ScalarType scalarType, List<?> conditions) {
        return new CustomTypeField(responseName);
    }

    public static class CustomTypeField extends ResponseField {
        CustomTypeField(String responseName) {
            super(responseName);
        }
    }
}
