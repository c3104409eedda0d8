/*
 * Reference count for an id that starts at one, with creation and update times set from the same
 * clock reading.
 */
package app.cast;

import java.util.concurrent.atomic.AtomicInteger;

public final class TimedRefCount {
    public final int id;
    public final long createdAt;
    public long updatedAt;
    public long releasedAt;
    public final AtomicInteger refCount;

    public TimedRefCount(IdHolder holder) {
        this.id = holder.id;
        // One reading makes createdAt equal updatedAt at the start; releasedAt stays 0.
        long currentTimeMillis = System.currentTimeMillis();
        this.createdAt = currentTimeMillis;
        this.updatedAt = currentTimeMillis;
        this.refCount = new AtomicInteger(1);
    }
}
