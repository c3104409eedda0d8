/*
 * The first call fills 64 random bytes and saves them as base64 text; every later call decodes
 * that text back.
 */
package network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The 64-byte key the app's Realm file is encrypted with. It is made at random on first use and
 * kept in the app's private preferences, so every later call returns the same key.
 */
public class KeyStore {
    public static synchronized byte[] getRealmKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.myfitapp.keystore", Context.MODE_PRIVATE);
        String stored = prefs.getString("realm_key", null);
        if (stored == null) {
            byte[] key = new byte[64];
            new SecureRandom().nextBytes(key);
            // 64 bytes become 88 base64 characters. NO_WRAP keeps them on one line, so decoding
            // with the same flag returns the same bytes.
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            // commit writes synchronously, so the key is stored before it is returned.
            // synchronized stops two first calls from making two different keys.
            prefs.edit().putString("realm_key", stored).commit();
        }
        return Base64.decode(stored, Base64.NO_WRAP);
    }
}
