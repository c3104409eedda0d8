/*
 * Fetches the free and taken slots of one activity and turns the JSON answer into DaySlots and
 * MultiDaySlots. It then hands itself to the listener as both client and data. handleResponse
 * fills daySlots only when the answer has a "daySlots" object, and multiDaySlots only when it has
 * "multiDaySlots". A field whose object is absent keeps its earlier value, which is null on a
 * fresh request.
 */
package availability;

import com.albelix.api.BaseApiClient;
import com.albelix.gsActivity.entity.GSSlot;

import gsapi.GSApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The free and taken slots of an activity: one day (parameter "day", yyyyMMdd; dayIndex is the
 * picker's index of that day) or several days (parameters "start" and "days").
 */
public class AvailabilityResponse extends GSApiRequest {

    public static class DaySlots {
        public List<GSSlot> slots = new ArrayList<>();
        /** yyyyMMdd */
        public int date;
        public boolean hasDensity;

        /**
         * Missing keys fall back to the opt defaults: date becomes 0 and hasDensity becomes false.
         */
        static DaySlots fromJson(JSONObject json) {
            DaySlots day = new DaySlots();
            day.slots = GSSlot.listFromJson(json.optJSONArray("slots"));
            day.date = json.optInt("date");
            day.hasDensity = json.optBoolean("hasDensity");
            return day;
        }
    }

    public static class MultiDaySlots {
        public List<DaySlots> days = new ArrayList<>();
        public boolean hasDensity;
        /** Show every slot, taken ones too. */
        public boolean expanded;
    }

    public DaySlots daySlots;
    public int dayIndex;
    public MultiDaySlots multiDaySlots;

    public AvailabilityResponse(String activityId, BaseApiClient.ApiCallback listener) {
        super("/activities/" + activityId + "/availability", listener);
    }

    @Override
    public void handleResponse(JSONObject response) {
        responseData = response;
        JSONObject day = response.optJSONObject("daySlots");
        if (day != null) {
            daySlots = DaySlots.fromJson(day);
        }
        JSONObject multi = response.optJSONObject("multiDaySlots");
        if (multi != null) {
            multiDaySlots = new MultiDaySlots();
            JSONArray days = multi.optJSONArray("days");
            // A missing "days" array leaves the list empty rather than null.
            for (int i = 0; days != null && i < days.length(); i++) {
                multiDaySlots.days.add(DaySlots.fromJson(days.optJSONObject(i)));
            }
            multiDaySlots.hasDensity = multi.optBoolean("hasDensity");
            multiDaySlots.expanded = multi.optBoolean("expanded");
        }
        if (listener != null) {
            // The listener reads the parsed fields off the request itself, since data is this same
            // object.
            listener.onSuccess(this, this);
        }
    }
}
