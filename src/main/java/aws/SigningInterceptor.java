/*
 * An OkHttp interceptor that adds AWS Signature Version 4 headers to each outgoing request.
 * intercept reads the credentials and the whole body, then builds the canonical request from
 * method, path, sorted query, host, date and body hash. It derives the signing key by chaining
 * HMACs over date, region, service and "aws4_request". The signed copy replaces any X-Amz-Date and
 * Authorization headers, while the static helpers do the encoding and hashing.
 */
package aws;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Signs each request with AWS Signature Version 4 (HMAC-SHA256) for the given service and region,
 * using the provider's credentials. Without credentials or region the request goes out unsigned.
 */
public class SigningInterceptor implements Interceptor {
    public final AWSCredentialsProvider credentialsProvider;
    public final String serviceName;
    public final String region;

    public SigningInterceptor(AWSCredentialsProvider credentialsProvider, String serviceName, String region) {
        this.credentialsProvider = credentialsProvider;
        this.serviceName = serviceName;
        this.region = region;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Credentials are fetched for each request, so a provider that changes its keys is picked
        // up on the next call.
        AWSCredentials credentials = credentialsProvider != null ? credentialsProvider.getCredentials() : null;
        if (credentials == null || region == null || region.isEmpty()) {
            return chain.proceed(request);
        }
        // A new formatter is made per request, since SimpleDateFormat is not thread-safe and
        // requests may be signed on several threads at once.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String amzDate = format.format(new Date());
        // The yyyyMMdd part of the timestamp, used in the scope and in the first HMAC step.
        String date = amzDate.substring(0, 8);

        // The body is copied into a buffer only to hash it; a request without a body hashes zero
        // bytes.
        Buffer body = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(body);
        }
        String payloadHash = hex(sha256(body.readByteArray()));
        HttpUrl url = request.url();
        // The port is added only when it differs from the scheme's default: https on 443 gives
        // "host" and on 8443 gives "host:8443", and this must match the Host header that goes out.
        String host = url.host() + (url.port() != HttpUrl.defaultPort(url.scheme()) ? ":" + url.port() : "");

        // Only host and x-amz-date are signed; the blank line ends the header block, and the
        // SignedHeaders list must name the same two headers in the Authorization value.
        String canonicalRequest = request.method() + "\n"
                + url.encodedPath() + "\n"
                + canonicalQuery(url) + "\n"
                + "host:" + host + "\n" + "x-amz-date:" + amzDate + "\n\n"
                + "host;x-amz-date\n"
                + payloadHash;
        String scope = date + "/" + region + "/" + serviceName + "/aws4_request";
        String stringToSign = "AWS4-HMAC-SHA256\n" + amzDate + "\n" + scope + "\n"
                + hex(sha256(canonicalRequest.getBytes(StandardCharsets.UTF_8)));
        // Each HMAC result keys the next step, so the final key is bound to this date, region and
        // service.
        byte[] key = hmac(("AWS4" + credentials.getAWSSecretKey()).getBytes(StandardCharsets.UTF_8), date);
        key = hmac(key, region);
        key = hmac(key, serviceName);
        key = hmac(key, "aws4_request");
        String signature = hex(hmac(key, stringToSign));

        Request signed = request.newBuilder()
                .header("X-Amz-Date", amzDate)
                .header("Authorization", "AWS4-HMAC-SHA256 Credential=" + credentials.getAWSAccessKeyId() + "/" + scope
                        + ", SignedHeaders=host;x-amz-date, Signature=" + signature)
                .build();
        return chain.proceed(signed);
    }

    /** Query pairs URL-encoded as RFC 3986 and sorted by name, then value. */
    public static String canonicalQuery(HttpUrl url) throws UnsupportedEncodingException {
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < url.querySize(); i++) {
            String value = url.queryParameterValue(i);
            // A parameter without a value is signed as "name=".
            pairs.add(encode(url.queryParameterName(i)) + "=" + encode(value == null ? "" : value));
        }
        Collections.sort(pairs);
        StringBuilder query = new StringBuilder();
        for (String pair : pairs) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(pair);
        }
        return query.toString();
    }

    static String encode(String value) throws UnsupportedEncodingException {
        // URLEncoder does form encoding, so its output is changed to RFC 3986: "a b*~" becomes
        // "a+b*%7E" and then "a%20b%2A~".
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            // Lookup failures are rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmac(byte[] key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte prints as its unsigned value, so -1 gives "ff".
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
