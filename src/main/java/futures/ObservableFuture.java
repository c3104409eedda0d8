/*
 * Extends the raw Future with one method that pairs a listener with the Executor it is to run on.
 */
package futures;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

// A future that runs listeners when it completes (the ListenableFuture role).
public interface ObservableFuture extends Future {
    void addListener(Runnable listener, Executor executor);
}
