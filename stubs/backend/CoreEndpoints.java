/*
 * Part of the backend stand-in (see BackendServer): app start and splash chain: config, app
 * installations, anonymous users and their session, clubs (the user's clubs, account ids, club
 * sync with each club's booking and Legend settings), profiles, modules, push registration and
 * consent, and the licence server, which always refuses. State comes from the "core" section of
 * seed.json; its "config" object is served live, so a test may change it.
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static backend.BackendServer.obj;

public class CoreEndpoints {
    final BackendServer server;
    final JSONObject config;
    final JSONArray clubs;
    final JSONArray modules;
    /** App installations by id, anonymous users by id, push registrations by device id. */
    final Map<String, JSONObject> installations = new LinkedHashMap<>();
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, JSONObject> pushRegistrations = new LinkedHashMap<>();

    CoreEndpoints(BackendServer server) {
        this.server = server;
        JSONObject seed = server.seed.optJSONObject("core");
        config = seed.optJSONObject("config");
        clubs = seed.optJSONArray("clubs");
        modules = seed.optJSONArray("modules");
    }

    static void register(BackendServer server) {
        CoreEndpoints e = new CoreEndpoints(server);
        server.route("GET", "/config", e::config);
        server.route("POST", "/api/appInstallations", e::installation);
        server.route("POST", "/api/users", e::createUser);
        server.route("GET", "/api/session", e::session);
        server.route("GET", "/api/users/{id}/profile", e::profile);
        server.route("GET", "/api/user/clubs", e::userClubs);
        server.route("GET", "/api/clubs/{id}/account", e::account);
        server.route("POST", "/api/clubs/sync", e::clubSync);
        server.route("GET", "/api/modules/{id}", e::module);
        server.route("POST", "/api/licence/check", e::licence);
        server.route("*", "/push/register.php", e::pushRegister);
        server.route("POST", "/AppInstallation/addSubscription", e::addSubscription);
    }

    /** The config with the API address of this server and the IAM keys encrypted for the app id asked with. */
    Response config(Request r) throws Exception {
        String appId = r.param("appId");
        if (appId == null) {
            return Response.error(400, "No app", "The config request names no app.");
        }
        JSONObject answer = new JSONObject(config.toString());
        JSONObject api = answer.optJSONObject("api") != null ? answer.optJSONObject("api") : new JSONObject();
        api.put("url", server.url() + "/api");
        answer.put("api", api);
        JSONObject iam = answer.optJSONObject("aws") != null ? answer.optJSONObject("aws").optJSONObject("iam") : null;
        if (iam != null) {
            iam.put("accessKey", encrypt(iam.getString("accessKey"), appId));
            iam.put("secretKey", encrypt(iam.getString("secretKey"), appId));
        }
        return Response.ok(obj("data", answer));
    }

    /** One installation per app and device: asking again gives the same id. */
    Response installation(Request r) throws Exception {
        String appId = r.param("appId");
        String deviceId = r.param("deviceId");
        if (appId == null || deviceId == null) {
            return Response.error(400, "Installation failed", "The app id and device id are required.");
        }
        for (JSONObject known : installations.values()) {
            if (known.getString("appId").equals(appId) && known.getString("deviceId").equals(deviceId)) {
                return Response.ok(obj("data", obj("id", known.getString("id"))));
            }
        }
        String id = "inst-" + (installations.size() + 1);
        installations.put(id, obj("id", id, "appId", appId, "deviceId", deviceId, "platform", r.param("platform")));
        return Response.ok(obj("data", obj("id", id)));
    }

    Response createUser(Request r) throws Exception {
        String accountId = r.param("accountId");
        String installationId = r.param("appInstallationId");
        if (accountId == null || accountId.isEmpty() || !installations.containsKey(installationId)) {
            return Response.error(400, "User not created", "A known installation and an account id are required.");
        }
        return Response.ok(obj("data", newUser(accountId, installationId)));
    }

    JSONObject newUser(String accountId, String installationId) throws Exception {
        String id = "u-" + (users.size() + 1);
        JSONObject user = obj("id", id, "accountId", accountId, "appInstallationId", installationId);
        users.put(id, user);
        return user;
    }

    /** The user of the installation in the account; made on first ask. */
    Response session(Request r) throws Exception {
        String accountId = r.param("accountId");
        String installationId = r.param("appInstallationId");
        if (accountId == null || !installations.containsKey(installationId)) {
            return Response.error(401, "No session", "The installation is not known.");
        }
        JSONObject user = null;
        for (JSONObject known : users.values()) {
            if (known.getString("accountId").equals(accountId) && known.getString("appInstallationId").equals(installationId)) {
                user = known;
            }
        }
        if (user == null) {
            user = newUser(accountId, installationId);
        }
        return Response.ok(obj("data", obj("userId", user.getString("id"), "accountId", accountId)));
    }

    Response profile(Request r) throws Exception {
        JSONObject user = users.get(r.param("id"));
        if (user == null) {
            return Response.error(404, "No profile", "There is no user " + r.param("id") + ".");
        }
        return Response.ok(obj("data", obj("id", user.getString("id"), "accountId", user.getString("accountId"))));
    }

    Response userClubs(Request r) throws Exception {
        JSONArray answer = new JSONArray();
        for (int i = 0; i < clubs.length(); i++) {
            if (clubs.getJSONObject(i).getString("accountId").equals(r.param("accountId"))) {
                answer.put(clubs.getJSONObject(i));
            }
        }
        return Response.ok(obj("data", answer));
    }

    Response account(Request r) throws Exception {
        JSONObject club = club(r.param("id"));
        if (club == null) {
            return Response.error(404, "Unknown club", "There is no club " + r.param("id") + ".");
        }
        return Response.ok(obj("data", obj("accountId", club.getString("accountId"))));
    }

    /** The known clubs among clubIds, each with its booking (GS) API and Legend login settings. */
    Response clubSync(Request r) throws Exception {
        JSONArray ids = r.json().optJSONArray("clubIds");
        if (ids == null) {
            return Response.error(400, "No clubs", "clubIds is required.");
        }
        JSONArray answer = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject club = club(ids.optString(i));
            if (club != null) {
                JSONObject synced = new JSONObject(club.toString());
                synced.put("gsApi", server.url() + "/gs");
                synced.put("legend", obj("clientKey", "legend-client-" + club.getInt("id"), "secretKey", "legend-secret-" + club.getInt("id"),
                        "api", server.url() + "/legend", "accessTokenUrl", server.url() + "/legend/oauth/token"));
                answer.put(synced);
            }
        }
        return Response.ok(obj("data", answer));
    }

    Response module(Request r) throws Exception {
        for (int i = 0; i < modules.length(); i++) {
            if (modules.getJSONObject(i).optString("id").equals(r.param("id"))) {
                return Response.ok(obj("data", modules.getJSONObject(i)));
            }
        }
        return Response.error(404, "Unknown module", "There is no module " + r.param("id") + ".");
    }

    /** The licence server of this stand-in refuses every installation. */
    Response licence(Request r) {
        return Response.error(403, "No licence", "This installation holds no licence for " + r.param("trigger") + ".");
    }

    /** One push installation number per device; the registration keeps the latest push settings. */
    Response pushRegister(Request r) throws Exception {
        String deviceId = r.param("id");
        if (!"registerAndroid".equals(r.param("task")) || deviceId == null) {
            return Response.ok(obj("success", false));
        }
        JSONObject registration = pushRegistrations.get(deviceId);
        int number = registration == null ? pushRegistrations.size() + 1 : registration.getInt("appInstallationId");
        registration = obj("appInstallationId", number, "appid", r.param("appid"), "devtoken", r.param("devtoken"),
                "pushalert", r.param("pushalert"), "clubsonlist", r.param("clubsonlist"), "defclub", r.param("defclub"));
        pushRegistrations.put(deviceId, registration);
        return Response.ok(obj("success", true, "appInstallationId", number));
    }

    Response addSubscription(Request r) throws Exception {
        String installationId = r.param("appInstallationId");
        for (JSONObject registration : pushRegistrations.values()) {
            if (String.valueOf(registration.getInt("appInstallationId")).equals(installationId)) {
                registration.put("subscribed", Boolean.parseBoolean(r.param("subscribed")));
                return Response.ok(obj("success", true, "data", installationId));
            }
        }
        return Response.error(404, "Unknown installation", "No push installation " + installationId + ".");
    }

    JSONObject club(String id) throws Exception {
        for (int i = 0; i < clubs.length(); i++) {
            if (String.valueOf(clubs.getJSONObject(i).getInt("id")).equals(id)) {
                return clubs.getJSONObject(i);
            }
        }
        return null;
    }

    /** Base64 of a random IV and AES-256-CBC cipher text keyed with SHA-256 of the app id, as the app's CryptoUtils opens it. */
    static String encrypt(String plain, String appId) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] key = MessageDigest.getInstance("SHA-256").digest(appId.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[16 + body.length];
        System.arraycopy(iv, 0, all, 0, 16);
        System.arraycopy(body, 0, all, 16, body.length);
        return Base64.getEncoder().encodeToString(all);
    }
}
