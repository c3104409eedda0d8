// Stand-in for Play services' BaseGmsClient: a client bound to a remote service.
package o6;

import android.os.IInterface;

public abstract class BaseGmsClient {
    public abstract IInterface getService();
}
