// Stand-in for Apollo's Query.
package com.apollographql.apollo.api;

public interface Query extends Operation {
}
