// Stand-in for Play services' OnCompleteListener.
package q7;

public interface OnCompleteListener {
    void onComplete(Task task);
}
