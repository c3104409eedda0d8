/*
 * Loads all rewards for a program and marks each with the wallet balance given by the caller.
 * programId is both a param and the path segment, accountId and category "ALL" are params, and
 * handleSuccessResponse builds Reward objects from the "data" array. The list goes to the
 * listener; an unreadable array instead produces a 1004 error with the reward error texts.
 */
package app.rewards.api;

import app.cast.CastUtils;

import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.myfitapplib.App;
import com.albelix.rewards.model.Reward;

import network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardsListRequest extends ApiRequest {
    public String programId;
    public String accountId;
    /**
     * Copied onto every parsed Reward; it comes from the caller, not from this response.
     */
    public int walletBalance;

    public RewardsListRequest(String programId, String accountId, int walletBalance, ApiRequest.ResponseListener listener) {
        super(listener);
        this.programId = programId;
        this.accountId = accountId;
        this.walletBalance = walletBalance;
    }

    @Override
    public void prepareRequest() {
        addHeader("Content-Type", "application/json");

        addParam("accountId", accountId);
        addParam("programId", programId);
        // Always sent as "ALL"; no constructor argument changes it.
        addParam("category", "ALL");

    }

    @Override
    public String getErrorTitle(int errCode) {
        return App.instance.getString(R.string.mf_reward_unknown_error_title);
    }

    @Override
    public String getErrorDescription(int errCode) {
        return App.instance.getString(R.string.mf_reward_unknown_error_description);
    }

    @Override
    public String getPath() {
        StringBuilder sb = CastUtils.newBuilder("rewards/");
        // programId "p1" gives "rewards/p1".
        sb.append(programId);

        return sb.toString();
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject) {
        super.handleSuccessResponse(jsonObject);
        boolean success = false;
        List<Reward> rewards = new ArrayList<>();
        try {
            JSONArray dataArray = jsonObject.getJSONArray("data");
            int len = dataArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject rewardDict = dataArray.getJSONObject(i);
                try {
                    Reward reward = new Reward(rewardDict);
                    // Set before the reward is added, so every listed reward carries the same
                    // balance, for example 250 on each when 250 was passed to the constructor.
                    reward.setWalletBalance(walletBalance);
                    rewards.add(reward);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // Success only means the array was read; entries skipped by the inner catch don't
            // change it.
            success = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (success && listener != null) {
            listener.onSuccessResponse(this, rewards);
        } else if (listener != null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
        }

    }

    @Override
    public void handleErrorResponse(MFResponseError mfResponseError) {
        if (listener != null) {
            // Only missing texts are filled, from strings that ignore the status code.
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
