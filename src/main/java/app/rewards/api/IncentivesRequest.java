/*
 * Fetches incentives for one incentive id and account and turns the response's "data" array into a
 * list of Incentive objects for the listener. The constructor stores the ids, prepareRequest adds
 * the JSON content-type header and accountId, and getPath puts the incentive id in the path. A
 * readable array is delivered as a success. When the array can't be read, the shared error object
 * gets status 1004 and goes through handleErrorResponse, which fills in a default title and
 * description before calling the listener.
 */
package app.rewards.api;

import app.cast.CastUtils;

import app.rewards.model.Incentive;

import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.myfitapplib.App;

import network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncentivesRequest extends ApiRequest {
    public String incentiveId;
    public String accountId;
    public IncentivesRequest(String incentiveId, String accountId, ApiRequest.ResponseListener listener) {
        super(listener);
        this.incentiveId = incentiveId;
        this.accountId = accountId;
    }
    @Override
    public void prepareRequest()
    {
        addHeader("Content-Type", "application/json");

        addParam("accountId", accountId);

    }

    @Override
    public String getErrorTitle(int errCode)
    {
        return App.instance.getString(R.string.mf_incentives_unknown_error_title);
    }
    @Override
    public String getErrorDescription(int errCode)
    {
        return App.instance.getString(R.string.mf_incentives_unknown_error_description);
    }

    @Override
    public String getPath() {
        // The path is the "incentives/" segment followed by incentiveId, so an id of 42 gives
        // "incentives/42".
        StringBuilder sb = CastUtils.newBuilder("incentives/");
        sb.append(incentiveId);

        return sb.toString();
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject)
    {
        super.handleSuccessResponse(jsonObject);
        List<Incentive> incentives = new ArrayList<>();
        boolean success = false;
        try {
            JSONArray dataArray = jsonObject.getJSONArray("data");
            int len = dataArray.length();
            for (int i=0; i<len;i++) {
                JSONObject incentiveDict = dataArray.getJSONObject(i);
                // An entry whose constructor throws NullPointerException is skipped and the rest
                // are kept, so three entries with one bad one give a list of two.
                try {
                    Incentive incentive = new Incentive(incentiveDict);
                    incentives.add(incentive);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            success = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(success && listener != null)
        {
            listener.onSuccessResponse(this,incentives);
        }else if (listener != null) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
        }

    }
    @Override
    public void handleErrorResponse(MFResponseError mfResponseError) {
        if (listener != null) {
            // Default texts are filled in only when absent, so an error that already carries text
            // keeps it; both defaults are the same for every status code.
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
