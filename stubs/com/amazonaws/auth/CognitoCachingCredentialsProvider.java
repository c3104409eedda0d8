/*
 * Stand-in for the AWS SDK's CognitoCachingCredentialsProvider (credentials of a Cognito identity
 * pool). The Cognito service cannot be reached here, so this provider gets no credentials of its
 * own: getCredentials() answers null, and a caller that has other credentials supplies them by
 * overriding it.
 */
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider implements AWSCredentialsProvider {
    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }

    @Override
    public AWSCredentials getCredentials() {
        return null;
    }
}
