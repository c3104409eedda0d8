/*
 * Part of the backend stand-in (see BackendServer): rewards API: incentives, balances, rewards, history, redeem.
 * State (programs, rewards, incentives, a wallet balance per identity and program, redeemed rewards)
 * comes from the "rewards" section of seed.json; redeeming spends from the wallet and adds to the history.
 * The history lists only items dated within the dateFrom/dateTo window the app sends.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

public class RewardsEndpoints {
    final JSONArray programs;
    final JSONArray rewards;
    final JSONArray incentives;
    final JSONArray history;
    /** Balance by identityId + "/" + programId. */
    final Map<String, Integer> wallets = new HashMap<>();
    int transactions;

    RewardsEndpoints(JSONObject seed) throws Exception {
        programs = seed.getJSONArray("programs");
        rewards = seed.getJSONArray("rewards");
        incentives = seed.getJSONArray("incentives");
        history = seed.getJSONArray("history");
        JSONArray seedWallets = seed.getJSONArray("wallets");
        for (int i = 0; i < seedWallets.length(); i++) {
            JSONObject w = seedWallets.getJSONObject(i);
            wallets.put(w.getString("identityId") + "/" + w.getString("programId"), w.getInt("balance"));
        }
    }

    static void register(BackendServer server) throws Exception {
        RewardsEndpoints state = new RewardsEndpoints(server.seed.getJSONObject("rewards"));

        server.route("GET", "/api/incentives/{incentiveId}", request -> BackendServer.Response.ok(
                BackendServer.obj("data", state.filter(state.incentives, "incentiveId", request.param("incentiveId")))));

        server.route("GET", "/api/user/{identityId}/loyaltyBalance", request -> {
            JSONArray data = new JSONArray();
            for (int i = 0; i < state.programs.length(); i++) {
                JSONObject program = state.programs.getJSONObject(i);
                String programId = program.getString("programId");
                data.put(BackendServer.obj("programId", programId, "programName", program.optString("name"),
                        "balance", state.balance(request.param("identityId"), programId)));
            }
            return BackendServer.Response.ok(BackendServer.obj("data", data));
        });

        server.route("GET", "/api/rewards/{programId}", request -> {
            String programId = request.param("programId");
            if (state.filter(state.programs, "programId", programId).length() == 0) {
                return BackendServer.Response.error(404, "Unknown program", "No loyalty program " + programId);
            }
            JSONArray data = state.filter(state.rewards, "programId", programId);
            String category = request.param("category");
            if (category != null && !category.equals("ALL")) {
                data = state.filter(data, "category", category);
            }
            return BackendServer.Response.ok(BackendServer.obj("data", data));
        });

        server.route("GET", "/api/rewards/{programId}/rewardDetails/{rewardId}", request -> {
            String programId = request.param("programId");
            JSONObject reward = state.reward(programId, request.param("rewardId"));
            if (reward == null) {
                return BackendServer.Response.error(404, "Unknown reward", "No reward " + request.param("rewardId"));
            }
            int balance = state.balance(request.param("identityId"), programId);
            JSONObject detail = new JSONObject(reward.toString());
            detail.put("walletBalance", balance);
            detail.put("redeemable", balance >= reward.getInt("points"));
            return BackendServer.Response.ok(detail);
        });

        server.route("GET", "/api/user/{identityId}/rewardHistory", request -> {
            JSONArray data = state.filter(state.history, "identityId", request.param("identityId"));
            String programId = request.param("programId");
            if (programId != null) {
                data = state.filter(data, "programId", programId);
            }
            String from = request.param("dateFrom");
            String to = request.param("dateTo");
            JSONArray inWindow = new JSONArray();
            for (int i = 0; i < data.length(); i++) {
                Instant date = Instant.parse(data.getJSONObject(i).getString("date"));
                if ((from == null || !date.isBefore(Instant.parse(from))) && (to == null || !date.isAfter(Instant.parse(to)))) {
                    inWindow.put(data.getJSONObject(i));
                }
            }
            return BackendServer.Response.ok(BackendServer.obj("data", inWindow));
        });

        server.route("POST", "/api/rewards/redeem/{rewardId}", request -> {
            String identityId = request.param("identityId");
            String programId = request.param("programId");
            JSONObject reward = state.reward(programId, request.param("rewardId"));
            if (reward == null) {
                return BackendServer.Response.error(404, "Unknown reward", "No reward " + request.param("rewardId"));
            }
            if (identityId == null) {
                return BackendServer.Response.error(400, "Not signed in", "No identity to redeem for");
            }
            int points = reward.getInt("points");
            int balance = state.balance(identityId, programId);
            if (balance < points) {
                return BackendServer.Response.error(400, "Not enough points",
                        "This reward needs " + points + " points; your balance is " + balance + ".");
            }
            balance -= points;
            state.wallets.put(identityId + "/" + programId, balance);
            String transactionId = "tx" + (++state.transactions);
            state.history.put(BackendServer.obj("transactionId", transactionId, "identityId", identityId,
                    "programId", programId, "rewardId", reward.getString("id"), "name", reward.optString("name"),
                    "points", points, "date", Instant.now().toString()));
            return BackendServer.Response.ok(BackendServer.obj("transactionId", transactionId,
                    "rewardId", reward.getString("id"), "points", points, "balance", balance));
        });
    }

    int balance(String identityId, String programId) {
        Integer balance = wallets.get(identityId + "/" + programId);
        return balance == null ? 0 : balance;
    }

    JSONObject reward(String programId, String rewardId) throws Exception {
        JSONArray found = filter(filter(rewards, "programId", programId), "id", rewardId);
        return found.length() == 0 ? null : found.getJSONObject(0);
    }

    /** The items whose key holds value (compared as text). */
    JSONArray filter(JSONArray items, String key, String value) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.has(key) && item.get(key).toString().equals(value)) {
                out.put(item);
            }
        }
        return out;
    }
}
