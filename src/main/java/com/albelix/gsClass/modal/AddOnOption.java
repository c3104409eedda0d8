/*
 * Describes one add-on of an activity with its id, name, unit cost and how many the member picked,
 * and builds a list of them from the API's JSON array.
 */
package com.albelix.gsClass.modal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An extra that can be booked with an activity (e.g. equipment hire), and how many are chosen.
 */
public class AddOnOption implements Serializable {
    public String id;
    public String name;
    public double cost;
    public int selectedCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getCost() {
        return cost;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public static List<AddOnOption> listFromJson(JSONArray array) {
        List<AddOnOption> options = new ArrayList<>();
        // A null array gives an empty list. A missing cost reads as 0, and selectedCount is not in
        // the JSON, so every parsed option starts with none chosen.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            AddOnOption option = new AddOnOption();
            option.id = json.optString("id", null);
            option.name = json.optString("name", null);
            option.cost = json.optDouble("cost", 0);
            options.add(option);
        }
        return options;
    }
}
