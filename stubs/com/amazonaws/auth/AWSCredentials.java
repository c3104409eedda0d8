/*
 * Stand-in for the AWS SDK's AWSCredentials: an access key id and its secret key.
 */
package com.amazonaws.auth;

public interface AWSCredentials {
    String getAWSAccessKeyId();

    String getAWSSecretKey();
}
