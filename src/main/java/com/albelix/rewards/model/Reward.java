/*
 * Built from one JSON item; walletBalance is not read from it and stays 0 until setWalletBalance
 * is called.
 */
package com.albelix.rewards.model;

import org.json.JSONObject;

/**
 * A reward of a loyalty program, as RewardsListRequest reads it, stamped with the wallet balance
 * the list was asked for.
 */
public class Reward {
    public String id;
    public String name;
    public String description;
    public String category;
    public int points;
    public int walletBalance;

    public Reward(JSONObject json) {
        id = json.optString("id", null);
        name = json.optString("name", null);
        description = json.optString("description", null);
        category = json.optString("category", null);
        // optInt gives 0 when points is missing or not numeric.
        points = json.optInt("points");
    }

    public void setWalletBalance(int walletBalance) {
        this.walletBalance = walletBalance;
    }
}
