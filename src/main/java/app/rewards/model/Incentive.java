/*
 * Reads the fields straight from one JSON object: absent string keys become null rather than "",
 * and absent or non-numeric points become 0.
 */
package app.rewards.model;

import org.json.JSONObject;

/**
 * One way to earn points in a loyalty program, as IncentivesRequest reads it from the answer's
 * "data" array.
 */
public class Incentive {
    public String id;
    public String incentiveId;
    public String name;
    public String description;
    public int points;

    public Incentive(JSONObject json) {
        id = json.optString("id", null);
        incentiveId = json.optString("incentiveId", null);
        name = json.optString("name", null);
        description = json.optString("description", null);
        points = json.optInt("points");
    }
}
