// Stand-in for the listenable future task the Cast library's executor wraps each task in.
package com.google.android.gms.internal.cast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import futures.ObservableFuture;

public class ObservableFutureTask extends FutureTask implements ObservableFuture {
    private final List<Runnable> listeners = new ArrayList<>();

    public ObservableFutureTask(Callable callable) {
        super(callable);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Runnable call = () -> executor.execute(listener);
        synchronized (listeners) {
            if (!isDone()) {
                listeners.add(call);
                return;
            }
        }
        call.run();
    }

    @Override
    protected void done() {
        List<Runnable> pending;
        synchronized (listeners) {
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable call : pending) {
            call.run();
        }
    }
}
