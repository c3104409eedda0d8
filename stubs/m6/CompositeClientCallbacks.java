// Stand-in for Play services' connection callbacks of one client inside a composite API client.
package m6;

import android.os.Bundle;

public interface CompositeClientCallbacks {
    void onConnected(Bundle bundle);

    void onConnectionFailed(k6.ConnectionResult result);

    void onConnectionSuspended(int cause, boolean flag);
}
