/*
 * Stand-in for the AWS SDK's AWSCredentialsProvider: hands out the credentials to sign with.
 */
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
    AWSCredentials getCredentials();
}
