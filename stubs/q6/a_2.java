// Stand-in for Play services' proxy of the client telemetry service.
package q6;

import android.os.IBinder;

public class a_2 extends z6.a_2 {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    public a_2(IBinder binder) {
        super(binder, DESCRIPTOR);
    }
}
