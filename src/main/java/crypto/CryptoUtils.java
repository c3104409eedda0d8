/*
 * Turns one encrypted server value back into text, using a key taken from AppSettings.getAppId().
 * The single static method needs nothing beyond the app id being available.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.settings.AppSettings;

/**
 * Opens values the server sends encrypted (the IAM keys of the config): Base64 of a 16-byte IV
 * followed by AES-256-CBC (PKCS#5) cipher text, keyed with the SHA-256 of the app id.
 */
public class CryptoUtils {
    /** The plain text, or null when the value cannot be opened. */
    public static String decrypt(String encrypted) {
        // Every exception is caught, so bad Base64, data shorter than the 16-byte IV, a wrong key
        // or bad padding all end in null.
        try {
            byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(AppSettings.getAppId().getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Arrays.copyOf takes bytes 0 to 15 as the IV, and doFinal then reads from offset 16.
            // For 48 decoded bytes, it decrypts the last 32.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(data, 16)));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
