/*
 * Part of the backend stand-in (see BackendServer): GS booking API: classes, slots, prices, bookings, balance, top-ups, GS login.
 * Served under /gs (the app's SHARED_PREFERENCE_GS_API points at url() + "/gs"); state starts from the "booking" seed section.
 */
package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.obj;

public class BookingEndpoints {
    final BackendServer server;
    final JSONObject seed;
    /** Logged-in members by token, and each member's cashless balance by member id. */
    final Map<String, JSONObject> sessions = new HashMap<>();
    final Map<String, Double> balances = new HashMap<>();
    /** Stored bookings: {ref, itemId, slotId, memberId, waiting, paid, price}. */
    final List<JSONObject> bookings = new ArrayList<>();
    int nextRef = 9001;

    BookingEndpoints(BackendServer server) {
        this.server = server;
        this.seed = server.seed.optJSONObject("booking");
        JSONArray members = seed.optJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.optJSONObject(i);
            balances.put(m.optString("id"), m.optDouble("cashless"));
        }
    }

    static void register(BackendServer server) throws Exception {
        BookingEndpoints e = new BookingEndpoints(server);
        server.route("POST", "/gs/login", e::login);
        server.route("GET", "/gs/classes", e::classes);
        server.route("GET", "/gs/items/{id}/link", e::link);
        server.route("GET", "/gs/activities/{id}", e::activity);
        server.route("GET", "/gs/activities/{id}/availability", e::availability);
        server.route("GET", "/gs/activities/{id}/price", e::price);
        server.route("POST", "/gs/activities/{id}/bookings", e::bookActivity);
        server.route("POST", "/gs/bookings", e::bookClass);
        server.route("GET", "/gs/bookings", e::bookingList);
        server.route("POST", "/gs/bookings/{ref}/cancel", e::cancel);
        server.route("GET", "/gs/user/profile", e::profile);
        server.route("GET", "/gs/topups", e::topUps);
        server.route("GET", "/gs/pay", e::pay);
    }

    Response login(Request r) throws Exception {
        JSONArray members = seed.optJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.optJSONObject(i);
            if (m.optString("username").equalsIgnoreCase(String.valueOf(r.param("user")))
                    && m.optString("password").equals(r.param("pw"))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, m);
                return Response.ok(obj("id", m.optString("id"), "tokenValue", token,
                        "firstNames", m.optString("firstNames"), "lastName", m.optString("lastName")));
            }
        }
        return Response.error(401, "Login failed", "The username or password is not correct.");
    }

    JSONObject member(Request r) {
        String token = r.param("token");
        return token == null ? null : sessions.get(token);
    }

    static JSONObject find(JSONArray items, String id) {
        for (int i = 0; i < items.length(); i++) {
            if (items.optJSONObject(i).optString("id").equals(id)) return items.optJSONObject(i);
        }
        return null;
    }

    JSONObject booking(String itemId, String slotId, String memberId) {
        for (JSONObject b : bookings) {
            if (b.optString("itemId").equals(itemId) && b.optString("memberId").equals(memberId)
                    && (slotId == null || slotId.equals(b.optString("slotId")))) return b;
        }
        return null;
    }

    int taken(String itemId) {
        int n = 0;
        for (JSONObject b : bookings) if (b.optString("itemId").equals(itemId) && !b.optBoolean("waiting")) n++;
        return n;
    }

    /** A class or activity as the app reads it, with the member's own booking state. */
    JSONObject view(JSONObject c, JSONObject member, JSONObject own) throws Exception {
        double price = c.optDouble("price", 0);
        JSONObject item = obj("id", c.optString("id"), "title", c.optString("title"),
                "site", obj("name", c.optString("site")), "type", obj("id", c.optString("typeId")),
                "price", String.format(Locale.UK, "%.2f", price), "activityGroupID", c.optString("typeId"),
                "reservationId", "R" + c.optString("id"));
        if (c.has("start")) {
            item.put("startTime", c.optString("start"));
            item.put("minutes", c.optInt("minutes"));
            item.put("spacesLeft", Math.max(0, c.optInt("capacity") - c.optInt("taken") - taken(c.optString("id"))));
        }
        if (c.has("bookableItems")) item.put("bookableItems", c.optJSONArray("bookableItems"));
        if (own == null && member != null && !c.has("bookableItems")) {
            own = booking(c.optString("id"), null, member.optString("id"));
        }
        item.put("showBook", own == null || c.has("bookableItems"));
        if (own != null) {
            item.put("bookingRef", own.optString("ref"));
            item.put("onWaitingList", own.optBoolean("waiting"));
            item.put("showPay", !own.optBoolean("paid") && !own.optBoolean("waiting") && price > 0);
            if (own.has("slotId")) item.put("slot", slot(c, own.optString("slotId")));
        }
        return item;
    }

    Response classes(Request r) throws Exception {
        JSONObject member = member(r);
        JSONArray items = new JSONArray();
        for (String kind : new String[]{"classes", "activities"}) {
            JSONArray all = seed.optJSONArray(kind);
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = view(all.optJSONObject(i), member, null);
                if (!"true".equals(r.param("bookedOnly")) || item.has("bookingRef")) items.put(item);
            }
        }
        return Response.ok(obj("items", items, "listMeta", obj("scopeId", r.param("scopeId"), "count", items.length()),
                "additionalInfo", seed.optJSONObject("config")));
    }

    Response link(Request r) throws Exception {
        String kind = find(seed.optJSONArray("classes"), r.param("id")) != null ? "class"
                : find(seed.optJSONArray("activities"), r.param("id")) != null ? "activity" : null;
        if (kind == null) return Response.error(404, "Not found", "No item " + r.param("id"));
        return Response.ok(obj("deepLinkUrl", server.url() + "/link/gs/" + kind + "/" + r.param("id"),
                "appUrl", "gs/" + kind + "/" + r.param("id")));
    }

    Response activity(Request r) throws Exception {
        JSONObject a = find(seed.optJSONArray("activities"), r.param("id"));
        if (a == null) return Response.error(404, "Not found", "No activity " + r.param("id"));
        return Response.ok(obj("item", view(a, member(r), null), "additionalInfo", seed.optJSONObject("config")));
    }

    /** A slot id is activity-yyyyMMdd-hour-item. */
    JSONObject slot(JSONObject a, String id) throws Exception {
        String[] p = id.split("-");
        int hour = Integer.parseInt(p[2]);
        int item = Integer.parseInt(p[3]);
        int items = a.optJSONArray("bookableItems").length();
        int takenAtHour = 0;
        boolean taken = false;
        for (JSONObject b : bookings) {
            String s = b.optString("slotId");
            if (s.startsWith(p[0] + "-" + p[1] + "-" + p[2] + "-")) takenAtHour++;
            if (s.equals(id)) taken = true;
        }
        return obj("id", id, "date", Integer.parseInt(p[1]), "label", String.format(Locale.UK, "%02d:00", hour),
                "bookableItem", item, "available", !taken, "density", takenAtHour / (double) items);
    }

    JSONObject day(JSONObject a, int date) throws Exception {
        JSONArray slots = new JSONArray();
        for (int h = a.optInt("opens"); h < a.optInt("closes"); h++) {
            for (int i = 0; i < a.optJSONArray("bookableItems").length(); i++) {
                slots.put(slot(a, a.optString("id") + "-" + date + "-" + h + "-" + i));
            }
        }
        return obj("date", date, "slots", slots, "hasDensity", a.optBoolean("density"));
    }

    Response availability(Request r) throws Exception {
        JSONObject a = find(seed.optJSONArray("activities"), r.param("id"));
        if (a == null) return Response.error(404, "Not found", "No activity " + r.param("id"));
        if (r.param("day") != null) {
            return Response.ok(obj("daySlots", day(a, Integer.parseInt(r.param("day")))));
        }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        String start = r.param("start");
        cal.clear();
        cal.set(Integer.parseInt(start.substring(0, 4)), Integer.parseInt(start.substring(4, 6)) - 1,
                Integer.parseInt(start.substring(6, 8)));
        JSONArray days = new JSONArray();
        int count = r.param("days") == null ? 7 : Integer.parseInt(r.param("days"));
        for (int d = 0; d < count; d++) {
            int date = cal.get(java.util.Calendar.YEAR) * 10000 + (cal.get(java.util.Calendar.MONTH) + 1) * 100
                    + cal.get(java.util.Calendar.DAY_OF_MONTH);
            days.put(day(a, date));
            cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return Response.ok(obj("multiDaySlots", obj("days", days, "hasDensity", a.optBoolean("density"),
                "expanded", a.optBoolean("expanded"))));
    }

    Response price(Request r) throws Exception {
        JSONObject a = find(seed.optJSONArray("activities"), r.param("id"));
        if (a == null) return Response.error(404, "Not found", "No activity " + r.param("id"));
        if (r.param("slotId") != null && !slot(a, r.param("slotId")).optBoolean("available")) {
            return Response.error(409, "Slot taken", "This slot is no longer available.");
        }
        JSONObject member = member(r);
        double price = a.optDouble("price");
        boolean cashless = member != null && balances.get(member.optString("id")) >= price;
        return Response.ok(obj("price", String.format(Locale.UK, "%.2f", price),
                "payOption", cashless ? "cashless" : "card", "addonOptions", a.optJSONArray("addons")));
    }

    /** Pays from the cashless balance when it covers the price; else the booking waits for payment. */
    boolean payFromBalance(JSONObject booking, double price) throws Exception {
        String id = booking.optString("memberId");
        Double balance = balances.get(id);
        boolean paid = price <= 0 || (balance != null && balance >= price);
        if (paid && price > 0) balances.put(id, balance - price);
        booking.put("paid", paid);
        booking.put("price", price);
        return paid;
    }

    Response bookClass(Request r) throws Exception {
        JSONObject member = member(r);
        if (member == null) return Response.error(401, "Not logged in", "Please log in to book.");
        JSONObject c = find(seed.optJSONArray("classes"), r.param("classId"));
        if (c == null) return Response.error(404, "Not found", "No class " + r.param("classId"));
        String memberId = r.param("memberId") != null ? r.param("memberId") : member.optString("id");
        if (booking(c.optString("id"), null, memberId) != null) {
            return Response.error(409, "Already booked", "This class is already booked.");
        }
        boolean full = c.optInt("taken") + taken(c.optString("id")) >= c.optInt("capacity");
        JSONObject b = obj("ref", String.valueOf(nextRef++), "itemId", c.optString("id"), "memberId", memberId,
                "waiting", full);
        boolean paid = full || payFromBalance(b, c.optDouble("price", 0));
        bookings.add(b);
        return Response.ok(obj("bookingRef", b.optString("ref"),
                "status", full ? "BookedOnWaitingList" : "Booked", "followUpRequired", !paid));
    }

    Response bookActivity(Request r) throws Exception {
        JSONObject member = member(r);
        if (member == null) return Response.error(401, "Not logged in", "Please log in to book.");
        JSONObject a = find(seed.optJSONArray("activities"), r.param("id"));
        String slotId = r.param("slotId");
        if (a == null || slotId == null || !slotId.startsWith(a.optString("id") + "-")) {
            return Response.error(404, "Not found", "No slot " + slotId);
        }
        if (!slot(a, slotId).optBoolean("available")) {
            return Response.error(409, "Slot taken", "This slot is no longer available.");
        }
        JSONObject b = obj("ref", String.valueOf(nextRef++), "itemId", a.optString("id"), "slotId", slotId,
                "memberId", member.optString("id"), "waiting", false);
        boolean paid = payFromBalance(b, a.optDouble("price", 0));
        bookings.add(b);
        return Response.ok(obj("bookingRef", b.optString("ref"), "redirectRequired", !paid));
    }

    Response bookingList(Request r) throws Exception {
        JSONObject member = member(r);
        if (member == null) return Response.error(401, "Not logged in", "Please log in.");
        JSONArray items = new JSONArray();
        for (JSONObject b : bookings) {
            if (!b.optString("memberId").equals(member.optString("id"))) continue;
            JSONObject c = find(seed.optJSONArray("classes"), b.optString("itemId"));
            if (c == null) c = find(seed.optJSONArray("activities"), b.optString("itemId"));
            items.put(view(c, member, b));
        }
        return Response.ok(obj("items", items));
    }

    Response cancel(Request r) throws Exception {
        JSONObject member = member(r);
        if (member == null) return Response.error(401, "Not logged in", "Please log in.");
        for (JSONObject b : bookings) {
            if (b.optString("ref").equals(r.param("ref")) && b.optString("memberId").equals(member.optString("id"))) {
                bookings.remove(b);
                if (b.optBoolean("paid") && b.optDouble("price", 0) > 0) {
                    balances.put(b.optString("memberId"), balances.get(b.optString("memberId")) + b.optDouble("price"));
                }
                return Response.ok(obj("success", true, "bookingRef", b.optString("ref")));
            }
        }
        return Response.error(404, "Not found", "No booking " + r.param("ref"));
    }

    Response profile(Request r) throws Exception {
        JSONObject member = member(r);
        if (member == null) return Response.error(401, "Not logged in", "Please log in.");
        return Response.ok(obj("userProfile", obj("id", member.optString("id"),
                "firstNames", member.optString("firstNames"), "lastName", member.optString("lastName"),
                "totalCashLess", balances.get(member.optString("id")), "currency", seed.optString("currency"),
                "linkedProfiles", member.optJSONArray("linkedProfiles"))));
    }

    Response topUps(Request r) throws Exception {
        if (!seed.optString("providerId").equals(r.param("providerId"))) {
            return Response.error(404, "Not found", "No provider " + r.param("providerId"));
        }
        return Response.ok(obj("topUps", seed.optJSONArray("topUps")));
    }

    /**
     * The payment page: credits a top-up or settles a booking for the member whose token it carries,
     * then ends on the app's returnUrl with status, title and message as query values.
     */
    Response pay(Request r) throws Exception {
        JSONObject member = member(r);
        if (member == null) return back(r, "FAILED", "Not logged in", "Please log in.");
        String id = member.optString("id");
        JSONObject topUp = r.param("topUpId") == null ? null : find(seed.optJSONArray("topUps"), r.param("topUpId"));
        if (r.param("topUpId") != null && topUp == null) return back(r, "FAILED", "Not found", "No top-up " + r.param("topUpId"));
        if (topUp != null) balances.put(id, balances.get(id) + topUp.optDouble("amount"));
        for (JSONObject b : bookings) {
            if (b.optString("ref").equals(r.param("bookingRef")) && b.optString("memberId").equals(id)) b.put("paid", true);
        }
        return back(r, "SUCCESS", null, String.format(Locale.UK, "Your balance is now %.2f.", balances.get(id)));
    }

    static Response back(Request r, String status, String title, String message) throws Exception {
        String query = "?status=" + status + (title == null ? "" : "&title=" + encode(title)) + "&message=" + encode(message);
        return Response.redirect(r.param("returnUrl") + query);
    }

    static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }
}
