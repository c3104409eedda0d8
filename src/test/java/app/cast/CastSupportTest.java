/*
 * Covers support classes of the cast package under Robolectric: an executor whose submissions
 * become listenable futures, a forwarding future, read-only string list iterators, an
 * Unsafe-backed field accessor and compare-and-set, realm and request-logging helpers checked
 * against a local test backend, and a timed reference count.
 */
package app.cast;

import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.PCConversation;

import backend.BackendServer;

import io.realm.Realm;

import lists.StringListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import futures.ObservableFuture;
import network.ApiRequest;
import sun.misc.Unsafe;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CastSupportTest {
    /**
     * This executor only queues tasks, so the test decides when submitted work runs; submit itself
     * comes from CastExecutorService.
     */
    static final class QueueExecutor extends CastExecutorService {
        final List<Runnable> queue = new ArrayList<>();

        public void execute(Runnable task) {
            queue.add(task);
        }

        public void shutdown() {
        }

        public List<Runnable> shutdownNow() {
            return queue;
        }

        public boolean isShutdown() {
            return false;
        }

        public boolean isTerminated() {
            return false;
        }

        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return true;
        }
    }

    /**
     * Fields of several primitive types plus an object, so each typed write can be checked against
     * the other fields.
     */
    static final class Fields {
        double d;
        float f;
        boolean b0;
        boolean b1;
        byte x;
        Object o;
    }

    @Test
    public void executorRunsTasksAsObservableFuturesAndForwardingFutureForwards() throws Exception {
        QueueExecutor executor = new QueueExecutor();
        // Each submit wraps its task in a future that completes only once the queued runnable
        // runs; the Runnable form answers the given "done", and a thrown IOException surfaces as
        // the cause of ExecutionException.
        ObservableFuture answer = (ObservableFuture) executor.submit(() -> 42);
        Future done = executor.submit(() -> { }, "done");
        Future failed = executor.submit((Callable<Object>) () -> {
            throw new IOException("x");
        });
        List<String> heard = new ArrayList<>();
        // The listener fires once, on completion, through the direct executor Runnable::run.
        answer.addListener(() -> heard.add("answer"), Runnable::run);
        assertFalse(answer.isDone());
        executor.queue.forEach(Runnable::run);
        assertEquals(42, answer.get());
        assertEquals("done", done.get());
        assertEquals(Arrays.asList("answer"), heard);
        ExecutionException e = assertThrows(ExecutionException.class, failed::get);
        assertTrue(e.getCause() instanceof IOException);

        // Every call, including toString and cancel, goes to the wrapped future, so cancelling the
        // wrapper cancels the pending FutureTask.
        SimpleForwardingFuture forwarding = new SimpleForwardingFuture(answer);
        assertEquals(42, forwarding.get());
        assertEquals(42, forwarding.get(1, TimeUnit.SECONDS));
        assertEquals(answer.toString(), forwarding.toString());
        FutureTask<String> pending = new FutureTask<>(() -> "x");
        SimpleForwardingFuture cancelled = new SimpleForwardingFuture(pending);
        assertFalse(cancelled.isDone());
        assertTrue(cancelled.cancel(true));
        assertTrue(pending.isCancelled() && cancelled.isCancelled() && cancelled.isDone());
    }

    @Test
    public void stringListIteratorsReadAndRefuseWrites() {
        // Both list types are read-only views over the same backing list: reads and cursor moves
        // work, and every mutator on their iterators throws.
        List<String> backing = Arrays.asList("a", "b", "c");
        for (List<String> view : Arrays.asList(new UnmodifiableStringList(backing), new StringListView(backing))) {
            Iterator<String> it = view.iterator();
            assertEquals("a", it.next());
            assertTrue(it.hasNext());
            assertThrows(UnsupportedOperationException.class, it::remove);
            // Starting at index 1, next returns b and previous returns the same b, moving the
            // cursor back to 1 so previousIndex is 0.
            ListIterator<String> li = view.listIterator(1);
            assertEquals(1, li.nextIndex());
            assertEquals("b", li.next());
            assertEquals("b", li.previous());
            assertEquals(0, li.previousIndex());
            assertTrue(li.hasPrevious());
            assertThrows(UnsupportedOperationException.class, () -> li.set("x"));
            assertThrows(UnsupportedOperationException.class, () -> li.add("x"));
            assertThrows(UnsupportedOperationException.class, li::remove);
            assertEquals(backing, new ArrayList<>(view));
        }
    }

    @Test
    public void unsafeAccessorWritesOnlyItsFieldAndCompareAndSetSwapsOnlyTheExpected() throws Exception {
        // The offsets come from the JVM's own field layout, so the test asks for them rather than
        // assuming numbers.
        Unsafe unsafe = (Unsafe) new UnsafeInstanceFinder().run();
        UnsafeMemoryAccessor memory = new UnsafeMemoryAccessor(unsafe, 0);
        long[] at = new long[6];
        String[] names = {"d", "f", "b0", "b1", "x", "o"};
        for (int i = 0; i < 6; i++) {
            at[i] = unsafe.objectFieldOffset(Fields.class.getDeclaredField(names[i]));
        }
        Fields fields = new Fields();
        fields.x = 5;
        // Typed puts and gets round-trip through the offsets; the boolean write to b1 leaves b0
        // false and x at 5, and the byte write of -7 leaves b1 true.
        memory.putDouble(fields, at[0], 2.5);
        memory.putFloat(fields, at[1], 1.25f);
        assertEquals(2.5, fields.d, 0);
        assertEquals(1.25f, fields.f, 0);
        assertEquals(2.5, memory.getDouble(fields, at[0]), 0);
        assertEquals(1.25f, memory.getFloat(fields, at[1]), 0);
        memory.putBoolean(fields, at[3], true);
        assertTrue(fields.b1 && memory.getBoolean(fields, at[3]));
        assertFalse(fields.b0 || memory.getBoolean(fields, at[2]));
        assertEquals(5, fields.x);
        memory.putByte(fields, at[4], (byte) -7);
        assertEquals(-7, fields.x);
        assertTrue(fields.b1);

        fields.o = "old";
        // compareAndSetObject swaps only when the field holds the very expected reference: a fresh
        // Object fails and leaves "old", while the current value succeeds.
        assertFalse(CastUtils.compareAndSetObject(unsafe, fields, at[5], new Object(), "new"));
        assertEquals("old", fields.o);
        assertTrue(CastUtils.compareAndSetObject(unsafe, fields, at[5], fields.o, "new"));
        assertEquals("new", fields.o);
    }

    @Test
    public void castUtilsChecksTheRealmAndLogsTheRequestOutcome() throws Exception {
        Realm closed = Realm.getDefaultInstance();
        closed.close();
        Realm open = Realm.getDefaultInstance();
        // realmQuery throws IllegalStateException when the first realm is closed, and on an open
        // realm builds a query over the given class, empty here.
        assertThrows(IllegalStateException.class, () -> CastUtils.realmQuery(closed, open, PCConversation.class));
        assertEquals(0, CastUtils.realmQuery(open, open, PCConversation.class).findAll().size());

        BackendServer server = Backend.start(RuntimeEnvironment.getApplication());
        try {
            // A request with a null listener, a token in its query string and a 401 error; the
            // logged record must carry the URL without the query part.
            ApiRequest request = new ApiRequest(null);
            request.requestUrl = server.url() + "/api/profile?token=t";
            request.getError().statusCode = 401;
            request.getError().title = "Denied";
            CastUtils.logEvent(new KinesisEventLog(), request, false);
            CastUtils.logEventWithParams(new KinesisEventLog(), "success", Boolean.TRUE, 200, "httpStatus");
            List<JSONObject> logged = new ArrayList<>();
            // Logging is asynchronous, so the test polls the backend's events until both records
            // with a success field arrive, then sorts false before true because arrival order is
            // not fixed.
            Backend.waitFor(() -> {
                logged.clear();
                new ArrayList<>(server.events).stream().filter(e -> e.has("success")).forEach(logged::add);
                return logged.size() == 2;
            });
            logged.sort((a, b) -> Boolean.compare(a.optBoolean("success"), b.optBoolean("success")));
            JSONObject failure = logged.get(0);
            assertFalse(failure.getBoolean("success"));
            assertEquals(401, failure.getInt("httpStatus"));
            assertEquals("Denied", failure.getJSONObject("error").getString("title"));
            assertEquals(server.url() + "/api/profile", failure.getJSONObject("request").getString("url"));
            JSONObject success = logged.get(1);
            assertTrue(success.getBoolean("success"));
            assertEquals(200, success.getInt("httpStatus"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void timedRefCountStartsWithOneReferenceUnderItsHoldersId() {
        // A new record takes the holder's id, starts with a count of one, and has equal created
        // and updated times.
        TimedRefCount record = new TimedRefCount(new IdHolder(7));
        assertEquals(7, record.id);
        assertEquals(1, record.refCount.get());
        assertEquals(record.createdAt, record.updatedAt);
    }
}
