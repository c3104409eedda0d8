// Stand-in for the AWS SDK's AWSConfiguration: b = the name of the configuration section in use.
package com.amazonaws.mobile.config;

import android.content.Context;

public class AWSConfiguration {
    public String b = "Default";

    public AWSConfiguration(Context context) {
    }
}
