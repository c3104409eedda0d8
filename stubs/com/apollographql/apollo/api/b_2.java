// Stand-in for Apollo's Operation (minified com.apollographql.apollo.api.b_2), the base of the app's
// generated queries, mutations and subscriptions: a = operationId, b = responseFieldMapper,
// c = queryDocument, d = wrapData, e = variables; a_2 = Operation.Data, b_3 = Operation.Variables.
package com.apollographql.apollo.api;

import java.util.Collections;
import java.util.Map;

import r2.c_2;
import r2.f_2;
import r2.h_2;
import r2.i_2;

public interface b_2 {
    String a();

    h_2<?> b();

    String c();

    Object d(a_2 data);

    b_3 e();

    f_2 name();

    interface a_2 {
        i_2 a();
    }

    class b_3 {
        /** Writes the variables; none by default. */
        public c_2 a() {
            return writer -> {
            };
        }

        /** The variables by name; none by default. */
        public Map<String, Object> b() {
            return Collections.emptyMap();
        }
    }
}
