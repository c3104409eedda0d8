/*
 * Executor base that wraps every task in the Cast library's ObservableFutureTask, so each
 * submitted job returns an observable future. AbstractExecutorService.submit builds its task
 * through newTaskFor, so the submit overrides only seal those methods and keep the wrapping.
 */
package app.cast;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;

public abstract class CastExecutorService extends AbstractExecutorService implements ObservableExecutorService {
    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object result) {
        // The Runnable is adapted to a Callable that returns the given result, so both paths build
        // the same task type.
        return new com.google.android.gms.internal.cast.ObservableFutureTask(Executors.callable(runnable, result));
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        return new com.google.android.gms.internal.cast.ObservableFutureTask(callable);
    }

    @Override
    public final Future submit(Runnable runnable) {
        return super.submit(runnable);
    }

    @Override
    public final Future submit(Runnable runnable, Object result) {
        return super.submit(runnable, result);
    }

    @Override
    public final Future submit(Callable callable) {
        return super.submit(callable);
    }
}
