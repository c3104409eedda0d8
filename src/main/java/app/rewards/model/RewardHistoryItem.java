/*
 * Copies five fields from one history entry; the date stays the raw string sent, not parsed,
 * missing strings stay null and missing points become 0.
 */
package app.rewards.model;

import org.json.JSONObject;

/**
 * One redeemed reward in a user's history, as RewardHistoryRequest reads it.
 */
public class RewardHistoryItem {
    public String transactionId;
    public String rewardId;
    public String name;
    public int points;
    public String date;

    public RewardHistoryItem(JSONObject json) {
        transactionId = json.optString("transactionId", null);
        rewardId = json.optString("rewardId", null);
        name = json.optString("name", null);
        points = json.optInt("points");
        date = json.optString("date", null);
    }
}
