// Stand-in for Play services' OnSuccessListener.
package q7;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
