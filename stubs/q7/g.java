// Stand-in for Play services' Task: completes once, then tells its listeners (on the caller's thread).
package q7;

import java.util.ArrayList;
import java.util.List;

public class g {
    private boolean complete;
    private final List<c_2> completeListeners = new ArrayList<>();

    // setResult(result)
    public void r(Object result) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        for (c_2 listener : completeListeners) {
            listener.d(this);
        }
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete;
    }

    public g addOnCompleteListener(c_2 listener) {
        if (complete) {
            listener.d(this);
        } else {
            completeListeners.add(listener);
        }
        return this;
    }
}
