// Stand-in for Play services' OnSuccessListener.
package q7;

public interface e_2 {
    void i(Object result);
}
