// Stand-in for Apollo's InputFieldWriter.
package com.apollographql.apollo.api;

public interface InputFieldWriter {
    void writeString(String fieldName, String value);
}
