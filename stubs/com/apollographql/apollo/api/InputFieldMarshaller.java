// Stand-in for Apollo's InputFieldMarshaller: writes an operation's variables.
package com.apollographql.apollo.api;

public interface InputFieldMarshaller {
    void marshal(InputFieldWriter writer);
}
