/*
 * Fetches the user's reward history for a program over a time window and delivers it as a list of
 * RewardHistoryItem objects. identityId forms the path; accountId, programId and the window bounds
 * are params, with the upper bound taken from the clock when prepareRequest runs. Parsing keeps
 * each readable entry of "data"; if the array itself can't be read, status 1004 is set and the
 * error goes out with the reward-history texts.
 */
package app.rewards.api;

import app.cast.CastUtils;

import app.rewards.model.RewardHistoryItem;

import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.myfitapplib.App;

import de.DateParser;

import network.ApiRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardHistoryRequest extends ApiRequest {
    public String identityId;
    public String programId;
    public String accountId;
    public RewardHistoryRequest(String identityId, String programId,  String accountId, ResponseListener listener) {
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
        // The window runs from this fixed ISO-8601 start to the time of the call.
        addParam("dateFrom", "2020-03-01T08:34:38.503Z");
        // DateParser formats the current time, so preparing the same request twice gives two
        // different end bounds.
        addParam("dateTo", DateParser.format(new Date()));
    }

    @Override
    public String getErrorTitle(int errCode)
    {
        return App.instance.getString(R.string.mf_reward_history_unknown_error_title);
    }
    @Override
    public String getErrorDescription(int errCode)
    {
        return App.instance.getString(R.string.mf_reward_history_unknown_error_description);
    }

    @Override
    public String getPath() {
        StringBuilder sb = CastUtils.newBuilder("user/") ;
        // identityId "u7" gives "user/u7/rewardHistory".
        sb.append(identityId)
                .append("/rewardHistory");
        return sb.toString();
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject) {
        super.handleSuccessResponse(jsonObject);
        boolean success = false;
        List<RewardHistoryItem> items = new ArrayList<>();
        try {
            JSONArray dataArray = jsonObject.getJSONArray("data");
            int len = dataArray.length();
            for (int i=0; i<len;i++) {
                JSONObject itemDict = dataArray.getJSONObject(i);
                try {
                    // An entry that throws NullPointerException is dropped, and an empty "data"
                    // array yields an empty list delivered as a success.
                    items.add(new RewardHistoryItem(itemDict));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            success = true;
        } catch (JSONException e) {
            // Any JSONException, from a missing array or a non-object element, discards all
            // entries gathered so far.
            e.printStackTrace();
        }
        if(success && listener != null)
        {
            listener.onSuccessResponse(this,items);
        }else if (listener != null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
        }

    }
    @Override
    public void handleErrorResponse(MFResponseError mfResponseError) {
        if (listener != null) {
            // Defaults fill only the missing title or description before the listener sees the
            // error.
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
