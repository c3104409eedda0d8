/*
 * Log request whose putIdParam and save only forward to addParam and execute, so it behaves
 * exactly like GSActivityLogRequest.
 */
package gsapi;

import com.albelix.api.BaseApiClient;
import com.albelix.utils.GSErrorLog;

/**
 * GSActivityLogRequest under the names the slot pickers use.
 */
public class GSActivityErrorLog extends GSActivityLogRequest {

    public GSActivityErrorLog(BaseApiClient.ApiCallback callback, GSErrorLog.GSActivityLogTypes type) {
        super(callback, type);
    }

    public void putIdParam(String name, Object id) {
        addParam(name, id);
    }

    public void save() {
        execute();
    }
}
