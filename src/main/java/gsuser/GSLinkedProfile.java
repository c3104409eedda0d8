/*
 * Turns the "linkedProfiles" JSON array into GSLinkedProfile objects, filling the id and name
 * fields they inherit from LinkedMemberBooking.
 */
package gsuser;

import com.albelix.gsClass.familyAccess.LinkedMemberBooking;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A linked family profile from the GS user profile ("linkedProfiles": id and name).
 */
public class GSLinkedProfile extends LinkedMemberBooking {

    public static ArrayList<GSLinkedProfile> listFromJson(JSONArray array) {
        ArrayList<GSLinkedProfile> profiles = new ArrayList<>();
        // A null array gives an empty list. Entries keep their array order, and a missing id or
        // name stays null.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            GSLinkedProfile profile = new GSLinkedProfile();
            profile.id = json.optString("id", null);
            profile.name = json.optString("name", null);
            profiles.add(profile);
        }
        return profiles;
    }
}
