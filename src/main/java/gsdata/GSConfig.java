/*
 * Holds one lazily created, process-wide set of GS feature flags that apply updates from each
 * answer's additionalInfo. The getters read the same public fields, and both flags stay false
 * until some answer sets them.
 */
package gsdata;

import org.json.JSONObject;

/**
 * What the GS API supports, as its list answers report it under "additionalInfo".
 */
public class GSConfig {
    private static GSConfig instance;

    public boolean singleClassApi;
    public boolean partyBooking;

    public static GSConfig getInstance() {
        if (instance == null) {
            instance = new GSConfig();
        }
        return instance;
    }

    /** Takes the flags an answer carries; a missing flag keeps its value. */
    public void apply(JSONObject info) {
        if (info != null) {
            // optBoolean also accepts the strings "true" and "false"; any other value keeps the
            // current flag.
            singleClassApi = info.optBoolean("singleClassApi", singleClassApi);
            partyBooking = info.optBoolean("partyBooking", partyBooking);
        }
    }

    public boolean supportsSingleClassApi() {
        return singleClassApi;
    }

    public boolean isPartyBookingEnabled() {
        return partyBooking;
    }
}
