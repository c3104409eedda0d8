/*
 * Implements Future's read-side methods by casting this to SimpleForwardingFuture and passing each
 * call to that subclass's delegate. Results, status and toString therefore all come from the
 * wrapped future. A subclass other than SimpleForwardingFuture gets ClassCastException from these
 * calls.
 */
package app.cast;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// Every call is forwarded to the future held by the SimpleForwardingFuture subclass.
public abstract class ForwardingFuture implements Future {
    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return ((SimpleForwardingFuture) this).delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        return ((SimpleForwardingFuture) this).delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return ((SimpleForwardingFuture) this).delegate.isDone();
    }

    @Override
    public final String toString() {
        return ((SimpleForwardingFuture) this).delegate.toString();
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout and unit pass through unchanged, so any TimeoutException,
        // InterruptedException or ExecutionException comes from the delegate.
        return ((SimpleForwardingFuture) this).delegate.get(timeout, timeUnit);
    }
}
