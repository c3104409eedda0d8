// Stand-in for Play services' connection callbacks of one client inside a composite API client.
package m6;

import android.os.Bundle;

public interface b1_2 {
    // onConnected(hint)
    void c(Bundle bundle);

    // onConnectionFailed(result)
    void m(k6.a_2 result);

    // onConnectionSuspended(cause, flag)
    void n(int cause, boolean flag);
}
