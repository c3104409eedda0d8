/*
 * Lifecycle contract that pairs a start call with a matching stop.
 */
package app.cast;

public interface Startable {
    void start();

    void stop();
}
