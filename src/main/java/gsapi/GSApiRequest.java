/*
 * Adds a scopeId parameter to the GS request when one is set.
 */
package gsapi;

import com.albelix.api.BaseApiClient;

/**
 * A GS request within a module's scope (scopeId, e.g. the module's param1 or provider id).
 */
public class GSApiRequest extends GSApiClient {
    public String scopeId;

    public GSApiRequest(String path, BaseApiClient.ApiCallback listener) {
        super(path, listener);
    }

    @Override
    public void prepare() {
        // Runs after GSApiClient.prepare, so scopeId comes after the provider id and the token.
        super.prepare();
        if (scopeId != null) {
            addParameter("scopeId", scopeId);
        }
    }
}
