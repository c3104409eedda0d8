/*
 * Asks for the account of one club at clubs/{clubId}/account and hands the listener the account id
 * as a string, or turns the reply into error 1004 when no id comes back.
 */
package account;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Looks up the account a club belongs to; the listener gets the account id.
 */
public class AccountIdRequest extends ApiRequest {
    public final int clubId;

    public AccountIdRequest(ResponseListener listener, int clubId) {
        super(listener);
        this.clubId = clubId;
    }

    @Override
    public String getPath() {
        return "clubs/" + clubId + "/account";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data");
        // A missing data object, a missing accountId and an empty one all become "", so this one
        // check covers every case.
        String accountId = data != null ? data.optString("accountId", "") : "";
        if (accountId.isEmpty()) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
        } else if (listener != null) {
            listener.onSuccessResponse(this, accountId);
        }
    }
}
