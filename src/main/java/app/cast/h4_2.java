package app.cast;

import java.util.concurrent.Future;

// A future that forwards every call to the future e.
public final class h4_2 extends ForwardingFuture {
    public final Future e;

    public h4_2(Future delegate) {
        this.e = delegate;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return e.cancel(mayInterruptIfRunning);
    }
}
