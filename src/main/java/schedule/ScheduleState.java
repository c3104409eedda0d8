/*
 * One shared instance holds a single flag that screens set after a change and the class list
 * checks when shown again.
 */
package schedule;

/**
 * State shared by the GS schedule screens: a booking, cancellation or activity load sets
 * needsReload, and the class list reloads when it comes back to the front.
 */
public class ScheduleState {
    public static final ScheduleState instance = new ScheduleState();

    public boolean needsReload;
}
