/*
 * Sends a POST that redeems one reward for an account and hands the parsed result to the listener.
 * The constructor sets the method and ids, prepareRequest adds identityId and programId as query
 * params, and getPath carries rewardId and accountId. The whole response object becomes a
 * RedeemResult; errors get the redeem-transaction title and message when they carry none.
 */
package app.rewards.api;

import app.cast.CastUtils;

import app.rewards.model.RedeemResult;

import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.myfitapplib.App;

import network.ApiRequest;

import org.json.JSONObject;

public class RedeemRewardRequest extends ApiRequest {
    public String identityId;
    public String programId;
    public String accountId;
    public String rewardId;
    public RedeemRewardRequest(String accountId, String identityId, String programId,  String rewardId, ResponseListener listener) {
        super(listener);
        this.identityId = identityId;
        this.programId = programId;
        this.accountId = accountId;
        this.rewardId = rewardId;
        // Set here so every instance is a POST without callers having to choose the method.
        method = "POST";
    }
    @Override
    public void prepareRequest()
    {
        addHeader("Content-Type", "application/json");
        addQueryParam("identityId",identityId);
        addQueryParam("programId", programId);


    }

    @Override
    public String getErrorTitle(int errCode)
    {
        return App.instance.getString(R.string.mf_redeem_transaction_error_title);
    }
    @Override
    public String getErrorDescription(int errCode)
    {
        return App.instance.getString(R.string.mf_redeem_transaction_error_message);
    }

    @Override
    public String getPath() {
        StringBuilder sb = CastUtils.newBuilder("rewards/redeem/") ;
        // accountId is written into the path's query string directly, so rewardId "r1" and
        // accountId "a9" give "rewards/redeem/r1?accountId=a9".
        sb.append(rewardId)
                .append("?accountId=")
                .append(accountId);
        return sb.toString();
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject) {
        super.handleSuccessResponse(jsonObject);
        // No fields are checked before building the result, so any success body reaches the
        // listener as a RedeemResult.
        RedeemResult redeemResult = new RedeemResult(jsonObject);
        if(listener != null)
        {
            listener.onSuccessResponse(this,redeemResult);
        }else if (listener != null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
        }

    }
    @Override
    public void handleErrorResponse(MFResponseError mfResponseError) {
        if (listener != null) {
            // Only absent texts are replaced, keeping any description or title the error already
            // has.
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
