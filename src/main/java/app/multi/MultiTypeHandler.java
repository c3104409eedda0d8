/*
 * Bundles many unrelated adapters into one class: each instance holds a target object and a kind
 * number, and most methods cast target to the type they need, so a method only works on an
 * instance built for it and otherwise throws ClassCastException. The adapters cover a nested float
 * lookup, a set view, emoji queries, a stream-to-file encoder, connection callbacks, a one-way
 * telemetry binder call, cast session listeners and Reed-Solomon decoding over a binary and a
 * prime field. The session callbacks branch on kind: 13 feeds an ApplicationAnalytics, and any
 * other kind feeds a SessionStateTracker. Binary-field decoding runs correctErrors, which computes
 * syndromes and then calls solveErrorPolynomials, findErrorLocations and computeErrorMagnitudes in
 * that order. The prime-field counterparts report failures as ChecksumException instead of
 * ReedSolomonException.
 */
package app.multi;

import app.cast.SessionStateTracker;
import app.cast.ApplicationAnalytics;
import app.cast.ApplicationAnalyticsSession;
import app.cast.AnalyticsEventFactory;
import app.cast.TrackedSession;
import app.cast.SessionStateEventBuilder;
import app.cast.SessionStateEvent;
import app.cast.AnalyticsEventDetailsBuilder;
import app.cast.AnalyticsEventDetails;
import app.cast.AnalyticsEventBuilder;
import app.cast.AnalyticsEvent;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import c6.PendingJoin;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.pdf417.PDF417Common;

import e6.MediaSessionManager;

import io.flutter.embedding.engine.FlutterJNI;
import io.realm.internal.coroutines.InternalFlowFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import m6.CompositeApiClient;
import m6.CompositeClientCallbacks;
import m6.RemoteCall;

import n.ModulusPoly;

import o6.TelemetryData;

import q7.TaskCompletionSource;

public class MultiTypeHandler implements com.bumptech.glide.load.Encoder, javax.inject.Provider, e6.ImageLoadedListener, q7.OnSuccessListener, q7.OnCompleteListener, CompositeClientCallbacks, RemoteCall, c6.SessionManagerListener {
   /**
    * Set at construction and final. onComplete branches on kind 9 and the session callbacks on
    * kind 13.
    */
   public final int kind;
   /**
    * The object the adapter methods work on. Its runtime type must match the method called, for
    * example a HashMap for getFloatValue or a GenericGF for correctErrors.
    */
   public Object target;
   public static volatile MultiTypeHandler instance;

   /**
    * Kind 18 wraps a message channel named "flutter/lifecycle" whose messages are encoded as
    * strings through StringCodec.
    */
   public MultiTypeHandler(ag.DartExecutor dartExecutor) {
      this.kind = 18;
      this.target = new lg.BasicMessageChannel(dartExecutor, "flutter/lifecycle", lg.StringCodec.INSTANCE);
   }

   /**
    * General form for when the caller already has the target, such as the kind 15 decoder that the
    * kind 16 constructor nests.
    */
   public MultiTypeHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Kind 20 holds an InternalFlowFactory built from the given flag.
    */
   public MultiTypeHandler(Boolean enabled) {
      this.kind = 20;
      this.target = new InternalFlowFactory(enabled);
   }

   public MultiTypeHandler(int kind) {
      this.kind = kind;
      // The backing object depends on the kind of handler.
      switch (kind) {
         case 3 -> this.target = new ConcurrentHashMap<>();
         // Kind 16 nests a kind 15 handler over the MaxiCode 64 field, so correctBytes on this
         // instance hands correctErrors to that inner handler.
         case 16 -> this.target = new MultiTypeHandler(ca.GenericGF.MAXICODE_FIELD_64, 15);
         case 17 -> this.target = oa.ModulusGF.PDF417_GF;
         default -> this.target = new HashSet();
         case 1 -> this.target = new HashMap<>();
      }
   }

   @Override
   public Object get() {
      // target is a Provider whose value must be a Context. The package name is returned as is,
      // and a null name throws NullPointerException with the given message.
      String packageName = ((Context) ((javax.inject.Provider) this.target).get()).getPackageName();
      Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
      return packageName;
   }

   /**
    * target maps a key to an inner map from name to float array. NaN signals any miss: absent key,
    * null inner map, missing name, null array, or index past the end. Example: name maps to {1.5f,
    * 2f}, so index 1 returns 2f and index 2 returns NaN. index must be non-negative, because a
    * negative index passes the length check and then throws.
    */
   public float getFloatValue(Object key, String name, int index) {
      if (!((HashMap) this.target).containsKey(key)) {
         return Float.NaN;
      }

      HashMap map = (HashMap) ((HashMap) this.target).get(key);
      if (map != null && map.containsKey(name)) {
         float[] values = (float[]) map.get(name);
         if (values == null) {
            return Float.NaN;
         } else {
            return values.length > index ? values[index] : Float.NaN;
         }
      } else {
         return Float.NaN;
      }
   }

   public Set getUnmodifiableSet() {
      // Locks on the set itself while wrapping it. The returned view is read-only but still
      // reflects later changes to the set, and reads through it are not under this lock.
      synchronized ((Set) this.target) {
         return Collections.unmodifiableSet((Set<? extends Object>) this.target);
      }
   }

   /**
    * This method and the other emoji checks, except isKeycapBase, query the native Flutter engine
    * through the FlutterJNI held in target.
    */
   public boolean isEmoji(int codePoint) {
      return ((FlutterJNI) this.target).isCodePointEmoji(codePoint);
   }

   public boolean isEmojiModifier(int codePoint) {
      return ((FlutterJNI) this.target).isCodePointEmojiModifier(codePoint);
   }

   /**
    * Decided locally without the native call: ASCII digits, '#' and '*'.
    */
   public boolean isKeycapBase(int codePoint) {
      return '0' <= codePoint && codePoint <= '9'
         || codePoint == '#'
         || codePoint == '*';
   }

   public boolean isRegionalIndicator(int codePoint) {
      return ((FlutterJNI) this.target).isCodePointRegionalIndicator(codePoint);
   }

   public boolean isVariantSelector(int codePoint) {
      return ((FlutterJNI) this.target).isCodePointVariantSelector(codePoint);
   }

   @Override
   public boolean encode(Object data, File file, com.bumptech.glide.load.Options options) {
      // The input stream is left open for the caller.
      InputStream input = (InputStream) data;
      // Copies the stream into the file through a pooled buffer.
      byte[] buffer = ((ArrayPool) this.target).get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
      // Stays false unless the whole stream was copied and the first close succeeded. An
      // IOException is logged only when debug logging is enabled for the tag; any other exception
      // propagates after the finally block runs.
      boolean success = false;
      OutputStream output = null;
      try {
         output = new FileOutputStream(file);
         int read;
         while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
         }
         output.close();
         success = true;
      } catch (IOException e) {
         if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
            Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
         }
      } finally {
         if (output != null) {
            try {
               // On the success path the stream is already closed, and closing it again has no
               // effect; this second close covers the exception path.
               output.close();
            } catch (IOException ignored) {
            }
         }
         ((ArrayPool) this.target).put(buffer);
      }
      return success;
   }

   /**
    * Runs under the owner's lock, which is released even if decideConnection throws. A new
    * bundle is merged into an existing hint instead of replacing it, and a null bundle leaves the
    * hint as it was.
    */
   @Override
   public void onConnected(Bundle bundle) {
      ((CompositeApiClient) this.target).lock.lock();
      try {
         CompositeApiClient owner = (CompositeApiClient) this.target;
         Bundle hint = owner.connectionHint;
         if (hint == null) {
            owner.connectionHint = bundle;
         } else if (bundle != null) {
            hint.putAll(bundle);
         }
         // Recorded before decideConnection so that the decision sees this client as connected.
         owner.mainResult = k6.ConnectionResult.RESULT_SUCCESS;
         CompositeApiClient.decideConnection(owner);
      } finally {
         ((CompositeApiClient) this.target).lock.unlock();
      }
   }

   @Override
   public void onConnectionFailed(k6.ConnectionResult result) {
      ((CompositeApiClient) this.target).lock.lock();
      try {
         CompositeApiClient owner = (CompositeApiClient) this.target;
         // The failure result replaces mainResult, and the same decision step runs as on success,
         // under the same lock.
         owner.mainResult = result;
         CompositeApiClient.decideConnection(owner);
      } finally {
         ((CompositeApiClient) this.target).lock.unlock();
      }
   }

   /**
    * The first disconnect while the pending result reports isSuccess() is handed to
    * otherClient.onSuspended and the state is left unchanged. The next call finds
    * suspensionDeferred set and falls through, so at most one call in a row is deferred.
    */
   @Override
   public void onConnectionSuspended(int cause, boolean flag) {
      ((CompositeApiClient) this.target).lock.lock();
      try {
         CompositeApiClient owner = (CompositeApiClient) this.target;
         if (!owner.suspensionDeferred) {
            k6.ConnectionResult pending = owner.otherResult;
            if (pending != null && pending.isSuccess()) {
               owner.suspensionDeferred = true;
               owner.otherClient.onSuspended(cause);
               // The finally block still releases the lock on this early return.
               return;
            }
         }
         // Cleared before suspending, so a later disconnect can be deferred again if the pending
         // result then reports success.
         owner.suspensionDeferred = false;
         CompositeApiClient.suspend(owner, cause, flag);
      } finally {
         ((CompositeApiClient) this.target).lock.unlock();
      }
   }

   @Override
   public void onSuccess(Object result) {
      c6.CastContext castContext = (c6.CastContext) this.target;
      Bundle bundle = (Bundle) result;
      // The target must be a non-null CastContext and the result a Bundle; otherwise this throws
      // before the flag is looked up.
      Objects.requireNonNull(castContext);
      com.google.android.gms.internal.cast.CastFlags.get(bundle,
            "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES");
   }

   @Override
   public void accept(Object client, Object completion) {
      try {
         // client and completion arrive untyped. A wrong type throws ClassCastException here,
         // which the catch below rethrows unchanged.
         o6.BaseGmsClient remoteClient = (q6.TelemetryClient) client;
         TaskCompletionSource taskSource = (TaskCompletionSource) completion;
         z6.BaseProxy service = (q6.TelemetryServiceProxy) remoteClient.getService();
         Parcelable payload = (TelemetryData) this.target;
         Parcel parcel = service.obtainAndWriteInterfaceToken();
         // A leading int marks whether a TelemetryData follows, 0 for none and 1 for present, so a
         // null payload still produces a readable parcel.
         if (payload == null) {
            parcel.writeInt(0);
         } else {
            parcel.writeInt(1);
            payload.writeToParcel(parcel, 0);
         }
         try {
            // A one-way call, so no reply parcel is passed. The parcel is recycled even
            // if the call throws.
            service.remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, null, IBinder.FLAG_ONEWAY);
         } finally {
            parcel.recycle();
         }
         // Completed only after transact returns. If writing or transact throws, the exception
         // propagates and the task is left without a result.
         taskSource.task.setResult(null);
      } catch (Throwable thrown) {
         // Checked exceptions are rethrown unchecked, so accept keeps the interface signature.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void onImageLoaded(Bitmap bitmap) {
      MediaSessionManager notifier = (MediaSessionManager) this.target;
      // Hands the loaded bitmap to the media session manager held in target.
      notifier.setArtwork(bitmap, 3);
   }

   @Override
   public void onComplete(q7.Task task) {
      // Kind 9 forwards the finished join task to CastSession under the join operation name. Every
      // other kind treats target as a CountDownLatch and counts it down once per completion,
      // whether the task succeeded or not.
      switch (this.kind) {
         case 9:
            c6.CastSession.onApplicationConnectionResult(((PendingJoin) this.target).session, "joinApplication", task);
            break;
         default:
            ((CountDownLatch) this.target).countDown();
      }
   }

   @Override
   public void onSessionEnding(c6.Session session) {
      // Only kind 13 stores the session. Other kinds only cast it, which throws ClassCastException
      // if it is not a CastSession.
      switch (this.kind) {
         case 13:
            ((ApplicationAnalytics) this.target).castSession = (c6.CastSession) session;
            break;
         default:
            c6.CastSession castSession = (c6.CastSession) session;
      }
   }

   @Override
   public void onSessionStartFailed(c6.Session session, int code) {
      // Kind 13 records the session and ends the analytics session with the failure code. Other
      // kinds add a state event carrying the code and the current cast state, then reset the
      // tracked session.
      switch (this.kind) {
         case 13: {
            ApplicationAnalytics analytics = (ApplicationAnalytics) this.target;
            analytics.castSession = (c6.CastSession) session;
            ApplicationAnalytics.endSession(analytics, code);
            break;
         }
         default: {
            c6.CastSession castSession = (c6.CastSession) session;
            SessionStateEventBuilder eventBuilder = new SessionStateEventBuilder(9);
            eventBuilder.code = code;
            eventBuilder.castState = ((SessionStateTracker) this.target).castContext.getCastState();
            SessionStateEvent event = new SessionStateEvent(eventBuilder);
            SessionStateTracker.addEvent((SessionStateTracker) this.target, event);
            ((SessionStateTracker) this.target).resetTrackedSession();
         }
      }
   }

   @Override
   public void onSessionEnded(c6.Session session, int code) {
      // Same shape as onSessionStartFailed, except that the state event carries only the code and
      // not the cast state.
      switch (this.kind) {
         case 13: {
            ApplicationAnalytics analytics = (ApplicationAnalytics) this.target;
            analytics.castSession = (c6.CastSession) session;
            ApplicationAnalytics.endSession(analytics, code);
            break;
         }
         default: {
            c6.CastSession castSession = (c6.CastSession) session;
            SessionStateEventBuilder eventBuilder = new SessionStateEventBuilder(5);
            eventBuilder.code = code;
            SessionStateEvent event = new SessionStateEvent(eventBuilder);
            SessionStateTracker.addEvent((SessionStateTracker) this.target, event);
            ((SessionStateTracker) this.target).resetTrackedSession();
         }
      }
   }

   @Override
   public void onSessionResumeFailed(c6.Session session, int code) {
      // Handled like onSessionEnded but with a different event type number.
      switch (this.kind) {
         case 13: {
            ApplicationAnalytics analytics = (ApplicationAnalytics) this.target;
            analytics.castSession = (c6.CastSession) session;
            ApplicationAnalytics.endSession(analytics, code);
            break;
         }
         default: {
            c6.CastSession castSession = (c6.CastSession) session;
            SessionStateEventBuilder eventBuilder = new SessionStateEventBuilder(8);
            eventBuilder.code = code;
            SessionStateEvent event = new SessionStateEvent(eventBuilder);
            SessionStateTracker.addEvent((SessionStateTracker) this.target, event);
            ((SessionStateTracker) this.target).resetTrackedSession();
         }
      }
   }

   @Override
   public void onSessionResumed(c6.Session session, boolean wasSuspended) {
      // Kind 13 makes sure an analytics session exists, sends an event marked with wasSuspended,
      // saves the session and schedules saveTask 300000 ms (five minutes) later. Other kinds add a
      // state event and point the tracked session at this session without comparing session ids.
      switch (this.kind) {
         case 13: {
            c6.CastSession castSession = (c6.CastSession) session;
            ApplicationAnalytics.LOG.d("onSessionResumed with wasSuspended = %b", wasSuspended);
            ApplicationAnalytics analytics = (ApplicationAnalytics) this.target;
            analytics.castSession = castSession;
            analytics.ensureSession();
            Objects.requireNonNull(analytics.analyticsSession, "null reference");
            AnalyticsEventBuilder builder = analytics.eventFactory.newEventBuilder(analytics.analyticsSession);
            AnalyticsEventFactory.setWasSuspended(builder, wasSuspended);
            AnalyticsEvent event = builder.buildEvent();
            analytics.sink.send(event, 227);
            ApplicationAnalytics.saveSession(analytics);
            Handler handler = analytics.handler;
            Objects.requireNonNull(handler, "null reference");
            Runnable task = analytics.saveTask;
            Objects.requireNonNull(task, "null reference");
            // onSessionSuspended removes pending posts of this task from the handler.
            handler.postDelayed(task, 300000L);
            break;
         }
         default: {
            c6.CastSession castSession = (c6.CastSession) session;
            SessionStateEventBuilder eventBuilder = new SessionStateEventBuilder(4);
            SessionStateEvent event = new SessionStateEvent(eventBuilder);
            SessionStateTracker.addEvent((SessionStateTracker) this.target, event);
            TrackedSession tracker = ((SessionStateTracker) this.target).trackedSession;
            Objects.requireNonNull(tracker, "null reference");
            tracker.setSession(castSession);
         }
      }
   }

   @Override
   public void onSessionResuming(c6.Session session, String sessionId) {
      // Kind 13 keeps the current analytics session if it is valid for sessionId. Otherwise it
      // tries the copy saved in preferences, and if that is not valid either it creates a new
      // session. It then sends a resuming event.
      switch (this.kind) {
         case 13: {
            c6.CastSession castSession = (c6.CastSession) session;
            logging.CastLog logger = ApplicationAnalytics.LOG;
            logger.d("onSessionResuming with sessionId = %s", sessionId);
            ApplicationAnalytics analytics = (ApplicationAnalytics) this.target;
            analytics.castSession = castSession;
            SharedPreferences preferences = analytics.preferences;
            if (analytics.isSessionValid(sessionId)) {
               logger.d("Use the existing ApplicationAnalyticsSession if it is available and valid.");
               Objects.requireNonNull(analytics.analyticsSession, "null reference");
            } else {
               a7.AnalyticsSessionOwner parent = analytics.owner;
               ApplicationAnalyticsSession restored = null;
               // Restores the saved session only when every required key is present.
               if (preferences != null) {
                  restored = new ApplicationAnalyticsSession(parent);
                  restored.outputSwitcherEnabled = preferences.getBoolean("is_output_switcher_enabled", false);
                  // Keys are checked in order, and the first missing one of application_id,
                  // receiver_metrics_id, analytics_session_id, event_sequence_number and
                  // receiver_session_id discards the restore. The output switcher flag, device
                  // capabilities, model name and start type fall back to their defaults.
                  if (preferences.contains("application_id")) {
                     restored.applicationId = preferences.getString("application_id", "");
                     if (preferences.contains("receiver_metrics_id")) {
                        restored.receiverMetricsId = preferences.getString("receiver_metrics_id", "");
                        if (preferences.contains("analytics_session_id")) {
                           restored.analyticsSessionId = preferences.getLong("analytics_session_id", 0L);
                           if (preferences.contains("event_sequence_number")) {
                              restored.eventSequenceNumber = preferences.getInt("event_sequence_number", 0);
                              if (preferences.contains("receiver_session_id")) {
                                 restored.receiverSessionId = preferences.getString("receiver_session_id", "");
                                 restored.deviceCapabilities = preferences.getInt("device_capabilities", 0);
                                 restored.deviceModelName = preferences.getString("device_model_name", "");
                                 restored.startType = preferences.getInt("analytics_session_start_type", 0);
                              } else {
                                 restored = null;
                              }
                           } else {
                              restored = null;
                           }
                        } else {
                           restored = null;
                        }
                     } else {
                        restored = null;
                     }
                  } else {
                     restored = null;
                  }
               }

               // Replaces the current analytics session, with null if nothing was restored. The
               // validity check below then decides whether to keep it.
               analytics.analyticsSession = restored;
               if (analytics.isSessionValid(sessionId)) {
                  logger.d("Use the restored ApplicationAnalyticsSession if it is valid.");
                  Objects.requireNonNull(analytics.analyticsSession, "null reference");
                  // Moves the id counter past the restored id so later sessions do not reuse it;
                  // for example, a restored id of 41 gives nextId 42.
                  ApplicationAnalyticsSession.nextId = analytics.analyticsSession.analyticsSessionId + 1L;
               } else {
                  logger.d("The restored ApplicationAnalyticsSession is not valid, create a new one.");
                  ApplicationAnalyticsSession created = new ApplicationAnalyticsSession(analytics.owner);
                  ApplicationAnalyticsSession.nextId++;
                  analytics.analyticsSession = created;
                  c6.CastSession currentSession = analytics.castSession;
                  // The output switcher flag comes from the cast options only when a cast session
                  // is set, and is false otherwise. The new session takes sessionId as its
                  // receiver session id.
                  created.outputSwitcherEnabled = currentSession != null && currentSession.castOptions.outputSwitcherEnabled;
                  created.applicationId = ApplicationAnalytics.getReceiverApplicationId();
                  ApplicationAnalyticsSession newSession = analytics.analyticsSession;
                  Objects.requireNonNull(newSession, "null reference");
                  newSession.receiverSessionId = sessionId;
               }
            }

            Objects.requireNonNull(analytics.analyticsSession, "null reference");
            AnalyticsEventBuilder builder = analytics.eventFactory.newEventBuilder(analytics.analyticsSession);
            // The details copy gets kind 10, and ensureOwnEvent runs before builder.event is
            // written. onSessionStarting uses the same sequence for kind 17.
            AnalyticsEventDetailsBuilder detailsBuilder = AnalyticsEventDetails.newBuilder(builder.getDetails());
            detailsBuilder.setKind(10);
            AnalyticsEventDetails details = detailsBuilder.buildDetails();
            builder.ensureOwnEvent();
            AnalyticsEvent.setDetails(builder.event, details);
            // A resuming event is always marked as suspended, whereas onSessionResumed passes on
            // the flag it received.
            AnalyticsEventFactory.setWasSuspended(builder, true);
            AnalyticsEvent event = builder.buildEvent();
            analytics.sink.send(event, 226);
            break;
         }
         default: {
            c6.CastSession castSession = (c6.CastSession) session;
            SessionStateEventBuilder eventBuilder = new SessionStateEventBuilder(7);
            SessionStateEvent event = new SessionStateEvent(eventBuilder);
            SessionStateTracker.addEvent((SessionStateTracker) this.target, event);
            TrackedSession tracker = ((SessionStateTracker) this.target).trackedSession;
            Objects.requireNonNull(tracker, "null reference");
            tracker.setSession(castSession);
            TrackedSession currentTracker = ((SessionStateTracker) this.target).trackedSession;
            Objects.requireNonNull(currentTracker, "null reference");
            String knownSessionId = currentTracker.sessionId;
            // The first session id seen is recorded; a different id later triggers end(4).
            if (knownSessionId == null) {
               currentTracker.sessionId = sessionId;
            } else if (!TextUtils.equals(sessionId, knownSessionId)) {
               currentTracker.end(4);
            }
         }
      }
   }

   @Override
   public void onSessionStarted(c6.Session session, String sessionId) {
      // Kind 13 ensures a session exists, stamps it with the receiver sessionId, sends the start
      // event, saves the session and schedules the delayed save as onSessionResumed does. Other
      // kinds record the start and apply the same session-id check as onSessionResuming.
      switch (this.kind) {
         case 13: {
            c6.CastSession castSession = (c6.CastSession) session;
            logging.CastLog logger = ApplicationAnalytics.LOG;
            logger.d("onSessionStarted with sessionId = %s", sessionId);
            ApplicationAnalytics analytics = (ApplicationAnalytics) this.target;
            analytics.castSession = castSession;
            analytics.ensureSession();
            ApplicationAnalyticsSession analyticsSession = analytics.analyticsSession;
            // This relies on ensureSession() leaving a session set; it is dereferenced without a null check.
            analyticsSession.receiverSessionId = sessionId;
            AnalyticsEvent event = analytics.eventFactory.newEventBuilder(analyticsSession).buildEvent();
            analytics.sink.send(event, 222);
            ApplicationAnalytics.saveSession(analytics);
            Handler handler = analytics.handler;
            Objects.requireNonNull(handler, "null reference");
            Runnable task = analytics.saveTask;
            Objects.requireNonNull(task, "null reference");
            handler.postDelayed(task, 300000L);
            break;
         }
         default: {
            c6.CastSession castSession = (c6.CastSession) session;
            SessionStateEventBuilder eventBuilder = new SessionStateEventBuilder(3);
            SessionStateEvent event = new SessionStateEvent(eventBuilder);
            SessionStateTracker.addEvent((SessionStateTracker) this.target, event);
            TrackedSession tracker = ((SessionStateTracker) this.target).trackedSession;
            Objects.requireNonNull(tracker, "null reference");
            tracker.setSession(castSession);
            tracker = ((SessionStateTracker) this.target).trackedSession;
            Objects.requireNonNull(tracker, "null reference");
            String knownSessionId = tracker.sessionId;
            if (knownSessionId == null) {
               tracker.sessionId = sessionId;
            } else if (!TextUtils.equals(sessionId, knownSessionId)) {
               tracker.end(4);
            }
         }
      }
   }

   @Override
   public void onSessionStarting(c6.Session session) {
      // Kind 13 always replaces any current analytics session through startSession, logging a
      // warning if one was active, then sends the starting event. When the new session's start
      // type is 1, the event details are first set to kind 17.
      switch (this.kind) {
         case 13: {
            c6.CastSession castSession = (c6.CastSession) session;
            logging.CastLog logger = ApplicationAnalytics.LOG;
            logger.d("onSessionStarting");
            ApplicationAnalytics analytics = (ApplicationAnalytics) this.target;
            analytics.castSession = castSession;
            if (analytics.analyticsSession != null) {
               String message = logger.format("Start a session while there's already an active session. Create a new one.", new Object[0]);
               Log.w(logger.tag, message);
            }

            analytics.startSession();
            // startSession must leave a session set here, because the next lines use it without a
            // null check.
            ApplicationAnalyticsSession analyticsSession = analytics.analyticsSession;
            AnalyticsEventBuilder builder = analytics.eventFactory.newEventBuilder(analyticsSession);
            if (analyticsSession.startType == 1) {
               AnalyticsEventDetailsBuilder detailsBuilder = AnalyticsEventDetails.newBuilder(builder.getDetails());
               detailsBuilder.setKind(17);
               AnalyticsEventDetails details = detailsBuilder.buildDetails();
               builder.ensureOwnEvent();
               AnalyticsEvent.setDetails(builder.event, details);
            }

            AnalyticsEvent event = builder.buildEvent();
            analytics.sink.send(event, 221);
            break;
         }
         default: {
            c6.CastSession castSession = (c6.CastSession) session;
            SessionStateEventBuilder eventBuilder = new SessionStateEventBuilder(2);
            // Of the state events in this class, only starting and start-failed also carry the
            // current cast state.
            eventBuilder.castState = ((SessionStateTracker) this.target).castContext.getCastState();
            SessionStateEvent event = new SessionStateEvent(eventBuilder);
            SessionStateTracker.addEvent((SessionStateTracker) this.target, event);
            TrackedSession tracker = ((SessionStateTracker) this.target).trackedSession;
            Objects.requireNonNull(tracker, "null reference");
            tracker.setSession(castSession);
            // The session takes SessionStateTracker's tracking tag when it starts.
            castSession.trackingTag = ((SessionStateTracker) this.target).trackingTag;
         }
      }
   }

   @Override
   public void onSessionSuspended(c6.Session session, int reason) {
      // Kind 13 sends a stop event with the reason, saves the session and cancels the pending
      // delayed save. Other kinds add a state event with the reason and keep tracking this
      // session.
      switch (this.kind) {
         case 13: {
            c6.CastSession castSession = (c6.CastSession) session;
            ApplicationAnalytics.LOG.d("onSessionSuspended with reason = %d", reason);
            ApplicationAnalytics analytics = (ApplicationAnalytics) this.target;
            analytics.castSession = castSession;
            analytics.ensureSession();
            Objects.requireNonNull(analytics.analyticsSession, "null reference");
            AnalyticsEvent event = analytics.eventFactory.newStopEvent(analytics.analyticsSession, reason);
            analytics.sink.send(event, 225);
            ApplicationAnalytics.saveSession(analytics);
            // Removes every pending post of saveTask queued by onSessionStarted or
            // onSessionResumed.
            analytics.handler.removeCallbacks(analytics.saveTask);
            break;
         }
         default: {
            c6.CastSession castSession = (c6.CastSession) session;
            SessionStateEventBuilder eventBuilder = new SessionStateEventBuilder(6);
            eventBuilder.code = reason;
            SessionStateEvent event = new SessionStateEvent(eventBuilder);
            SessionStateTracker.addEvent((SessionStateTracker) this.target, event);
            TrackedSession tracker = ((SessionStateTracker) this.target).trackedSession;
            Objects.requireNonNull(tracker, "null reference");
            tracker.setSession(castSession);
         }
      }
   }

   /**
    * Forney step over the binary field held in target. For each location X_i, the magnitude is
    * omega(X_i^-1) divided by the product over j != i of (1 + X_j * X_i^-1), then multiplied by
    * X_i^-1 when generatorBase is not 0. locations comes from findErrorLocations, and evaluator is
    * the omega polynomial from solveErrorPolynomials.
    */
   public int[] computeErrorMagnitudes(ca.GenericGFPoly evaluator, int[] locations) {
      int count = locations.length;
      int[] magnitudes = new int[count];

      for(int i = 0; i < count; ++i) {
         int locationInverse = ((ca.GenericGF) this.target).inverse(locations[i]);
         int denominator = 1;

         for(int j = 0; j < count; ++j) {
            if (i != j) {
               int term = ((ca.GenericGF) this.target).multiply(locations[j], locationInverse);
               int termPlusOne;
               // Toggles the lowest bit, which is the same as term ^ 1 and so equals 1 + term
               // under the XOR addition that correctErrors applies with ^=. For example, 6 becomes
               // 7 and 7 becomes 6.
               if ((term & 1) == 0) {
                  termPlusOne = term | 1;
               } else {
                  termPlusOne = term & -2;
               }

               denominator = ((ca.GenericGF) this.target).multiply(denominator, termPlusOne);
            }
         }

         magnitudes[i] = ((ca.GenericGF) this.target).multiply(evaluator.evaluateAt(locationInverse), ((ca.GenericGF) this.target).inverse(denominator));
         if (((ca.GenericGF) this.target).generatorBase != 0) {
            magnitudes[i] = ((ca.GenericGF) this.target).multiply(magnitudes[i], locationInverse);
         }
      }

      return magnitudes;
   }

   /**
    * Prime-field Forney step. It builds the formal derivative of locator, then each value is
    * -evaluator(x^-1) divided by derivative(x^-1), where x is the matching entry of positions.
    */
   public int[] computeErrorValues(ModulusPoly evaluator, ModulusPoly locator, int[] positions) {
      int degree = locator.getDegree();
      int[] derivativeCoefficients = new int[degree];

      // Coefficient i of locator, multiplied by i in the field, becomes the derivative term at
      // index degree - i. For degree 3, the x^3 term lands at index 0 and the x term at index 2;
      // the constant term is dropped.
      for(int i = 1; i <= degree; ++i) {
         derivativeCoefficients[degree - i] = ((oa.ModulusGF) this.target).multiply(i, locator.getCoefficient(i));
      }

      ModulusPoly derivative = new ModulusPoly((oa.ModulusGF) this.target, derivativeCoefficients);
      int count = positions.length;
      int[] values = new int[count];

      for(int i = 0; i < count; ++i) {
         int inverse = ((oa.ModulusGF) this.target).inverse(positions[i]);
         // Subtracting from 0 negates the evaluation. In this modulus field a value is not its own
         // additive inverse, so the negation has to be explicit.
         int numerator = ((oa.ModulusGF) this.target).subtract(0, evaluator.evaluateAt(inverse));
         int denominator = ((oa.ModulusGF) this.target).inverse(derivative.evaluateAt(inverse));
         values[i] = ((oa.ModulusGF) this.target).multiply(numerator, denominator);
      }

      return values;
   }

   /**
    * Returns the error locations as the inverses of the locator's roots. A degree-1 locator 1 +
    * a*x has the single root a^-1, so its location is just the x coefficient a, and no search is
    * needed.
    */
   public int[] findErrorLocations(ca.GenericGFPoly locator) throws ReedSolomonException {
      int degree;
      if ((degree = locator.getDegree()) == 1) {
         return new int[]{locator.getCoefficient(1)};
      } else {
         int[] result = new int[degree];
         int found = 0;

         // Searches the field for roots of the locator polynomial.
         for(int candidate = 1; candidate < ((ca.GenericGF) this.target).size && found < degree; ++candidate) {
            // Candidates run from 1 to size - 1, and the search stops once degree roots are found.
            // Zero is never tried because it has no inverse.
            if (locator.evaluateAt(candidate) == 0) {
               result[found] = ((ca.GenericGF) this.target).inverse(candidate);
               ++found;
            }
         }

         // If there are fewer roots than the degree, the locator cannot describe the errors, so
         // decoding fails.
         if (found != degree) {
            throw new ReedSolomonException("Error locator degree does not match number of roots");
         } else {
            return result;
         }
      }
   }

   /**
    * received holds the codeword as field elements and is corrected in place; twoS is the number
    * of error-correction symbols. Each syndrome is the codeword evaluated at alpha^(generatorBase
    * + i) for i below twoS, with the powers read from expTable.
    */
   public void correctErrors(int[] received, int twoS) throws ReedSolomonException {
      ca.GenericGFPoly poly = new ca.GenericGFPoly((ca.GenericGF) this.target, received);
      int[] syndromeCoefficients = new int[twoS];
      int noErrors = 1;

      for(int i = 0; i < twoS; ++i) {
         ca.GenericGF field = (ca.GenericGF) this.target;
         int exponent = field.generatorBase + i;
         int evaluation = poly.evaluateAt(field.expTable[exponent]);
         // Syndromes are stored in reverse, so the coefficient for exponent generatorBase + twoS - 1
         // comes first. If every evaluation is zero the codeword has no errors and received is left
         // unchanged.
         syndromeCoefficients[twoS - 1 - i] = evaluation;
         if (evaluation != 0) {
            noErrors = 0;
         }
      }

      if (noErrors == 0) {
         ca.GenericGFPoly syndrome = new ca.GenericGFPoly((ca.GenericGF) this.target, syndromeCoefficients);
         // The Euclidean step starts from x^twoS and the syndrome polynomial and returns sigma,
         // the error locator, and omega, the error evaluator.
         ca.GenericGFPoly[] sigmaOmega = this.solveErrorPolynomials(((ca.GenericGF) this.target).buildMonomial(twoS, 1), syndrome, twoS);
         ca.GenericGFPoly sigma = sigmaOmega[0];
         ca.GenericGFPoly omega = sigmaOmega[1];
         int[] errorLocations = this.findErrorLocations(sigma);
         int[] errorMagnitudes = this.computeErrorMagnitudes(omega, errorLocations);

         for(int i = 0; i < errorLocations.length; ++i) {
            int lastIndex = received.length - 1;
            ca.GenericGF field = (ca.GenericGF) this.target;
            int location = errorLocations[i];
            Objects.requireNonNull(field);
            // Zero has no logarithm, so a zero location cannot be mapped to a position.
            if (location == 0) {
               throw new IllegalArgumentException();
            }

            // The log of the location counts back from the last symbol. With 10 symbols and a log
            // of 3, the error is at index 9 - 3 = 6; a log of 10 or more gives a negative position
            // and fails.
            int position = lastIndex - field.logTable[location];
            if (position < 0) {
               throw new ReedSolomonException("Bad error location");
            }

            // Adding the magnitude is an XOR in this field, which cancels the error.
            received[position] ^= errorMagnitudes[i];
         }

      }
   }

   /**
    * Unpacks the bytes at offset into codewords, has the nested kind 15 handler correct them, and
    * writes back only the data part. interleave 0 takes every byte, while 1 and 2 take the even or
    * odd indices, which halves the codeword count and the correction count.
    */
   public void correctBytes(byte[] data, int offset, int dataLength, int ecLength, int interleave) throws ChecksumException {
      int total = dataLength + ecLength;
      int step;
      if (interleave == 0) {
         step = 1;
      } else {
         step = 2;
      }

      int[] codewords = new int[total / step];

      for(int i = 0; i < total; ++i) {
         // Masking with 255 reads each byte as 0 to 255. Example: dataLength 4, ecLength 6,
         // interleave 2: odd i = 1, 3, 5, 7, 9 fill codewords[0..4], and correctErrors gets twoS =
         // 3.
         if (interleave == 0 || i % 2 == interleave - 1) {
            codewords[i / step] = data[i + offset] & 255;
         }
      }

      try {
         ((MultiTypeHandler) this.target).correctErrors(codewords, ecLength / step);
      } catch (ReedSolomonException e) {
         // Any decoding failure is reported as ChecksumException instead of the
         // ReedSolomonException.
         throw ChecksumException.getChecksumInstance();
      }

      // Only indices below dataLength are written back, so the corrected error-correction bytes
      // are discarded. In the example above, i = 1 and 3 take codewords[0] and codewords[1].
      for(int i = 0; i < dataLength; ++i) {
         if (interleave == 0 || i % 2 == interleave - 1) {
            data[i + offset] = (byte)codewords[i / step];
         }
      }

   }

   /**
    * Prime-field root search. It tries every candidate from 1 up to
    * PDF417Common.NUMBER_OF_CODEWORDS - 1, stops once degree roots are found, and returns their
    * inverses; fewer roots than the degree throws ChecksumException.
    */
   public int[] findErrorPositions(ModulusPoly locator) throws ChecksumException {
      int degree = locator.getDegree();
      int[] result = new int[degree];
      int candidate = 1;
      int found = 0;

      while(true) {
         Objects.requireNonNull((oa.ModulusGF) this.target);
         if (candidate >= PDF417Common.NUMBER_OF_CODEWORDS || found >= degree) {
            break;
         }

         if (locator.evaluateAt(candidate) == 0) {
            result[found] = ((oa.ModulusGF) this.target).inverse(candidate);
            ++found;
         }

         ++candidate;
      }

      if (found != degree) {
         throw ChecksumException.getChecksumInstance();
      }

      return result;
   }

   /**
    * Extended Euclidean algorithm over the binary field. The inputs are swapped if needed so that
    * rLast starts with the higher-degree one, which is x^twoS when called from correctErrors. t
    * tracks the multiplier of the syndrome, so once the remainder r drops below degree twoS / 2, t
    * is the locator and r the evaluator, up to a constant factor.
    */
   public ca.GenericGFPoly[] solveErrorPolynomials(ca.GenericGFPoly first, ca.GenericGFPoly second, int twoS) throws ReedSolomonException {
      if (first.getDegree() < second.getDegree()) {
         ca.GenericGFPoly swap = second;
         second = first;
         first = swap;
      }

      ca.GenericGF field = (ca.GenericGF) this.target;
      ca.GenericGFPoly tLast = field.zero;
      ca.GenericGFPoly t = field.one;
      ca.GenericGFPoly rLast = first;
      ca.GenericGFPoly r = second;

      // Extended Euclidean algorithm until the remainder degree drops below twoS / 2.
      while(r.getDegree() >= twoS / 2) {
         if (r.isZero()) {
            throw new ReedSolomonException("r_{i-1} was zero");
         }

         ca.GenericGFPoly quotient = field.zero;
         int leadingTerm = r.getCoefficient(r.getDegree());
         int leadingInverse = field.inverse(leadingTerm);
         int degreeDiff;
         int scale;
         // Long division of rLast by r. Each pass cancels rLast's leading term with a scaled shift
         // of r and adds that monomial to quotient, leaving the remainder in rLast. With twoS 4,
         // the outer loop runs while r has degree 2 or more.
         for(; rLast.getDegree() >= r.getDegree() && !rLast.isZero(); rLast = rLast.addOrSubtract(r.multiplyByMonomial(degreeDiff, scale))) {
            degreeDiff = rLast.getDegree() - r.getDegree();
            scale = field.multiply(rLast.getCoefficient(rLast.getDegree()), leadingInverse);
            quotient = quotient.addOrSubtract(field.buildMonomial(degreeDiff, scale));
         }

         // t_next = q*t + t_last. In this field subtraction equals addition, so addOrSubtract
         // serves for both.
         ca.GenericGFPoly nextT = quotient.multiply(t).addOrSubtract(tLast);
         if (rLast.getDegree() >= r.getDegree()) {
            throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
         }

         // The remainder becomes the new r and the old r becomes the new rLast, which moves one
         // step along the remainder sequence.
         ca.GenericGFPoly previous = rLast;
         rLast = r;
         r = previous;
         tLast = t;
         t = nextT;
      }

      // Dividing both results by t(0) makes the locator's constant term 1. A zero t(0) cannot be
      // normalised, so decoding fails.
      int sigmaTildeAtZero = t.getCoefficient(0);
      if (sigmaTildeAtZero == 0) {
         throw new ReedSolomonException("sigmaTilde(0) was zero");
      }

      int inverse = field.inverse(sigmaTildeAtZero);
      return new ca.GenericGFPoly[]{t.multiply(inverse), r.multiply(inverse)};
   }

   /**
    * Prime-field counterpart of solveErrorPolynomials, with the same ordering of the inputs, loop
    * bound and normalisation; failures throw ChecksumException.
    */
   public ModulusPoly[] solveErrorPolynomialsChecksum(ModulusPoly first, ModulusPoly second, int twoS) throws ChecksumException {
      ModulusPoly rLast;
      ModulusPoly r;
      if (first.getDegree() < second.getDegree()) {
         r = first;
         rLast = second;
      } else {
         rLast = first;
         r = second;
      }

      oa.ModulusGF field = (oa.ModulusGF) this.target;
      ModulusPoly tLast = field.zero;
      ModulusPoly t = field.one;

      // Extended Euclidean algorithm until the remainder degree drops below twoS / 2.
      while(r.getDegree() >= twoS / 2) {
         if (r.isZero()) {
            throw ChecksumException.getChecksumInstance();
         }

         ModulusPoly quotient = field.zero;
         int leadingTerm = r.getCoefficient(r.getDegree());
         int leadingInverse = field.inverse(leadingTerm);
         ModulusPoly term;
         for(; rLast.getDegree() >= r.getDegree() && !rLast.isZero(); rLast = rLast.subtract(term)) {
            int degreeDiff = rLast.getDegree() - r.getDegree();
            int scale = field.multiply(rLast.getCoefficient(rLast.getDegree()), leadingInverse);
            quotient = quotient.add(field.buildMonomial(degreeDiff, scale));
            if (degreeDiff < 0) {
               throw new IllegalArgumentException();
            }

            // Multiplies r by the monomial scale * x^degreeDiff.
            if (scale == 0) {
               term = r.field.zero;
            } else {
               // Copying r's coefficients into an array that is degreeDiff entries longer leaves
               // trailing zeros that raise every power by degreeDiff. For example, r of length 3
               // with degreeDiff 2 gives an array of length 5.
               int length = r.coefficients.length;
               int[] product = new int[degreeDiff + length];
               for(int i = 0; i < length; ++i) {
                  product[i] = r.field.multiply(r.coefficients[i], scale);
               }
               term = new ModulusPoly(r.field, product);
            }
         }

         // In this field subtraction differs from addition, so the update is written as -(q*t -
         // t_last), which equals t_last - q*t.
         ModulusPoly nextT = quotient.multiply(t).subtract(tLast).negative();
         ModulusPoly previous = rLast;
         rLast = r;
         r = previous;
         tLast = t;
         t = nextT;
      }

      int sigmaTildeAtZero = t.getCoefficient(0);
      if (sigmaTildeAtZero == 0) {
         throw ChecksumException.getChecksumInstance();
      }

      int inverse = field.inverse(sigmaTildeAtZero);
      return new ModulusPoly[]{t.multiply(inverse), r.multiply(inverse)};
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // At the call site T is inferred as RuntimeException, so no checked exception has to be
      // declared. The cast is erased, so the original throwable is thrown unchanged, and the
      // RuntimeException return type lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
