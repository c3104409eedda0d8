// Stand-in for Play services' base binder proxy.
package z6;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class a_2 implements IInterface {
    public final IBinder i;
    public final String descriptor;

    public a_2(IBinder binder, String descriptor) {
        this.i = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return i;
    }

    // A request parcel that starts with the interface token.
    public Parcel Z() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}
