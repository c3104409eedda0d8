/*
 * Same request as GSScheduleListRequest, with only a constructor of its own.
 */
package gsapi;

import com.albelix.api.BaseApiClient;

/**
 * The schedule list as the list screen loads it (see GSScheduleListRequest).
 */
public class GSScheduleListApi extends GSScheduleListRequest {

    public GSScheduleListApi(BaseApiClient.ApiCallback listener) {
        super(listener);
    }
}
