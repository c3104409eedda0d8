// Stand-in for the AWS SDK's AWSConfiguration: configName = the name of the configuration section in use.
package com.amazonaws.mobile.config;

import android.content.Context;

public class AWSConfiguration {
    public String configName = "Default";

    /**
     * The context is ignored; the SDK's AWSConfiguration reads its settings from the app's
     * awsconfiguration.json resource here.
     */
    public AWSConfiguration(Context context) {
    }
}
