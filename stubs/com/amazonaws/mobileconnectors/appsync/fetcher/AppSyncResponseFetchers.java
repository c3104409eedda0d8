// Stand-in for the AppSync SDK's AppSyncResponseFetchers: the fetchers the app uses.
package com.amazonaws.mobileconnectors.appsync.fetcher;

import com.apollographql.apollo.fetcher.ResponseFetcher;

public final class AppSyncResponseFetchers {
    public static final ResponseFetcher NETWORK_ONLY = new ResponseFetcher("NETWORK_ONLY");
    public static final ResponseFetcher NETWORK_FIRST = new ResponseFetcher("NETWORK_FIRST");
}
