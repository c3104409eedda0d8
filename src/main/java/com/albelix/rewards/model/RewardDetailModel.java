/*
 * Reads every field from one JSON object; redeemable is taken as the server sends it and is not
 * computed from points and walletBalance here.
 */
package com.albelix.rewards.model;

import org.json.JSONObject;

/**
 * One reward's details for one user, as RewardDetailRequest reads the whole answer: the reward,
 * the user's wallet balance and whether that balance covers the reward.
 */
public class RewardDetailModel {
    public String id;
    public String programId;
    public String name;
    public String description;
    public int points;
    public int walletBalance;
    public boolean redeemable;

    public RewardDetailModel(JSONObject json) {
        id = json.optString("id", null);
        programId = json.optString("programId", null);
        name = json.optString("name", null);
        description = json.optString("description", null);
        // Missing numbers become 0 and a missing redeemable becomes false, so an incomplete answer
        // shows as not redeemable.
        points = json.optInt("points");
        walletBalance = json.optInt("walletBalance");
        redeemable = json.optBoolean("redeemable");
    }
}
