/*
 * Wraps a Future given at construction; cancel hands its interrupt flag straight to that delegate
 * and returns the delegate's own answer.
 */
package app.cast;

import java.util.concurrent.Future;

// A future that forwards every call to the future delegate.
public final class SimpleForwardingFuture extends ForwardingFuture {
    public final Future delegate;

    public SimpleForwardingFuture(Future delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }
}
