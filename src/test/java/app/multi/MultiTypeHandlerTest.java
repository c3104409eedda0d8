package app.multi;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import app.cast.SessionStateTracker;
import app.cast.ApplicationAnalytics;
import app.cast.ApplicationAnalyticsSession;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import n.ModulusPoly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static int[] maxiCodeword(int data, int ec, int seed) {
        int[] word = new int[data + ec];
        for (int i = 0; i < data; i++) {
            word[i] = (i * 7 + seed) % 64;
        }
        new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64).encode(word, ec);
        return word;
    }

    @Test
    public void maxiCodeCorrectionFixesRealReedSolomonCodewordsAndRefusesTooManyErrors() throws Exception {
        MultiTypeHandler maxiCode = new MultiTypeHandler(16);
        int[] word = maxiCodeword(10, 10, 3);
        byte[] sent = new byte[20];
        for (int i = 0; i < 20; i++) {
            sent[i] = (byte) word[i];
        }
        byte[] received = sent.clone();
        received[0] ^= 0x15;
        received[4] ^= 0x3f;
        received[9] ^= 1;
        received[15] ^= 7;
        maxiCode.correctBytes(received, 0, 10, 10, 0);
        assertArrayEquals(Arrays.copyOf(sent, 10), Arrays.copyOf(received, 10));
        assertEquals(sent[15] ^ 7, received[15]);

        int[] symbols = word.clone();
        symbols[17] ^= 9;
        ((MultiTypeHandler) maxiCode.target).correctErrors(symbols, 10);
        assertArrayEquals(word, symbols);

        int[] even = maxiCodeword(4, 4, 1);
        int[] odd = maxiCodeword(4, 4, 30);
        byte[] interleaved = new byte[18];
        for (int i = 0; i < 16; i++) {
            interleaved[i + 2] = (byte) (i % 2 == 0 ? even[i / 2] : odd[i / 2]);
        }
        byte[] clean = interleaved.clone();
        interleaved[4] ^= 5;
        interleaved[7] ^= 6;
        maxiCode.correctBytes(interleaved, 2, 8, 8, 1);
        assertEquals(clean[4], interleaved[4]);
        assertNotEquals(clean[7], interleaved[7]);
        maxiCode.correctBytes(interleaved, 2, 8, 8, 2);
        assertArrayEquals(clean, interleaved);

        for (int i = 0; i < 8; i++) {
            received[i] ^= 0x2a;
        }
        assertThrows(ChecksumException.class, () -> maxiCode.correctBytes(received, 0, 10, 10, 0));
    }

    private static int exp(int i) {
        return BigInteger.valueOf(3).modPow(BigInteger.valueOf(i), BigInteger.valueOf(929)).intValue();
    }

    // The steps of zxing's PDF417 ErrorCorrection.decode around the handler's helpers.
    private static int decodePdf417(MultiTypeHandler pdf, int[] received, int ecCount) throws ChecksumException {
        oa.ModulusGF field = oa.ModulusGF.PDF417_GF;
        ModulusPoly poly = new ModulusPoly(field, received);
        int[] syndrome = new int[ecCount];
        for (int i = ecCount; i > 0; i--) {
            syndrome[ecCount - i] = poly.evaluateAt(exp(i));
        }
        ModulusPoly[] sigmaOmega = pdf.solveErrorPolynomialsChecksum(field.buildMonomial(ecCount, 1), new ModulusPoly(field, syndrome), ecCount);
        int[] positions = pdf.findErrorPositions(sigmaOmega[0]);
        int[] values = pdf.computeErrorValues(sigmaOmega[1], sigmaOmega[0], positions);
        for (int i = 0; i < positions.length; i++) {
            int log = 0;
            while (exp(log) != positions[i]) {
                log++;
            }
            int at = received.length - 1 - log;
            received[at] = field.subtract(received[at], values[i]);
        }
        return positions.length;
    }

    @Test
    public void pdf417HelpersLocateAndFixDamagedCodewordsOfRealZxingErrorCorrection() throws Exception {
        Method generate = Class.forName("com.google.zxing.pdf417.encoder.PDF417ErrorCorrection")
                .getDeclaredMethod("generateErrorCorrection", CharSequence.class, int.class);
        generate.setAccessible(true);
        String data = "\u0006\u0384\u0010\u01c8\u0033\u0002";
        int[] sent = (data + generate.invoke(null, data, 2)).chars().toArray();
        MultiTypeHandler pdf = new MultiTypeHandler(17);
        int[] received = sent.clone();
        received[1] = 7;
        received[6] = 900;
        received[10] = 0;
        assertEquals(3, decodePdf417(pdf, received, 8));
        assertArrayEquals(sent, received);

        int[] tooMany = sent.clone();
        for (int i = 0; i < 7; i++) {
            tooMany[i] = (tooMany[i] + 100) % 929;
        }
        assertThrows(ChecksumException.class, () -> decodePdf417(pdf, tooMany, 8));
    }

    @Test
    public void floatKeyCacheAnswersNaNForWhatItLacksAndSetViewIsLiveAndReadOnly() {
        MultiTypeHandler cache = new MultiTypeHandler(1);
        HashMap<String, float[]> byName = new HashMap<>();
        byName.put("alpha", new float[]{0.5f});
        byName.put("gone", null);
        ((HashMap) cache.target).put("view", byName);
        assertEquals(0.5f, cache.getFloatValue("view", "alpha", 0), 0);
        for (float missing : new float[]{cache.getFloatValue("view", "alpha", 1), cache.getFloatValue("other", "alpha", 0),
                cache.getFloatValue("view", "beta", 0), cache.getFloatValue("view", "gone", 0)}) {
            assertTrue(Float.isNaN(missing));
        }

        MultiTypeHandler set = new MultiTypeHandler(0);
        Set view = set.getUnmodifiableSet();
        ((Set) set.target).add("a");
        assertTrue(view.contains("a"));
        assertThrows(UnsupportedOperationException.class, () -> view.add("b"));
    }

    @Test
    public void analyticsAndStateTrackerFollowTheSessionsTheManagerReports() {
        c6.CastContext cast = c6.CastContext.getSharedInstance(context);
        SharedPreferences prefs = context.getSharedPreferences("cast_analytics", Context.MODE_PRIVATE);
        List<Integer> types = new ArrayList<>();
        ApplicationAnalytics analytics = new ApplicationAnalytics((event, type) -> types.add(type), new a7.AnalyticsSessionOwner(), prefs);
        SessionStateTracker tracker = new SessionStateTracker(cast);
        MultiTypeHandler trackerListener = new MultiTypeHandler(tracker, 0);
        cast.getSessionManager().addSessionManagerListener(new MultiTypeHandler(analytics, 13));
        cast.getSessionManager().addSessionManagerListener(trackerListener);

        c6.CastSession session = cast.getSessionManager().startSession("s1");
        assertEquals(Arrays.asList(221, 222), types);
        ApplicationAnalyticsSession started = analytics.analyticsSession;
        assertEquals("s1", started.receiverSessionId);
        assertEquals("CC1AD845", started.applicationId);
        assertEquals(2, started.eventSequenceNumber);
        assertEquals("s1", prefs.getString("receiver_session_id", null));
        assertEquals(started.analyticsSessionId, prefs.getLong("analytics_session_id", 0));
        started.eventSequenceNumber = 40;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(40, prefs.getInt("event_sequence_number", 0));
        assertEquals(Arrays.asList(2, 3), Arrays.asList(tracker.events.get(0).type, tracker.events.get(1).type));
        assertEquals(2, tracker.events.get(0).castState);
        assertSame(session, tracker.trackedSession.session);
        assertEquals(tracker.trackingTag, session.trackingTag);
        trackerListener.onSessionResuming(session, "s2");
        assertEquals(4, tracker.trackedSession.endReason);

        new MultiTypeHandler(analytics, 13).onSessionSuspended(session, 7);
        assertEquals(225, (int) types.get(2));
        started.eventSequenceNumber = 99;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(41, prefs.getInt("event_sequence_number", 0));

        cast.getSessionManager().endCurrentSession(true);
        assertEquals(ApplicationAnalytics.EVENT_SESSION_ENDED, (int) types.get(3));
        assertEquals(null, analytics.analyticsSession);
        assertEquals(5, tracker.events.get(tracker.events.size() - 1).type);
        assertEquals(null, tracker.trackedSession.session);

        ApplicationAnalytics restarted = new ApplicationAnalytics((event, type) -> types.add(type), new a7.AnalyticsSessionOwner(), prefs);
        MultiTypeHandler resumed = new MultiTypeHandler(restarted, 13);
        resumed.onSessionResuming(session, "s1");
        assertEquals(started.analyticsSessionId, restarted.analyticsSession.analyticsSessionId);
        assertEquals(started.analyticsSessionId + 1, ApplicationAnalyticsSession.nextId);
        resumed.onSessionResumed(session, true);
        assertEquals(Arrays.asList(226, 227), types.subList(4, 6));
        resumed.onSessionResuming(session, "other");
        assertNotEquals(started.analyticsSessionId, restarted.analyticsSession.analyticsSessionId);
        assertEquals("other", restarted.analyticsSession.receiverSessionId);
    }

    @Test
    public void taskListenersJoinTheSessionOrCountDownAndSmallRolesDoTheirOneJob() throws Exception {
        c6.CastSession session = (c6.CastSession) c6.CastContext.getSharedInstance(context).sessionProviders.get(0).createSession("s1");
        CountDownLatch latch = new CountDownLatch(1);
        q7.Task task = new q7.Task();
        task.addOnCompleteListener(new MultiTypeHandler(new c6.PendingJoin(session), 9));
        task.addOnCompleteListener(new MultiTypeHandler(latch, 0));
        task.setResult(null);
        assertTrue(session.isConnected());
        assertEquals(0, latch.getCount());

        Bitmap art = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        new MultiTypeHandler(session.mediaSessionManager, 0).onImageLoaded(art);
        assertSame(art, session.mediaSessionManager.artwork.get(3));

        MultiTypeHandler emoji = new MultiTypeHandler(new io.flutter.embedding.engine.FlutterJNI(), 0);
        for (int c : "0159#*".toCharArray()) {
            assertTrue(emoji.isKeycapBase(c));
        }
        assertFalse(emoji.isKeycapBase('a') || emoji.isKeycapBase('+') || emoji.isKeycapBase(0x1F600));

        assertEquals(context.getPackageName(), new MultiTypeHandler((javax.inject.Provider) () -> context, 0).get());
    }

    @Test
    public void streamEncoderCopiesThroughThePooledBufferAndReturnsItOnFailure() throws Exception {
        LruArrayPool pool = new LruArrayPool();
        byte[] buffer = pool.get(65536, byte[].class);
        pool.put(buffer);
        MultiTypeHandler encoder = new MultiTypeHandler(pool, 0);
        byte[] data = new byte[100_000];
        new Random(1).nextBytes(data);
        File file = new File(context.getCacheDir(), "stream");
        assertTrue(encoder.encode(new ByteArrayInputStream(data), file, new Options()));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertFalse(encoder.encode(new ByteArrayInputStream(data), new File(file, "not/a/dir"), new Options()));
        assertSame(buffer, pool.get(65536, byte[].class));
    }

    @Test
    public void telemetryCallSendsOneWayThenCompletesAndClientCallbacksDecideTheConnection() throws Exception {
        List<Integer> sent = new ArrayList<>();
        boolean[] fail = {false};
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (fail[0]) {
                    throw new RemoteException("gone");
                }
                data.enforceInterface(q6.TelemetryServiceProxy.DESCRIPTOR);
                sent.addAll(Arrays.asList(code, flags, data.readInt(), o6.TelemetryData.CREATOR.createFromParcel(data).telemetryConfigVersion));
                return true;
            }
        };
        q7.TaskCompletionSource completion = new q7.TaskCompletionSource();
        MultiTypeHandler call = new MultiTypeHandler(new o6.TelemetryData(42), 0);
        call.accept(new q6.TelemetryClient(service), completion);
        assertEquals(Arrays.asList(1, 1, 1, 42), sent);
        assertTrue(completion.task.isComplete());
        fail[0] = true;
        q7.TaskCompletionSource failed = new q7.TaskCompletionSource();
        assertThrows(RemoteException.class, () -> call.accept(new q6.TelemetryClient(service), failed));
        assertFalse(failed.task.isComplete());

        List<Integer> deferred = new ArrayList<>();
        m6.CompositeApiClient client = new m6.CompositeApiClient(deferred::add);
        MultiTypeHandler callbacks = new MultiTypeHandler(client, 0);
        client.otherResult = k6.ConnectionResult.RESULT_SUCCESS;
        Bundle hint = new Bundle();
        hint.putString("a", "1");
        callbacks.onConnected(hint);
        Bundle more = new Bundle();
        more.putString("b", "2");
        callbacks.onConnected(more);
        callbacks.onConnected(null);
        assertTrue(client.connected);
        assertEquals("1", client.connectionHint.getString("a"));
        assertEquals("2", client.connectionHint.getString("b"));
        callbacks.onConnectionFailed(new k6.ConnectionResult(7));
        assertFalse(client.connected);
        assertEquals(7, client.failure.statusCode);

        callbacks.onConnected(null);
        callbacks.onConnectionSuspended(3, false);
        assertEquals(Arrays.asList(3), deferred);
        assertTrue(client.connected);
        callbacks.onConnectionSuspended(4, false);
        assertEquals(Arrays.asList(3), deferred);
        assertFalse(client.connected);
        assertEquals(4, client.suspendedCause);
    }
}
