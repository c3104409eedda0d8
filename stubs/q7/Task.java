// Stand-in for Play services' Task: completes once, then tells its listeners (on the caller's thread).
package q7;

import java.util.ArrayList;
import java.util.List;

public class Task {
    private boolean complete;
    private final List<OnCompleteListener> completeListeners = new ArrayList<>();

    public void setResult(Object result) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        for (OnCompleteListener listener : completeListeners) {
            listener.onComplete(this);
        }
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * True for any completed task, since this stub has no failure or cancellation, unlike Play
     * services.
     */
    public boolean isSuccessful() {
        return complete;
    }

    public Task addOnCompleteListener(OnCompleteListener listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            completeListeners.add(listener);
        }
        return this;
    }
}
