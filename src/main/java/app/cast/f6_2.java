package app.cast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// Records the state changes of cast sessions: the events, the session it tracks (d) and the
// tracking tag (e) each started session carries.
public final class f6_2 {
    public final c6.a_2 b;
    public m7_2 d = new m7_2();
    public final String e = UUID.randomUUID().toString();
    public final List<o7_2> events = new ArrayList<>();

    public f6_2(c6.a_2 castContext) {
        this.b = castContext;
    }

    public static void a(f6_2 tracker, o7_2 event) {
        tracker.events.add(event);
    }

    // The tracked session is over: the next one is tracked afresh.
    public void c() {
        this.d = new m7_2();
    }
}
