// Stand-in for the AppSync SDK's AppSyncResponseFetchers; the fields the app names: b = NETWORK_ONLY,
// d = NETWORK_FIRST.
package com.amazonaws.mobileconnectors.appsync.fetcher;

import x2.a_2;

public final class AppSyncResponseFetchers {
    public static final a_2 b = new a_2("NETWORK_ONLY");
    public static final a_2 d = new a_2("NETWORK_FIRST");
}
