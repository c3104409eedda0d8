/*
 * Stand-in for the app's own servers (app API, GS booking API, Legend token and identity
 * endpoints, staff login, rewards API, AppSync's message store). None of them can be reached
 * here, so this is one small loopback HTTP server with in-memory state seeded from seed.json.
 * Tests and the start command run it on a free port of 127.0.0.1 and point the app's base-URL
 * setting at url(); no address is written in the app's code.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class BackendServer {

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** One HTTP request: method, path, query and body values, headers, path variables. */
    public static class Request {
        public String method;
        public String path;
        public String body = "";
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> vars = new HashMap<>();
        private JSONObject json;

        /** The body parsed as a JSON object, or an empty object. */
        public JSONObject json() {
            if (json == null) {
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    json = new JSONObject();
                }
            }
            return json;
        }

        /** A value from the path variables, the query, a form body or a JSON body, in that order. */
        public String param(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            Object value = json().opt(name);
            return value == null || value == JSONObject.NULL ? null : value.toString();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public static class Response {
        public final int status;
        public final String body;
        public String location;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Response ok(Object json) {
            return new Response(200, json.toString());
        }

        /** A redirect to location, as a web page's form ends. */
        public static Response redirect(String location) {
            Response response = new Response(302, "");
            response.location = location;
            return response;
        }

        /** An error answer in the shape the app's request classes read: {title, message, code}. */
        public static Response error(int status, String title, String message) {
            JSONObject error = new JSONObject();
            try {
                error.put("title", title);
                error.put("message", message);
                error.put("code", status);
            } catch (Exception ignored) {
            }
            return new Response(status, error.toString());
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.replaceAll("^/+", "").split("/");
            this.handler = handler;
        }

        boolean matches(Request request) {
            if (!method.equals("*") && !method.equalsIgnoreCase(request.method)) return false;
            String[] actual = request.path.replaceAll("^/+", "").split("/");
            if (actual.length != parts.length) return false;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), actual[i]);
                } else if (!parts[i].equals(actual[i])) {
                    return false;
                }
            }
            request.vars.putAll(vars);
            return true;
        }
    }

    /** The server the current test or start runs; the AppSync stand-in reads its state in-process. */
    public static volatile BackendServer current;

    /** Seed data from seed.json; each area's endpoints take their section from it. */
    public final JSONObject seed;
    /** Every request received, as "METHOD /path", for tests that check what was sent. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** Event-log entries posted to /logEvent/logAppEventV2. */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();

    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public BackendServer() throws Exception {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            seed = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        route("POST", "/logEvent/logAppEventV2", request -> {
            events.add(request.json().length() > 0 ? request.json() : new JSONObject(request.form));
            return Response.ok(new JSONObject().put("success", true));
        });
        CoreEndpoints.register(this);
        MessageEndpoints.register(this);
        BookingEndpoints.register(this);
        LoginEndpoints.register(this);
        RewardsEndpoints.register(this);
    }

    /** Starts a server with fresh state on a free loopback port. */
    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        current = server;
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (current == this) current = null;
    }

    /** Adds an endpoint; pattern segments in braces become path variables. Method "*" takes any. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void serve(HttpExchange exchange) {
        Response response;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery(), request.query);
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            request.body = read(exchange.getRequestBody());
            String type = request.header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(request.body, request.form);
            }
            received.add(request.method + " " + request.path);
            response = Response.error(404, "Not found", request.method + " " + request.path);
            synchronized (this) {
                for (Route route : routes) {
                    if (route.matches(request)) {
                        response = route.handler.handle(request);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            response = Response.error(500, "Server error", String.valueOf(e));
        }
        try {
            byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            if (response.location != null) exchange.getResponseHeaders().set("Location", response.location);
            exchange.sendResponseHeaders(response.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception ignored) {
        } finally {
            exchange.close();
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    private static void parse(String encoded, Map<String, String> into) throws Exception {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /** JSON helpers for the endpoint classes. */
    public static JSONObject obj(Object... keyValues) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }
}
