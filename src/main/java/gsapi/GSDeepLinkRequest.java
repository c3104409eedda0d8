/*
 * Requests /items/{itemId}/link and turns the answer into a DeepLinkInfo.
 */
package gsapi;

import com.albelix.api.BaseApiClient;
import com.albelix.splash.DeepLinkInfo;

import org.json.JSONObject;

/**
 * The shareable link of a schedule item; the listener gets it as a DeepLinkInfo.
 */
public class GSDeepLinkRequest extends GSApiRequest {

    public GSDeepLinkRequest(String itemId, BaseApiClient.ApiCallback listener) {
        // itemId is put into the path as it is: 42 gives /items/42/link, which is also the request
        // tag.
        super("/items/" + itemId + "/link", listener);
    }

    @Override
    public void handleResponse(JSONObject response) {
        DeepLinkInfo info = new DeepLinkInfo();
        // optString with a null fallback leaves a missing key as null instead of an empty string.
        info.appUrl = response.optString("appUrl", null);
        info.deepLinkUrl = response.optString("deepLinkUrl", null);
        responseData = info;
        if (listener != null) {
            listener.onSuccess(this, info);
        }
    }
}
