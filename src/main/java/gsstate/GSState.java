/*
 * One eager shared instance, so all code that reads or writes GSState.instance.logging sees the
 * same flag.
 */
package gsstate;

/**
 * State of the GS booking flow: logging is set while a booking result is being applied and
 * cleared once the class list has been loaded again.
 */
public class GSState {
    public static final GSState instance = new GSState();

    public boolean logging;
}
