// Stand-in for Play services' proxy of the client telemetry service.
package q6;

import android.os.IBinder;

public class TelemetryServiceProxy extends z6.BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    public TelemetryServiceProxy(IBinder binder) {
        super(binder, DESCRIPTOR);
    }
}
