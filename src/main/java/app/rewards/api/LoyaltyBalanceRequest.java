/*
 * Fetches the user's loyalty balances and picks out the one for the requested program. identityId
 * goes in the path, accountId and programId are added as params, and handleSuccessResponse scans
 * the "data" array for an entry whose programId matches. The match, or null when none matches, is
 * delivered as a success; an unreadable array becomes a 1004 error filled with the wallet error
 * texts.
 */
package app.rewards.api;

import app.cast.CastUtils;

import app.rewards.model.LoyaltyBalance;

import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.myfitapplib.App;

import network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyBalanceRequest extends ApiRequest {
    public String identityId;
    public String programId;
    public String accountId;
    public LoyaltyBalanceRequest(String identityId, String programId,  String accountId, ResponseListener listener) {
        super(listener);
        this.identityId = identityId;
        this.programId = programId;
        this.accountId = accountId;
    }
    @Override
    public void prepareRequest()
    {
        addHeader("Content-Type", "application/json");

        addParam("accountId", accountId);
        addParam("programId", programId);
    }

    @Override
    public String getErrorTitle(int errCode)
    {
        return App.instance.getString(R.string.mf_wallet_unknown_error_title);
    }
    @Override
    public String getErrorDescription(int errCode)
    {
        return App.instance.getString(R.string.mf_wallet_unknown_error_description);
    }

    @Override
    public String getPath() {
        StringBuilder sb = CastUtils.newBuilder("user/") ;
        // For identityId "u7" the path becomes "user/u7/loyaltyBalance".
        sb.append(identityId)
                .append("/loyaltyBalance");
        return sb.toString();
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject) {
        super.handleSuccessResponse(jsonObject);
        // Stays null unless an entry matches, and a null balance is still passed to
        // onSuccessResponse.
        LoyaltyBalance balance = null;
        boolean success = false;
        List<LoyaltyBalance> balances = new ArrayList<>();
        try {
            JSONArray dataArray = jsonObject.getJSONArray("data");
            int len = dataArray.length();
            for (int i=0; i<len;i++) {
                JSONObject balanceDict = dataArray.getJSONObject(i);
                try {
                    LoyaltyBalance loyaltyBalance = new LoyaltyBalance(balanceDict);
                    // Every entry is scanned with no break, so when two entries share the program
                    // id the later one wins; an entry whose programId is null throws here and is
                    // skipped by the catch below.
                    if (loyaltyBalance.programId.equals(programId)) {
                        balance = loyaltyBalance;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // Reached once the whole array was read, even if every entry was skipped.
            success = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(success && listener != null)
        {
            listener.onSuccessResponse(this,balance);
        }else if (listener != null) {
            // The shared error object is given status 1004 before being routed through
            // handleErrorResponse, which adds the default texts.
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
        }

    }
    @Override
    public void handleErrorResponse(MFResponseError mfResponseError) {
        if (listener != null) {
            // Missing title and description are filled from the wallet error strings, which don't
            // vary with the status code.
            if (!mfResponseError.hasDescription()) {
                mfResponseError.setDescription(getErrorDescription(mfResponseError.getStatusCode()));
            }
            if (!mfResponseError.hasTitle()) {
                mfResponseError.setTitle(getErrorTitle(mfResponseError.getStatusCode()));
            }
            listener.onErrorResponse(this, mfResponseError);

        }
    }
}
