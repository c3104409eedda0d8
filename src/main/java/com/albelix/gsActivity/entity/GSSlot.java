/*
 * Builds slots from availability JSON; missing keys become defaults (null strings, 0, false,
 * density 0) instead of errors.
 */
package com.albelix.gsActivity.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One bookable time of an activity: its day (yyyyMMdd), start label, the bookable item (court,
 * lane, ...) it belongs to, whether it is free, and how busy that time is (0..1).
 */
public class GSSlot implements Serializable {
    public String id;
    public int date;
    public String label;
    public int bookableItem;
    public boolean available;
    public double density;

    /**
     * A null object gives a null slot.
     */
    public static GSSlot fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        GSSlot slot = new GSSlot();
        slot.id = json.optString("id", null);
        slot.date = json.optInt("date");
        slot.label = json.optString("label", null);
        slot.bookableItem = json.optInt("bookableItem");
        slot.available = json.optBoolean("available");
        slot.density = json.optDouble("density", 0);
        return slot;
    }

    public static List<GSSlot> listFromJson(JSONArray array) {
        List<GSSlot> slots = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // optJSONObject yields null for a non-object element, so the list can hold nulls
            // there. A null array gives an empty list.
            slots.add(fromJson(array.optJSONObject(i)));
        }
        return slots;
    }
}
