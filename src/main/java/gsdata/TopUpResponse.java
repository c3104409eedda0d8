/*
 * Builds a TopUpResponse from the GS profile JSON with fromJson, its only builder; userProfile
 * stays null when the JSON has no "userProfile" object. Linked profiles are parsed by
 * GSLinkedProfile.listFromJson, and the nested UserProfile formats its own balance.
 */
package gsdata;

import gsuser.GSLinkedProfile;

import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;

/**
 * The GS user profile answer: the member's cashless balance and linked family profiles.
 */
public class TopUpResponse {

    public static class UserProfile {
        public String id;
        public double totalCashLess;
        /** ISO 4217 code, e.g. "GBP". */
        public String currency;
        public ArrayList<GSLinkedProfile> linkedProfiles = new ArrayList<>();

        /** The balance in its currency, e.g. "£12.50"; throws NullPointerException without a currency. */
        public String getTotalCashLessToDisplay() {
            // The layout and separators follow the device locale while the symbol follows the
            // profile's currency, so 12.5 in "EUR" on a UK locale shows as €12.50; an unknown code
            // makes Currency.getInstance throw IllegalArgumentException.
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(Currency.getInstance(currency));
            return format.format(totalCashLess);
        }
    }

    public UserProfile userProfile;

    public static TopUpResponse fromJson(JSONObject json) {
        TopUpResponse response = new TopUpResponse();
        JSONObject profile = json.optJSONObject("userProfile");
        if (profile != null) {
            response.userProfile = new UserProfile();
            response.userProfile.id = profile.optString("id", null);
            // A missing balance becomes 0, so a profile with a currency shows a zero amount.
            response.userProfile.totalCashLess = profile.optDouble("totalCashLess", 0);
            response.userProfile.currency = profile.optString("currency", null);
            // listFromJson returns an empty list for a missing array, so linkedProfiles is never
            // null after parsing.
            response.userProfile.linkedProfiles = GSLinkedProfile.listFromJson(profile.optJSONArray("linkedProfiles"));
        }
        return response;
    }
}
