/*
 * Lazily builds one shared AppSync client, authenticated through the Cognito credentials provider
 * and pointed at a configuration section chosen by a stored environment preference. getClient is
 * synchronized, so concurrent first calls build only one client, and the volatile field makes that
 * client visible to other threads. Once built, the same client is always returned, so a later
 * change to the environment preference has no effect unless the field is reset to null.
 */
package de;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;

import aws.CognitoHelper;

import app.settings.AppSettings;

public class AppSyncClientHolder {
    public static volatile AWSAppSyncClient client;

    public static synchronized AWSAppSyncClient getClient(Context appContext) {
        if (client == null) {
            CognitoCachingCredentialsProvider cognitoProvider = CognitoHelper.getInstance().getCredentialsProvider();

            AWSConfiguration config = new AWSConfiguration(appContext);
            String awsEnv = AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_SYNC_ENV", null);

            if (awsEnv == null)
                awsEnv = "v1";

            // Each known environment selects a named section of the AWS configuration. An
            // unrecognised value falls to default and leaves configName as the AWSConfiguration
            // constructor set it.
            switch (awsEnv) {
                case "stage":
                    config.configName = "Staging";
                    break;
                case "develop":
                    config.configName = "Development";
                    break;
                case "integration":
                    config.configName = "Integration";
                    break;
                case "qa3":
                    config.configName = "Qa3";
                    break;
                case "v1":
                    config.configName = "Default";
                    break;
                default:
                    break;
            }
            client = AWSAppSyncClient.builder()
                    .context(appContext)
                    .awsConfiguration(config)
                    .credentialsProvider(cognitoProvider)
                    .build();
        }
        return client;
    }
}
