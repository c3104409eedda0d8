// Stand-in for Play services' Task: completes once, then tells its listeners (on the caller's thread).
package q7;

import java.util.ArrayList;
import java.util.List;

public class g {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<c_2> completeListeners = new ArrayList<>();
    private final List<e_2> successListeners = new ArrayList<>();

    // setResult(result)
    public void r(Object result) {
        this.result = result;
        finish();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    private void finish() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        if (exception == null) {
            for (e_2 listener : successListeners) {
                listener.i(result);
            }
        }
        for (c_2 listener : completeListeners) {
            listener.d(this);
        }
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Object getResult() {
        return result;
    }

    public g addOnCompleteListener(c_2 listener) {
        if (complete) {
            listener.d(this);
        } else {
            completeListeners.add(listener);
        }
        return this;
    }

    public g addOnSuccessListener(e_2 listener) {
        if (isSuccessful()) {
            listener.i(result);
        } else if (!complete) {
            successListeners.add(listener);
        }
        return this;
    }
}
