/*
 * Loads or creates the installation's UUID and picks a device id, caching both in static fields so
 * that later constructions change nothing.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Identifies this installation: uuid is generated once and kept in the app's preferences;
 * deviceId is the platform's ANDROID_ID, or the uuid where the platform gives none. Creating an
 * instance fills both statics.
 */
public class DeviceIdentifier {
    public static UUID uuid;
    public static String deviceId;

    public DeviceIdentifier(Context context) {
        if (uuid == null) {
            SharedPreferences prefs = context.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE);
            String stored = prefs.getString("device_uuid", null);
            if (stored == null) {
                stored = UUID.randomUUID().toString();
                // commit writes synchronously, so the new UUID is stored before it is used. A new
                // UUID is made only when no stored value exists.
                prefs.edit().putString("device_uuid", stored).commit();
            }
            uuid = UUID.fromString(stored);
        }
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId == null) {
                // Without an ANDROID_ID, deviceId is the same text as uuid.
                deviceId = uuid.toString();
            }
        }
    }
}
