/*
 * Loads the details of one reward in a program and passes the full response, wrapped in a
 * RewardDetailModel, to the listener. identityId, accountId and programId go out as params, while
 * programId and rewardId also form the path. Errors without text get the reward-detail title and
 * description.
 */
package app.rewards.api;

import app.cast.CastUtils;

import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.myfitapplib.App;
import com.albelix.rewards.model.RewardDetailModel;

import network.ApiRequest;

import org.json.JSONObject;

public class RewardDetailRequest extends ApiRequest {
    public String identityId;
    public String programId;
    public String accountId;
    public String rewardId;
    public RewardDetailRequest(String accountId, String identityId, String programId, String rewardId, ResponseListener listener) {
        super(listener);
        this.identityId = identityId;
        this.programId = programId;
        this.accountId = accountId;
        this.rewardId = rewardId;
    }
    @Override
    public void prepareRequest()
    {
        addHeader("Content-Type", "application/json");
        addParam("identityId",identityId);
        addParam("accountId", accountId);
        addParam("programId", programId);

    }

    @Override
    public String getErrorTitle(int errCode)
    {
        return App.instance.getString(R.string.mf_reward_detail_unknown_error_title);
    }
    @Override
    public String getErrorDescription(int errCode)
    {
        return App.instance.getString(R.string.mf_reward_detail_unknown_error_description);
    }

    @Override
    public String getPath() {
        StringBuilder sb = CastUtils.newBuilder("rewards/") ;
        // programId "p1" and rewardId "r9" give "rewards/p1/rewardDetails/r9".
        sb.append(programId)
                .append("/rewardDetails/")
        .append(rewardId);
        return sb.toString();
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject) {
        super.handleSuccessResponse(jsonObject);
        // The model reads from the whole body rather than a "data" array, and nothing in this
        // method turns a malformed body into an error.
        RewardDetailModel result = new RewardDetailModel(jsonObject);
        // With no listener the result is built and then dropped.
        if(listener != null)
        {
            listener.onSuccessResponse(this,result);
        }else if (listener != null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
        }

    }
    @Override
    public void handleErrorResponse(MFResponseError mfResponseError) {
        // Without a listener the error is neither completed nor reported.
        if (listener != null) {
            // Texts are added only when missing; the same two strings serve every status code.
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
