// Stand-in for Play services' OnCompleteListener.
package q7;

public interface c_2 {
    void d(g task);
}
