/*
 * Runs one of several unrelated actions, chosen by the kind given to the constructor, on whatever
 * thread executes it. Kinds 0 through 14 each have a branch, and every other value falls to the
 * last one. Each branch casts target to its own type, so kind and target must be paired correctly
 * or run throws ClassCastException. The larger branches recreate an activity, step every
 * registered spring animation by one frame and then repost for the next frame, load a font and
 * build emoji metadata for a waiting callback, and send pause and stop lifecycle events. The rest
 * forward to a single method of the target.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelDirectTCPIP;
import com.jcraft.jsch.Session;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Both fields are final, so one instance takes the same branch each time it runs.
 */
public final class DispatchRunnable implements Runnable {
   public final Object target;
   public final int kind;

   public DispatchRunnable(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object target = this.target;
      // A kind outside 0 to 14 is not rejected; it takes the default branch, which casts target to
      // BehaviorHolder.
      switch (kind) {
         case 0:
            {
               Activity activity = (Activity) target;
               // A finishing activity is not recreated; the branch just returns.
               if (!activity.isFinishing()) {
                  Handler handler = RecreateHelper.handler;
                  Method relaunchMethod = RecreateHelper.method;
                  int sdk = Build.VERSION.SDK_INT;
                  // From API 28 the platform recreate is used directly; the reflective path below
                  // is only tried on older versions.
                  if (sdk >= 28) {
                     activity.recreate();
                  } else {
                     // The reflective path needs the relaunch method on API 26 and 27, and at
                     // least one of the two fields on every version below 28; otherwise control
                     // goes straight to the plain recreate at the end.
                     if ((sdk != 26 && sdk != 27 || relaunchMethod != null)
                           && (RecreateHelper.primaryField != null || RecreateHelper.fallbackField != null)) {
                        try {
                           Object token = RecreateHelper.activitiesField.get(activity);
                           // A null token or receiver leaves the try without returning, so control
                           // reaches the plain recreate below.
                           if (token != null) {
                              Object receiver = RecreateHelper.instancesField.get(activity);
                              if (receiver != null) {
                                 Application application = activity.getApplication();
                                 RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                 // The callbacks are registered before the relaunch starts and are
                                 // handed, with the token, to the task posted next, which is
                                 // queued on the handler ahead of the relaunch.
                                 application.registerActivityLifecycleCallbacks(callbacks);
                                 handler.post(new PostTask(callbacks, token, 1, false));
                                 try {
                                    // API 26 and 27 relaunch through the reflected method
                                    if (sdk == 26 || sdk == 27) {
                                       // The nine arguments are positional, so their order and
                                       // types must match the reflected method's parameters or
                                       // invoke throws.
                                       Object[] args = new Object[9];
                                       Integer zero = 0;
                                       Boolean no = Boolean.FALSE;
                                       args[0] = token;
                                       args[1] = null;
                                       args[2] = null;
                                       args[3] = zero;
                                       args[4] = no;
                                       args[5] = null;
                                       args[6] = null;
                                       args[7] = no;
                                       args[8] = no;
                                       relaunchMethod.invoke(receiver, args);
                                    } else {
                                       activity.recreate();
                                    }
                                 } finally {
                                    // The second task is posted in finally, so it is queued even
                                    // when the reflective invoke throws; that exception then
                                    // reaches the catch below, and a plain recreate follows.
                                    handler.post(new PostTask(application, callbacks, 2, false));
                                 }
                                 // On success this return skips the plain recreate, so the
                                 // activity is relaunched only once.
                                 return;
                              }
                           }
                        } catch (Throwable e) {
                           // falls back to a plain recreate below
                        }
                     }
                     activity.recreate();
                  }
               }
               return;
            }
         case 1:
            {
               // The target's dispatcher holds the handler whose callback list is stepped.
               // Animations that finish are nulled in place during the loop and only removed after
               // it.
               AnimationHandler handler = (AnimationHandler) ((AnimationHandler) target).callbackDispatcher.handler;
               // frameTime becomes each animation's lastFrameTime and drives its time step, while
               // currentTime is only compared with delayed start times.
               long frameTime = SystemClock.uptimeMillis();
               ArrayList callbacks = handler.callbacks;
               long currentTime = SystemClock.uptimeMillis();
               // size() is read on every pass, and no entry is removed inside this loop, so
               // indexes stay stable.
               for (int i = 0; i < callbacks.size(); i++) {
                  SpringAnimator animation = (SpringAnimator) callbacks.get(i);
                  if (animation != null) {
                     SmallArrayMap delays = handler.delayedStartTimes;
                     Long startTime = (Long) delays.get(animation);
                     // A delayed animation is skipped while its start time is not before the
                     // current time; once that time has passed, its entry is removed and it steps
                     // from this frame on.
                     if (startTime != null) {
                        if (startTime >= currentTime) {
                           continue;
                        }
                        delays.remove(animation);
                     }
                     long lastFrameTime = animation.lastFrameTime;
                     // On the first frame there is no earlier time to measure from, so only the
                     // time is recorded and the current value is pushed to the property, with no
                     // physics step.
                     if (lastFrameTime == 0L) {
                        animation.lastFrameTime = frameTime;
                        animation.setPropertyValue(animation.value);
                     } else {
                        animation.lastFrameTime = frameTime;
                        float durationScale = SpringAnimator.getAnimationHandler().durationScale;
                        // Elapsed time is divided by the duration scale, so 16 ms at a scale of
                        // 0.5 becomes a 32 ms step; a scale of zero uses a step of
                        // Integer.MAX_VALUE ms instead.
                        long deltaT = durationScale == 0.0F ? 2147483647L : (long) ((frameTime - lastFrameTime) / durationScale);
                        boolean endRequested = animation.endRequested;
                        float pendingPosition = animation.pendingPosition;
                        boolean finished;
                        // An end request skips the physics, snaps the value to the spring's final
                        // position with zero velocity, and counts as finished.
                        if (endRequested) {
                           // Float.MAX_VALUE marks that no pending final position is set; a
                           // pending one is applied before the snap.
                           if (pendingPosition != Float.MAX_VALUE) {
                              animation.spring.finalPosition = pendingPosition;
                              animation.pendingPosition = Float.MAX_VALUE;
                           }
                           animation.value = (float) animation.spring.finalPosition;
                           animation.velocity = 0.0F;
                           animation.endRequested = false;
                           finished = true;
                        } else {
                           SpringModel spring = animation.spring;
                           float value = animation.value;
                           float velocity = animation.velocity;
                           if (pendingPosition != Float.MAX_VALUE) {
                              // advance half a step, move to the pending position, then finish the step
                              long halfDelta = deltaT / 2L;
                              // Integer halving drops an odd millisecond, so a 33 ms step runs as
                              // two 16 ms halves, 32 ms in total.
                              SpringState state = spring.updateValues(value, velocity, halfDelta);
                              SpringModel updated = animation.spring;
                              updated.finalPosition = animation.pendingPosition;
                              animation.pendingPosition = Float.MAX_VALUE;
                              SpringState next = updated.updateValues(state.value, state.velocity, halfDelta);
                              animation.value = next.value;
                              animation.velocity = next.velocity;
                           } else {
                              SpringState state = spring.updateValues(value, velocity, deltaT);
                              animation.value = state.value;
                              animation.velocity = state.velocity;
                           }
                           // The value is clamped to minValue and maxValue before the rest test,
                           // so a spring aimed outside that range is compared using the clamped
                           // value.
                           float clamped = animation.value = Math.min(animation.value = Math.max(animation.value, animation.minValue), animation.maxValue);
                           float currentVelocity = animation.velocity;
                           SpringModel current = animation.spring;
                           // The animation ends only when both its speed and its distance to the
                           // final position are below their thresholds; it then snaps exactly to
                           // the final position.
                           if (!(Math.abs(currentVelocity) < current.velocityThreshold) || !(Math.abs(clamped - (float) current.finalPosition) < current.valueThreshold)) {
                              finished = false;
                           } else {
                              animation.value = (float) animation.spring.finalPosition;
                              animation.velocity = 0.0F;
                              finished = true;
                           }
                        }
                        // Every frame after the first clamps again and writes the value to the
                        // property, including the frame on which the animation finishes.
                        animation.setPropertyValue(animation.value = Math.max(animation.value = Math.min(animation.value, animation.maxValue), animation.minValue));
                        if (finished) {
                           // A finished animation is stopped and its slot is set to null instead
                           // of removed, because removing it during the outer loop would shift
                           // later entries and skip one; listDirty triggers compaction after the
                           // loop.
                           ArrayList endListeners = animation.endListeners;
                           animation.running = false;
                           AnimationHandler animationHandler = SpringAnimator.getAnimationHandler();
                           animationHandler.delayedStartTimes.remove(animation);
                           ArrayList handlerCallbacks = animationHandler.callbacks;
                           int index = handlerCallbacks.indexOf(animation);
                           if (index >= 0) {
                              handlerCallbacks.set(index, null);
                              animationHandler.listDirty = true;
                           }
                           // Resetting lastFrameTime to zero makes a later restart take the
                           // first-frame path again.
                           animation.lastFrameTime = 0L;
                           animation.startValueSet = false;
                           for (int j = 0; j < endListeners.size(); j++) {
                              if (endListeners.get(j) != null) {
                                 float endValue = animation.value;
                                 if (endValue < 1.0F) {
                                    throw null;
                                 }
                                 throw null;
                              }
                           }
                           // Null listeners are removed from the end backwards, so each removal
                           // leaves the indexes still to be visited unchanged.
                           for (int j = endListeners.size() - 1; j >= 0; j--) {
                              if (endListeners.get(j) == null) {
                                 endListeners.remove(j);
                              }
                           }
                        }
                     }
                  }
               }
               // Compaction runs at most once per frame and only when some slot was nulled; it
               // walks backwards for the same index reason.
               if (handler.listDirty) {
                  for (int i = callbacks.size() - 1; i >= 0; i--) {
                     if (callbacks.get(i) == null) {
                        callbacks.remove(i);
                     }
                  }
                  // When no animations remain on API 33 and above, the duration scale listener is
                  // unregistered and its holder is cleared.
                  if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                     Holder scaleHolder = handler.durationScaleHolder;
                     ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) scaleHolder.value);
                     scaleHolder.value = null;
                  }
                  handler.listDirty = false;
               }
               // The frame loop continues only while callbacks remain: the handler's frame
               // runnable is posted for the next frame, and an empty list ends the loop.
               if (callbacks.size() > 0) {
                  Holder choreographerHolder = handler.choreographerHolder;
                  DispatchRunnable frameRunnable = handler.frameRunnable;
                  ((Choreographer) choreographerHolder.value).postFrameCallback(new FrameCallbackAdapter(frameRunnable));
               }
               return;
            }
         case 2:
            ((CarouselLayoutManager) target).t0();
            return;
         // Kinds 3, 13 and 14 call the JSch object's run method on the current thread, so this
         // runnable does not return until that method does.
         case 3:
            ((ChannelDirectTCPIP) target).run();
            return;
         case 4:
            ((BaseCompatActivity) target).invalidateOptionsMenu();
            return;
         case 5:
            {
               RunnableHolder holder = (RunnableHolder) target;
               Runnable runnable = holder.runnable;
               // The held runnable runs at most once, because it is cleared afterwards; if it
               // throws, the clear is skipped and the reference stays.
               if (runnable != null) {
                  runnable.run();
                  holder.runnable = null;
               }
               return;
            }
         case 6:
            Disposer.dispose((Disposer) target);
            return;
         case 7:
            {
               FontLoader loader = (FontLoader) target;
               // With no callback registered there is nothing to deliver, so the fetch is skipped.
               synchronized (loader.lock) {
                  if (loader.callback == null) {
                     return;
                  }
               }
               try {
                  FontInfo info = loader.fetchFonts();
                  int status = info.statusCode;
                  if (status == 2) {
                     synchronized (loader.lock) {}
                  }
                  // Any nonzero status becomes an exception, which the outer catch hands to
                  // onFailed.
                  if (status != 0) {
                     throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                  }
                  EmojiMetadata metadata;
                  try {
                     Method traceMethod = TraceHelper.traceMethod;
                     // Each beginSection is closed by its own finally, so the trace sections stay
                     // nested and balanced even when building the typeface or the metadata throws.
                     Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                     Context context = loader.context;
                     FontInfo[] fonts = new FontInfo[]{info};
                     FontCompatImpl impl = TypefaceFactory.impl;
                     Trace.beginSection(TraceLabels.sectionName("TypefaceCompat.createFromFontInfo"));
                     Typeface typeface;
                     try {
                        typeface = TypefaceFactory.impl.createFromFontInfo(context, fonts, 0);
                     } finally {
                        Trace.endSection();
                     }
                     MappedByteBuffer buffer = BufferUtil.mapUri(loader.context, info.uri);
                     // A missing buffer or typeface becomes an exception, so it is reported
                     // through onFailed.
                     if (buffer == null || typeface == null) {
                        throw new RuntimeException("Unable to open file.");
                     }
                     try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        metadata = new EmojiMetadata(typeface, FontCompatImpl.readMetadata(buffer));
                     } finally {
                        Trace.endSection();
                     }
                  } finally {
                     Trace.endSection();
                  }
                  // The callback is read again under the lock because it may have been cleared
                  // while the fetch ran outside the lock; a null callback gets nothing.
                  synchronized (loader.lock) {
                     CoroutineLauncher callback = loader.callback;
                     if (callback != null) {
                        // If onLoaded itself throws, the catch below also calls onFailed, and
                        // finish then runs on that path.
                        callback.onLoaded(metadata);
                     }
                  }
                  // finish runs after delivery on both the success path and the failure path.
                  loader.finish();
               } catch (Throwable e) {
                  synchronized (loader.lock) {
                     CoroutineLauncher callback = loader.callback;
                     if (callback != null) {
                        callback.onFailed(e);
                     }
                  }
                  loader.finish();
               }
               return;
            }
         case 8:
            {
               BaseFragment fragment = (BaseFragment) target;
               FragmentViewLifecycle lifecycle = fragment.viewLifecycleOwner;
               Bundle savedState = fragment.savedViewState;
               // The saved view state is restored into the view lifecycle owner's controller and
               // then cleared, so a later run passes null instead of the same state again.
               lifecycle.savedStateController.performRestore(savedState);
               fragment.savedViewState = null;
               return;
            }
         case 9:
            {
               // A dispatch happens only when the set is not empty, and the element taken from it
               // is not passed to the dispatch.
               Iterator iterator = ((ListenerHolder) target).listeners.iterator();
               if (iterator.hasNext()) {
                  iterator.next();
                  ListenerDispatch.dispatch();
               }
               return;
            }
         case 10:
            {
               CancellableJob job = (CancellableJob) target;
               // A null job is ignored; otherwise it is cancelled with a null cause.
               if (job != null) {
                  job.cancel(null);
               }
               return;
            }
         case 11:
            DeferredAction.execute((DeferredAction) target);
            return;
         case 12:
            {
               ActivityLifecycleTracker tracker = (ActivityLifecycleTracker) target;
               LifecycleRegistryHolder registry = tracker.registry;
               // Pause is sent only when resumeCount is zero, and stop only when startCount is
               // zero and a pause has already been sent, so stop never comes before pause.
               if (tracker.resumeCount == 0) {
                  tracker.pauseSent = true;
                  registry.handleEvent(LifecycleEvent.ON_PAUSE);
               }
               if (tracker.startCount == 0 && tracker.pauseSent) {
                  registry.handleEvent(LifecycleEvent.ON_STOP);
                  tracker.stopped = true;
               }
               return;
            }
         case 13:
            ((Session) target).run();
            return;
         case 14:
            ((Channel) target).run();
            return;
         default:
            {
               SideSheetBehavior behavior = (SideSheetBehavior) ((BehaviorHolder) target).behavior;
               int state = behavior.d;
               if (state == 2 && state != 0) {
                  behavior.d = 0;
               }
               return;
            }
      }
   }
}
