/*
 * Builds, once per process, a Cognito caching credentials provider from the identity pool id and
 * region stored in the app preferences. It wraps that provider so that every getCredentials call
 * first asks AppSettings for stored keys. getInstance and getCredentialsProvider both lock, so
 * concurrent first calls share one helper and one provider.
 */
package aws;

import android.content.SharedPreferences;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.albelix.myfitapplib.App;

import app.settings.AppSettings;

/**
 * Holds the one credentials provider of the app, built from the identity pool in the server config.
 * The IAM keys that the config also hands out (AppSettings.getAwsCredentials) are used when stored;
 * otherwise the identity pool's own credentials are.
 */
public class CognitoHelper {
    public static CognitoHelper instance;

    public CognitoCachingCredentialsProvider credentialsProvider;

    public static synchronized CognitoHelper getInstance() {
        if (instance == null) {
            instance = new CognitoHelper();
        }
        return instance;
    }

    public synchronized CognitoCachingCredentialsProvider getCredentialsProvider() {
        if (credentialsProvider == null) {
            SharedPreferences prefs = AppSettings.getInstance().getPreferences();
            String poolId = prefs.getString("SHARED_PREFERENCE_IDENTITY_POOL_ID", null);
            Regions region = Regions.DEFAULT_REGION;
            try {
                region = Regions.fromName(prefs.getString("SHARED_PREFERENCE_IDENTITY_REGION", null));
            } catch (IllegalArgumentException e) {
                // no or unknown region in the config: the SDK's default region
            }
            // The preferences are read only on this first build, so later changes to the pool id
            // or region do not reach the cached provider.
            credentialsProvider = new CognitoCachingCredentialsProvider(App.instance, poolId, region) {
                @Override
                public AWSCredentials getCredentials() {
                    AWSCredentials stored = null;
                    try {
                        stored = AppSettings.getInstance().getAwsCredentials();
                    } catch (IllegalArgumentException e) {
                        // stored keys that do not decrypt: none
                    }
                    // Stored keys win on every call, so the identity pool is asked only while none
                    // are stored or they fail to decrypt.
                    return stored != null ? stored : super.getCredentials();
                }
            };
        }
        return credentialsProvider;
    }
}
