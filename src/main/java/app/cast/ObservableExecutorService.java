package app.cast;

import java.util.concurrent.ExecutorService;

// An executor service whose submitted tasks are futures.ObservableFuture (the ListeningExecutorService role).
public interface ObservableExecutorService extends ExecutorService {
}
