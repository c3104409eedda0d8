/*
 * Part of the backend stand-in (see BackendServer): Legend token (under /legend), external identity,
 * partner profile and its submit, user source, staff login settings, staff login and the staff
 * cockpit page. State comes from the "login" section of seed.json (Legend members, staff members,
 * staff login labels per account, the key that signs Legend tokens); linked identities and
 * user-source reports are kept here.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static backend.BackendServer.Response;
import static backend.BackendServer.obj;

public class LoginEndpoints {
    final JSONArray legendMembers;
    final JSONArray staff;
    final JSONObject staffLoginSettings;
    final byte[] tokenKey;
    /** Linked identities by their id. */
    final Map<String, JSONObject> identities = new LinkedHashMap<>();
    final List<JSONObject> userSources = new ArrayList<>();

    LoginEndpoints(JSONObject seed) throws Exception {
        legendMembers = seed.getJSONArray("legendMembers");
        staff = seed.getJSONArray("staff");
        staffLoginSettings = seed.getJSONObject("staffLoginSettings");
        tokenKey = seed.getString("tokenKey").getBytes(StandardCharsets.UTF_8);
    }

    static void register(BackendServer server) throws Exception {
        LoginEndpoints state = new LoginEndpoints(server.seed.getJSONObject("login"));

        // OAuth password grant of the Legend provider: a signed JWT carrying the member's claims.
        server.route("POST", "/legend/oauth/token", request -> {
            JSONObject member = find(state.legendMembers, "username", request.param("username"));
            if (member == null || !member.getString("password").equals(request.param("password"))) {
                return Response.error(401, "Login failed", "The email address or password is not correct.");
            }
            return Response.ok(obj("access_token", state.token(member), "token_type", "bearer", "expires_in", 3600));
        });

        // Links an external identity to the member; the same external id and provider give the same identity.
        server.route("POST", "/api/identity/external", request -> {
            JSONObject external = object(request, "externalIdentity");
            if (external == null || external.optString("id").isEmpty()) {
                return Response.error(400, "Identity not linked", "The external identity has no id.");
            }
            JSONObject identity = null;
            for (JSONObject known : state.identities.values()) {
                if (known.getString("externalId").equals(external.getString("id"))
                        && known.optString("providerId").equals(external.optString("providerId"))) {
                    identity = known;
                }
            }
            if (identity == null) {
                identity = obj("id", "ext-" + (state.identities.size() + 1), "externalId", external.getString("id"),
                        "providerId", external.optString("providerId"));
                state.identities.put(identity.getString("id"), identity);
            }
            JSONObject profile = object(request, "profile");
            identity.put("providerType", external.optString("providerType"));
            identity.put("memberId", request.param("id"));
            identity.put("username", profile == null ? null : profile.optString("username", null));
            return Response.ok(identity);
        });

        server.route("POST", "/api/partner/{providerId}/profile/{clubId}", request -> {
            String providerId = request.param("providerId");
            JSONObject member = find(state.legendMembers, "username", request.param("username"));
            if (member == null || !member.getString("providerId").equals(providerId)) {
                return Response.error(404, "No profile", "Provider " + providerId + " has no member " + request.param("username") + ".");
            }
            return Response.ok(obj("memberId", member.getString("ContactIdentifier"), "username", member.getString("username"),
                    "firstName", member.getString("firstName"), "lastName", member.getString("lastName"),
                    "email", member.getString("username"), "phone", member.getString("phone"),
                    "providerId", providerId, "clubId", request.param("clubId")));
        });

        server.route("POST", "/api/identity/{id}/partnerProfile", request -> {
            JSONObject identity = state.identities.get(request.param("id"));
            JSONObject profile = object(request, "partnerProfile");
            if (identity == null || profile == null) {
                return Response.error(404, "Profile not saved", "No linked identity " + request.param("id") + " or no profile.");
            }
            identity.put("partnerProfile", profile);
            return Response.ok(identity);
        });

        server.route("POST", "/api/user/source", request -> {
            JSONObject source = obj("id", state.userSources.size() + 1, "externalId", request.param("externalId"),
                    "providerId", request.param("providerId"), "username", request.param("username"),
                    "sourceType", request.param("sourceType"));
            state.userSources.add(source);
            return Response.ok(source);
        });

        server.route("GET", "/api/staff/loginSettings", request -> {
            JSONObject settings = state.staffLoginSettings.optJSONObject(String.valueOf(request.param("accountId")));
            if (settings == null) {
                return Response.error(404, "No staff login", "Account " + request.param("accountId") + " has no staff login.");
            }
            return Response.ok(settings);
        });

        server.route("POST", "/api/staff/login", request -> {
            JSONObject member = state.staffMember(request.param("username"), request.param("password"));
            String accountId = request.header("accountId");
            if (member == null || (accountId != null && !accountId.equals(member.getString("accountId")))) {
                return Response.error(401, "Login failed", "The username or password is not correct.");
            }
            return Response.ok(obj("username", member.getString("username"), "name", member.getString("name"),
                    "accountId", member.getString("accountId")));
        });

        // The cockpit page, signed in by a form post of j_username / j_password.
        server.route("*", "/cockpit", request -> {
            JSONObject member = state.staffMember(request.param("j_username"), request.param("j_password"));
            if (member == null) {
                return new Response(401, "<html><body><h1>Cockpit</h1><p>Please sign in.</p></body></html>");
            }
            return new Response(200, "<html><body><h1>Cockpit</h1><p>Signed in as " + member.getString("name")
                    + "</p></body></html>");
        });
    }

    JSONObject staffMember(String username, String password) throws Exception {
        JSONObject member = find(staff, "username", username);
        return member != null && member.getString("password").equals(password) ? member : null;
    }

    /** An HS256 JWT whose claims are the member's username and contact id, issued now for an hour. */
    String token(JSONObject member) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        String header = base64(obj("alg", "HS256", "typ", "JWT").toString().getBytes(StandardCharsets.UTF_8));
        String payload = base64(obj("sub", member.getString("ContactIdentifier"), "username", member.getString("username"),
                "ContactIdentifier", member.getString("ContactIdentifier"), "iat", now, "exp", now + 3600)
                .toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(tokenKey, "HmacSHA256"));
        return header + "." + payload + "." + base64(mac.doFinal((header + "." + payload).getBytes(StandardCharsets.UTF_8)));
    }

    static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static JSONObject find(JSONArray items, String key, String value) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** A JSON object sent as a nested body value, or as JSON text in a form or query value. */
    static JSONObject object(BackendServer.Request request, String name) {
        JSONObject value = request.json().optJSONObject(name);
        if (value == null && request.param(name) != null) {
            try {
                value = new JSONObject(request.param(name));
            } catch (Exception ignored) {
            }
        }
        return value;
    }
}
