package app.cast;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// Every call is forwarded to the future held by the h4_2 subclass.
public abstract class ForwardingFuture implements Future {
    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return ((h4_2) this).e.get();
    }

    @Override
    public final boolean isCancelled() {
        return ((h4_2) this).e.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return ((h4_2) this).e.isDone();
    }

    @Override
    public final String toString() {
        return ((h4_2) this).e.toString();
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return ((h4_2) this).e.get(timeout, timeUnit);
    }
}
