/*
 * A missing programName also stays null, and a missing or non-numeric balance reads as 0, the same
 * as a real zero balance.
 */
package app.rewards.model;

import org.json.JSONObject;

/**
 * A user's point balance in one loyalty program. A missing programId stays null, so
 * LoyaltyBalanceRequest skips the entry.
 */
public class LoyaltyBalance {
    public String programId;
    public String programName;
    public int balance;

    public LoyaltyBalance(JSONObject json) {
        programId = json.optString("programId", null);
        programName = json.optString("programName", null);
        balance = json.optInt("balance");
    }
}
