/*
 * Server log request that carries its activity type; callers add further parameters and then
 * execute it.
 */
package gsapi;

import com.albelix.api.BaseApiClient;
import com.albelix.utils.GSErrorLog;
import com.albelix.utils.ServerLogRequest;

/**
 * A GS activity log entry (the outcome of a list, booking, price, ... request) posted to the
 * server log with its type as "gsLogType".
 */
public class GSActivityLogRequest extends ServerLogRequest {

    public GSActivityLogRequest(BaseApiClient.ApiCallback callback, GSErrorLog.GSActivityLogTypes type) {
        super(callback);
        // Set to 1, the same value that GSLoginRequest uses.
        requestMethod = 1;
        addParam("gsLogType", type.getValue());
    }
}
