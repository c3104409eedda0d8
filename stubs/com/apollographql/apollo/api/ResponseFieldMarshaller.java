// Stand-in for Apollo's ResponseFieldMarshaller: writes a value to a response writer.
package com.apollographql.apollo.api;

public interface ResponseFieldMarshaller {
    void marshal(ResponseWriter writer);
}
