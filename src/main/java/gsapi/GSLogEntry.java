/*
 * Renames the inherited activity-log request calls: putString and putValue both pass straight to
 * addParam, send runs execute, and the constructor hands the callback and log type to the parent
 * unchanged.
 */
package gsapi;

import com.albelix.api.BaseApiClient;
import com.albelix.utils.GSErrorLog;

/**
 * GSActivityLogRequest under the names the top-up screen uses.
 */
public class GSLogEntry extends GSActivityLogRequest {

    public GSLogEntry(BaseApiClient.ApiCallback callback, GSErrorLog.GSActivityLogTypes type) {
        super(callback, type);
    }

    public void putString(String name, String value) {
        addParam(name, value);
    }

    public void putValue(String name, Object value) {
        addParam(name, value);
    }

    public void send() {
        execute();
    }
}
