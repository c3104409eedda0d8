// Stand-in for Apollo's Operation, the base of the app's generated queries, mutations and
// subscriptions.
package com.apollographql.apollo.api;

import java.util.Collections;
import java.util.Map;

public interface Operation {
    String operationId();

    ResponseFieldMapper<?> responseFieldMapper();

    String queryDocument();

    Object wrapData(Data data);

    Variables variables();

    OperationName name();

    interface Data {
        ResponseFieldMarshaller marshaller();
    }

    class Variables {
        /** Writes the variables; none by default. */
        public InputFieldMarshaller marshaller() {
            return writer -> {
            };
        }

        /** The variables by name; none by default. */
        public Map<String, Object> valueMap() {
            return Collections.emptyMap();
        }
    }
}
