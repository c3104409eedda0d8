// Stand-in for Apollo's ResponseFetcher. The AppSync stand-in keeps no normalized
// cache, so every fetcher reads from the message store and no response comes from a cache.
package com.apollographql.apollo.fetcher;

public class ResponseFetcher {
    public final String name;

    public ResponseFetcher(String name) {
        this.name = name;
    }
}
