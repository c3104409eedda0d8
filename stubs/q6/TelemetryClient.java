// Stand-in for Play services' telemetry client, bound to the telemetry service's binder.
package q6;

import android.os.IBinder;
import android.os.IInterface;

public class TelemetryClient extends o6.BaseGmsClient {
    public final IBinder service;

    public TelemetryClient(IBinder service) {
        this.service = service;
    }

    @Override
    public IInterface getService() {
        return new TelemetryServiceProxy(service);
    }
}
