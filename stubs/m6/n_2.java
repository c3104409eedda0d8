// Stand-in for Play services' RemoteCall: runs a call on a connected client and completes a task source.
package m6;

public interface n_2 {
    void p(Object client, Object completion);
}
