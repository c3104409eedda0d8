// Stand-in for Play services' RemoteCall: runs a call on a connected client and completes a task source.
package m6;

public interface RemoteCall {
    void accept(Object client, Object completion);
}
