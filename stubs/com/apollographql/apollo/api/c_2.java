// Stand-in for Apollo's Query (minified com.apollographql.apollo.api.c_2).
package com.apollographql.apollo.api;

public interface c_2 extends b_2 {
}
