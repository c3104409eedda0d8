// Stand-in for Play services' TaskCompletionSource: a is the task it completes.
package q7;

public class h_2 {
    public final g a = new g();
}
