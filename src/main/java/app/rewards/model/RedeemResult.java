/*
 * Copies four fields from the answer object; missing ids stay null and missing points or balance
 * read as 0, so a zero cannot be told from an absent value.
 */
package app.rewards.model;

import org.json.JSONObject;

/**
 * The answer to RedeemRewardRequest: the transaction, the points spent and the balance left.
 */
public class RedeemResult {
    public String transactionId;
    public String rewardId;
    public int points;
    public int balance;

    public RedeemResult(JSONObject json) {
        transactionId = json.optString("transactionId", null);
        rewardId = json.optString("rewardId", null);
        points = json.optInt("points");
        balance = json.optInt("balance");
    }
}
