// Stand-in for Play services' TaskCompletionSource: completes its task.
package q7;

public class TaskCompletionSource {
    public final Task task = new Task();
}
