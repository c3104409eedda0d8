/*
 * Base request for the GS API, which fills in the GS parameters when the request is prepared.
 */
package gsapi;

import com.albelix.api.ApiRequest;
import com.albelix.api.BaseApiClient;

import app.settings.AppSettings;
import gsuser.GSUserSession;

/**
 * A request to the GS booking API: the URL is AppSettings.getGsApi() followed by the path, which
 * is also the request tag. The logged-in GS member's token goes in the query, the provider id
 * (when set) with the parameters. Subclasses parse the answer in handleResponse and hand
 * themselves to the listener; an error goes to the listener's onFailure.
 */
public class GSApiClient extends ApiRequest {
    public String providerId;

    public GSApiClient(String path, BaseApiClient.ApiCallback listener) {
        super(AppSettings.getInstance().getGsApi() + path, listener);
        requestTag = path;
    }

    @Override
    public void prepare() {
        // The base preparation runs first. The provider id is added only when it is set, while the
        // token is always put, even when getToken() returns null.
        super.prepare();
        if (providerId != null) {
            addParameter("providerId", providerId);
        }
        queryParameters.put("token", GSUserSession.getInstance().getToken());
    }
}
