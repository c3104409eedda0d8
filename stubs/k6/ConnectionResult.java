// Stand-in for Play services' ConnectionResult.
package k6;

/**
 * Only a status code; Play services' ConnectionResult also carries a resolution PendingIntent and
 * message.
 */
public class ConnectionResult {
    public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(0);

    public final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }
}
