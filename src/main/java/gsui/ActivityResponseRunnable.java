/*
 * Does its work only if the details screen still has Book as its pending task when it runs, so a
 * cleared or changed task turns the run into a no-op.
 */
package gsui;

import com.albelix.gsClass.GSActivityScheduleDetails;

/**
 * Continues after the booking hook: runs the details screen's pending booking.
 */
public class ActivityResponseRunnable implements Runnable {
    public final GSActivityScheduleDetails details;

    public ActivityResponseRunnable(GSActivityScheduleDetails details) {
        this.details = details;
    }

    @Override
    public void run() {
        if (details.pendingTask == GSActivityScheduleDetails.PendingTask.Book) {
            details.book();
        }
    }
}
