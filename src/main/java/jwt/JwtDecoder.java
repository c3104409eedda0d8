/*
 * Splits a token on its dots and base64url-decodes the middle part to UTF-8 text.
 * LegendTokenRequest parses that text as JSON to read the member's claims.
 */
package jwt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reads the claims of a JSON Web Token. The signature is not checked: the token comes straight
 * from the provider that signed it.
 */
public class JwtDecoder {

    /**
     * Returns the payload (the base64url middle part) of a token "header.payload.signature" as
     * JSON text. A token without three parts throws IllegalArgumentException.
     */
    public static String decode(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Not a JWT");
        }
        // NO_PADDING lets tokens without a trailing "=" decode. Invalid base64 makes Base64.decode
        // throw IllegalArgumentException.
        byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return new String(payload, StandardCharsets.UTF_8);
    }
}
