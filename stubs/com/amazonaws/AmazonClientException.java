// Stand-in for the AWS SDK's AmazonClientException: a client-side failure of an AWS call.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {
}
