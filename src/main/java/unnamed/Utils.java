/*
 * Groups unrelated static helpers; the class holds only final static fields. The helpers cover
 * unsigned arithmetic on 7-word numbers (32-bit words, least significant first), arithmetic and
 * 2-bit packing for 761-entry polynomials with coefficients modulo 4591, and a recursive
 * mixed-radix byte encoder with its decoder. They also cover coroutine resumption with
 * thread-local save and restore, HTTP header checks, Android permission, theme and edge-effect
 * helpers, and resource, transaction, reflection and retry-delay utilities. The value
 * updateThreadLocals returns must later be passed back to restoreThreadLocals with the same
 * context, as dispatchResume does. encodeSymbols and decodeSymbols must get the same radices so
 * bytes are read in the order they were written.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.ExceptionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EdgeEffect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public abstract class Utils {
    /**
     * Marker objects compared by reference; of these, only NO_THREAD_ELEMENTS is used in this
     * class, as the value updateThreadLocals returns when it changed nothing.
     */
    public static final Symbol UNDEFINED = new Symbol("UNDEFINED", 1);
    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED", 1);
    public static final Symbol NULL = new Symbol("NULL", 1);
    public static final Symbol UNINITIALIZED = new Symbol("UNINITIALIZED", 1);
    public static final Symbol NO_THREAD_ELEMENTS = new Symbol("NO_THREAD_ELEMENTS", 1);
    /**
     * Fold operations for CoroutineContext.fold: STATE_KEY folds from an initial 0 in
     * getThreadLocalSlot, COUNTER_KEY locates a single state for restoreThreadLocals, and
     * LOCAL_KEY fills an ArrayHolder in updateThreadLocals.
     */
    public static final ContextKey STATE_KEY = new ContextKey(6);
    public static final ContextKey COUNTER_KEY = new ContextKey(7);
    public static final ContextKey LOCAL_KEY = new ContextKey(8);
    public static final Continuation[] EMPTY_ARRAY = new Continuation[0];

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased at runtime, so t is thrown as itself even when checked; the
        // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler
        // treats that path as ending.
        throw (T) t;
    }

    /**
     * Multiplies baseColor's alpha by alpha, rounding to the nearest integer, and passes
     * ColorUtils.setAlphaComponent(baseColor, that alpha) together with i to
     * ColorUtils.compositeColors; an alpha of 200 scaled by 0.5 becomes 100.
     */
    public static int scaleColorAlpha(int i, float alpha, int baseColor) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(baseColor, Math.round(Color.alpha(baseColor) * alpha)), i);
    }

    public abstract void applyFloat(Measurable measurable, float f);

    public abstract float measureValue(Measurable measurable);

    public static List singletonListOf(Object obj) {
        // Collections.singletonList gives an immutable one-element list and accepts a null
        // element; the getClass call only null-checks the list itself.
        List singletonList = Collections.singletonList(obj);
        singletonList.getClass();
        return singletonList;
    }

    // Constant-time compare-and-swap of two array entries.
    public static void sortPair(int i, int i2, int[] iArr) {
        int i3 = iArr[i];
        int i4 = iArr[i2];
        // i7 is the XOR of both entries when iArr[i] exceeds iArr[i2] as unsigned values, else
        // zero, so the two XORs below swap or keep them without a branch. The sign bit tested is
        // the borrow of iArr[i2] - iArr[i]: when the top bits differ it comes from iArr[i]'s top
        // bit, otherwise from the difference. {5, 3} becomes {3, 5}, and {-1, 1} also swaps
        // because -1 is 0xFFFFFFFF unsigned.
        int i5 = i3 ^ i4;
        int i6 = i4 - i3;
        int i7 = i5 & (-((i6 ^ ((i6 ^ i4 ^ Integer.MIN_VALUE) & i5)) >>> 31));
        iArr[i] = i3 ^ i7;
        iArr[i2] = i4 ^ i7;
    }

    /**
     * Multiplies the 7-word numbers iArr and iArr2 into the 14-word product iArr3 row by row:
     * iArr[0]*iArr2 initialises iArr3[0..7], and each later row iArr[i]*iArr2 is added into
     * iArr3[i..i+6] with its carry written to iArr3[i+7], a word no earlier row set. Each step
     * fits a long because (2^32-1)^2 plus two 32-bit addends is exactly 2^64-1, read unsigned
     * through >>>.
     */
    public static void multiplyWords(int[] iArr, int[] iArr2, int[] iArr3) {
        long j = iArr2[0] & 4294967295L;
        long j2 = iArr2[1] & 4294967295L;
        long j3 = iArr2[2] & 4294967295L;
        long j4 = iArr2[3] & 4294967295L;
        long j5 = iArr2[4] & 4294967295L;
        long j6 = iArr2[5] & 4294967295L;
        long j7 = iArr2[6] & 4294967295L;
        long j8 = iArr[0] & 4294967295L;
        long j9 = j8 * j;
        iArr3[0] = (int) j9;
        long j10 = (j9 >>> 32) + (j2 * j8);
        iArr3[1] = (int) j10;
        long j11 = (j10 >>> 32) + (j8 * j3);
        iArr3[2] = (int) j11;
        long j12 = (j11 >>> 32) + (j8 * j4);
        iArr3[3] = (int) j12;
        long j13 = (j12 >>> 32) + (j8 * j5);
        iArr3[4] = (int) j13;
        long j14 = (j13 >>> 32) + (j8 * j6);
        iArr3[5] = (int) j14;
        long j15 = (j14 >>> 32) + (j8 * j7);
        iArr3[6] = (int) j15;
        iArr3[7] = (int) (j15 >>> 32);
        int i = 1;
        // iArr3 is written before iArr[1..6] are read here, so iArr3 must be a different array
        // from iArr; iArr2's words were already cached in j to j7.
        while (i < 7) {
            long j16 = iArr[i] & 4294967295L;
            long j17 = (j * j16) + (iArr3[i] & 4294967295L);
            iArr3[i] = (int) j17;
            int i2 = i + 1;
            long j18 = (j2 * j16) + (iArr3[i2] & 4294967295L) + (j17 >>> 32);
            iArr3[i2] = (int) j18;
            int i3 = i + 2;
            long j19 = (j3 * j16) + (iArr3[i3] & 4294967295L) + (j18 >>> 32);
            iArr3[i3] = (int) j19;
            int i4 = i + 3;
            long j20 = (j4 * j16) + (iArr3[i4] & 4294967295L) + (j19 >>> 32);
            iArr3[i4] = (int) j20;
            int i5 = i + 4;
            long j21 = (j5 * j16) + (iArr3[i5] & 4294967295L) + (j20 >>> 32);
            iArr3[i5] = (int) j21;
            int i6 = i + 5;
            long j22 = (j6 * j16) + (iArr3[i6] & 4294967295L) + (j21 >>> 32);
            iArr3[i6] = (int) j22;
            int i7 = i + 6;
            long j23 = (j16 * j7) + (iArr3[i7] & 4294967295L) + (j22 >>> 32);
            iArr3[i7] = (int) j23;
            int i8 = i + 7;
            iArr3[i8] = (int) (j23 >>> 32);
            i = i2;
        }
    }

    /**
     * Multiplies sArr2 by the small coefficients in bArr, 761 entries each, and writes the product
     * modulo x^761 - x - 1, coefficients reduced modulo 4591, into sArr. Every partial sum goes
     * through reduceModulo, so each stored coefficient lies in [-2295, 2295].
     */
    public static void multiplyPolynomials(short[] sArr, short[] sArr2, byte[] bArr) {
        int i = 0;
        short[] sArr3 = new short[1521];
        // Low half of the full 1521-coefficient product: coefficient k sums sArr2[m]*bArr[k-m] for
        // m from 0 to k.
        for (int i2 = 0; i2 < 761; i2++) {
            short s = 0;
            for (int i3 = 0; i3 <= i2; i3++) {
                s = (short) reduceModulo((sArr2[i3] * bArr[i2 - i3]) + s, 4591);
            }
            sArr3[i2] = s;
        }
        // High half: for k from 761 to 1520, only m from k-760 to 760 keeps both indices inside
        // the 761 inputs.
        for (int i4 = 761; i4 < 1521; i4++) {
            short s2 = 0;
            for (int i5 = i4 - 760; i5 < 761; i5++) {
                s2 = (short) reduceModulo((sArr2[i5] * bArr[i4 - i5]) + s2, 4591);
            }
            sArr3[i4] = s2;
        }
        // Folds each high coefficient back using x^k = x^(k-761)*(x + 1), adding it to positions
        // k-761 and k-760, which never exceed 760; for k = 1520 the value goes to 759 and 760.
        for (int i6 = 1520; i6 >= 761; i6--) {
            int i7 = i6 - 761;
            sArr3[i7] = (short) reduceModulo(sArr3[i7] + sArr3[i6], 4591);
            int i8 = i6 - 760;
            sArr3[i8] = (short) reduceModulo(sArr3[i8] + sArr3[i6], 4591);
        }
        while (i < 761) {
            sArr[i] = sArr3[i];
            i++;
        }
    }

    /**
     * Builds Headers from alternating names and values. An odd count is rejected first, null
     * entries throw, and entries are trimmed in a clone, so the caller's array keeps its untrimmed
     * strings.
     */
    public static Headers headersOf(String... strArr) {
        if (strArr.length % 2 == 0) {
            String[] strArr2 = (String[]) strArr.clone();
            int length = strArr2.length;
            for (int i = 0; i < length; i++) {
                String str = strArr2[i];
                if (str == null) {
                    throw new IllegalArgumentException("Headers cannot be null");
                }
                strArr2[i] = StringsKt.trim(str).toString();
            }
            // Checks each name at an even index together with the value after it, stopping once
            // the index equals last.
            int last = CursorUtil.progressionLast(0, strArr2.length - 1, 2);
            if (last >= 0) {
                int i2 = 0;
                while (true) {
                    String str2 = strArr2[i2];
                    String str3 = strArr2[i2 + 1];
                    validateHeaderName(str2);
                    validateHeaderValue(str3, str2);
                    if (i2 == last) {
                        break;
                    }
                    i2 += 2;
                }
            }
            return new Headers(strArr2);
        }
        throw new IllegalArgumentException("Expected alternating header names and values");
    }

    /**
     * On API 31 and later the pull goes to EdgeEffectApi31.onPull and its result is returned;
     * earlier releases call the two-argument EdgeEffect.onPull and return f unchanged.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float f, float f2) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPull(edgeEffect, f, f2);
        }
        edgeEffect.onPull(f, f2);
        return f;
    }

    /**
     * Undoes updateThreadLocals using the value it returned: NO_THREAD_ELEMENTS means nothing was
     * set, an ArrayHolder restores each saved value, and any other object is the single previous
     * value, written back into the state found by folding with COUNTER_KEY. The getClass calls
     * throw NullPointerException when that state is missing.
     */
    public static final void restoreThreadLocals(CoroutineContext coroutineContext, Object oldValue) {
        if (oldValue == NO_THREAD_ELEMENTS) {
            return;
        }
        if (!(oldValue instanceof ArrayHolder)) {
            Object fold = coroutineContext.fold(null, COUNTER_KEY);
            fold.getClass();
            ((ThreadLocalState) fold).threadLocal.set(oldValue);
            return;
        }
        ArrayHolder arrayHolder = (ArrayHolder) oldValue;
        ThreadLocalState[] threadLocalStateArr = arrayHolder.tasks;
        // Restored in reverse order of the update.
        for (int i = threadLocalStateArr.length - 1; i >= 0; i--) {
            ThreadLocalState threadLocalState = threadLocalStateArr[i];
            threadLocalState.getClass();
            Object obj = arrayHolder.values[i];
            threadLocalState.threadLocal.set(obj);
        }
    }

    /**
     * Resumes continuation with the result obj. Plain continuations are resumed directly; a
     * DispatchedContinuation goes through its dispatcher or, when no dispatch is needed, runs on
     * this thread under the thread's event loop with the context's thread-local values installed.
     */
    public static final void dispatchResume(Continuation continuation, Object obj) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            CoroutineDispatcher coroutineDispatcher = dispatchedContinuation.dispatcher;
            BaseContinuation continuation2 = dispatchedContinuation.continuation;
            Throwable exceptionOrNull = Result.exceptionOrNull(obj);
            // A failure is stored as a Result2 holding the exception, a success as the raw value.
            Object result2 = exceptionOrNull == null ? obj : new Result2(exceptionOrNull, false);
            // When the dispatcher asks to dispatch, the result and resume mode 1 are stored on the
            // continuation, which is then dispatched as a Runnable.
            if (isDispatchNeededSafe(coroutineDispatcher, continuation2.getContext())) {
                dispatchedContinuation.result = result2;
                dispatchedContinuation.resumeMode = 1;
                safeDispatch(coroutineDispatcher, continuation2.getContext(), dispatchedContinuation);
                return;
            }
            EventLoop eventLoop = ThreadLocalEventLoop.getEventLoop();
            // A use count of 2^32 or more hands the continuation to eventLoop.dispatchUnconfined
            // instead of resuming it on this stack.
            if (eventLoop.useCount >= 4294967296L) {
                dispatchedContinuation.result = result2;
                dispatchedContinuation.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatchedContinuation);
                return;
            }
            // Every path out of this block reaches decrementUseCount once: after success, after
            // resumeWithException handles a failure, or before rethrowing when that handling
            // itself throws.
            eventLoop.incrementUseCount(true);
            try {
                Job job = (Job) continuation2.getContext().get(JobKey.KEY);
                // A job that is no longer active turns the resume into a failure carrying the
                // job's cancellation exception.
                if (job == null || job.isActive()) {
                    Object obj2 = dispatchedContinuation.countOrElement;
                    CoroutineContext context = continuation2.getContext();
                    Object updateThreadLocals = updateThreadLocals(context, obj2);
                    // If updateThreadLocals changed something, createUndispatched may return an
                    // UndispatchedCoroutine; then the saved values are restored here only when it
                    // reports isUndispatchedCompleted.
                    UndispatchedCoroutine createUndispatched = updateThreadLocals != NO_THREAD_ELEMENTS ? SequenceBuilder.createUndispatched(continuation2, context, updateThreadLocals) : null;
                    try {
                        continuation2.resumeWith(obj);
                        if (createUndispatched == null) {
                            restoreThreadLocals(context, updateThreadLocals);
                        } else if (createUndispatched.isUndispatchedCompleted()) {
                            restoreThreadLocals(context, updateThreadLocals);
                        }
                    } catch (Throwable th) {
                        if (createUndispatched == null || createUndispatched.isUndispatchedCompleted()) {
                            restoreThreadLocals(context, updateThreadLocals);
                        }
                        throw th;
                    }
                } else {
                    dispatchedContinuation.resumeWith(AppUtils.toFailure(job.getCancellationException()));
                }
                // Drains queued unconfined events until processUnconfinedEvent returns false.
                while (eventLoop.processUnconfinedEvent()) {
                }
            } catch (Throwable th2) {
                // Any throwable from the block, including one rethrown after restoring thread
                // locals, is delivered to the continuation as a failure.
                try {
                    dispatchedContinuation.resumeWithException(th2);
                } catch (Throwable th3) {
                    eventLoop.decrementUseCount(true);
                    throw th3;
                }
            }
            eventLoop.decrementUseCount(true);
            return;
        }
        continuation.resumeWith(obj);
    }

    /**
     * Any Throwable from dispatch, not only exceptions, is rewrapped in DispatchException with the
     * dispatcher and context; isDispatchNeededSafe does the same for isDispatchNeeded.
     */
    public static final void safeDispatch(CoroutineDispatcher coroutineDispatcher, CoroutineContext coroutineContext, Runnable runnable) {
        try {
            coroutineDispatcher.dispatch(coroutineContext, runnable);
        } catch (Throwable th) {
            throw new DispatchException(th, coroutineDispatcher, coroutineContext);
        }
    }

    public static final boolean isDispatchNeededSafe(CoroutineDispatcher coroutineDispatcher, CoroutineContext coroutineContext) {
        try {
            return coroutineDispatcher.isDispatchNeeded(coroutineContext);
        } catch (Throwable th) {
            throw new DispatchException(th, coroutineDispatcher, coroutineContext);
        }
    }

    /**
     * Syncs the card background with the radius f and the CardView's padding flags, then sets
     * content padding; the background is updated and invalidated only when one of the three values
     * changed.
     */
    public static void updateCardPadding(CardWrapper cardWrapper, float f) {
        CardBackground cardBackground = (CardBackground) cardWrapper.background;
        CardView cardView = (CardView) cardWrapper.cardView;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        if (f != cardBackground.radius || cardBackground.useCompatPadding != useCompatPadding || cardBackground.preventCornerOverlap != preventCornerOverlap) {
            cardBackground.radius = f;
            cardBackground.useCompatPadding = useCompatPadding;
            cardBackground.preventCornerOverlap = preventCornerOverlap;
            cardBackground.updateAndInvalidate(null);
            cardBackground.invalidateSelf();
        }
        // Without compat padding the content padding is zero; with it, ShadowMath's horizontal and
        // vertical insets are rounded up, so an inset of 3.2 gives padding 4 on both matching
        // sides.
        if (!cardView.getUseCompatPadding()) {
            cardWrapper.setContentPadding(0, 0, 0, 0);
            return;
        }
        CardBackground cardBackground2 = (CardBackground) cardWrapper.background;
        float f2 = cardBackground2.radius;
        float f3 = cardBackground2.maxShadowSize;
        int ceil = (int) Math.ceil(ShadowMath.getHorizontalInset(f2, f3, cardView.getPreventCornerOverlap()));
        int ceil2 = (int) Math.ceil(ShadowMath.getVerticalInset(f2, f3, cardView.getPreventCornerOverlap()));
        cardWrapper.setContentPadding(ceil, ceil2, ceil, ceil2);
    }

    // Squares a 7-word number into 14 words.
    public static void squareWords(int[] iArr, int[] iArr2) {
        long j = iArr[0] & 4294967295L;
        int i = 14;
        int i2 = 0;
        // The squares of words 6 down to 1 are laid into iArr2[2..13] as one number shifted right
        // by one bit, each square's dropped low bit moving into the next lower word through i2.
        // Cross products are then added column by column, and the closing chain of << 1 and >>> 31
        // shifts doubles them while restoring the squares.
        for (int i3 = 6; i3 > 0; i3--) {
            long j2 = iArr[i3] & 4294967295L;
            long j3 = j2 * j2;
            iArr2[i - 1] = (i2 << 31) | ((int) (j3 >>> 33));
            i -= 2;
            iArr2[i] = (int) (j3 >>> 1);
            i2 = (int) j3;
        }
        long j4 = j * j;
        iArr2[0] = (int) j4;
        long j5 = iArr[1] & 4294967295L;
        long j6 = iArr2[2] & 4294967295L;
        long j7 = (j5 * j) + ((j4 >>> 33) | (((long) (i2 << 31)) & 4294967295L));
        int i4 = (int) j7;
        iArr2[1] = (((int) (j4 >>> 32)) & 1) | (i4 << 1);
        long j8 = iArr[2] & 4294967295L;
        long j9 = iArr2[3] & 4294967295L;
        int i5 = iArr2[4];
        long j10 = (j8 * j) + (j6 + (j7 >>> 32));
        int i6 = (int) j10;
        iArr2[2] = (i6 << 1) | (i4 >>> 31);
        long d = WordMath.mulAdd(j8, j5, j10 >>> 32, j9);
        long j11 = (i5 & 4294967295L) + (d >>> 32);
        long j12 = iArr[3] & 4294967295L;
        long j13 = (iArr2[5] & 4294967295L) + (j11 >>> 32);
        long j14 = (iArr2[6] & 4294967295L) + (j13 >>> 32);
        long j15 = (j12 * j) + (d & 4294967295L);
        int i7 = (int) j15;
        iArr2[3] = (i6 >>> 31) | (i7 << 1);
        long d1 = WordMath.mulAdd(j12, j5, j15 >>> 32, j11 & 4294967295L);
        long d2 = WordMath.mulAdd(j12, j8, d1 >>> 32, j13 & 4294967295L);
        long j16 = j14 + (d2 >>> 32);
        long j17 = iArr[4] & 4294967295L;
        long j18 = (iArr2[7] & 4294967295L) + (j16 >>> 32);
        long j19 = (iArr2[8] & 4294967295L) + (j18 >>> 32);
        long j20 = (j17 * j) + (d1 & 4294967295L);
        int i8 = (int) j20;
        iArr2[4] = (i7 >>> 31) | (i8 << 1);
        long d3 = WordMath.mulAdd(j17, j5, j20 >>> 32, d2 & 4294967295L);
        long d4 = WordMath.mulAdd(j17, j8, d3 >>> 32, j16 & 4294967295L);
        long d5 = WordMath.mulAdd(j17, j12, d4 >>> 32, j18 & 4294967295L);
        long j21 = j19 + (d5 >>> 32);
        long j22 = iArr[5] & 4294967295L;
        long j23 = (iArr2[9] & 4294967295L) + (j21 >>> 32);
        long j24 = (iArr2[10] & 4294967295L) + (j23 >>> 32);
        long j25 = (j22 * j) + (d3 & 4294967295L);
        int i9 = (int) j25;
        iArr2[5] = (i8 >>> 31) | (i9 << 1);
        long d6 = WordMath.mulAdd(j22, j5, j25 >>> 32, d4 & 4294967295L);
        long d7 = WordMath.mulAdd(j22, j8, d6 >>> 32, d5 & 4294967295L);
        long d8 = WordMath.mulAdd(j22, j12, d7 >>> 32, j21 & 4294967295L);
        long d9 = WordMath.mulAdd(j22, j17, d8 >>> 32, j23 & 4294967295L);
        long j26 = j24 + (d9 >>> 32);
        long j27 = iArr[6] & 4294967295L;
        long j28 = (iArr2[11] & 4294967295L) + (j26 >>> 32);
        long j29 = (iArr2[12] & 4294967295L) + (j28 >>> 32);
        long j30 = (j27 * j) + (d6 & 4294967295L);
        int i10 = (int) j30;
        iArr2[6] = (i9 >>> 31) | (i10 << 1);
        long d10 = WordMath.mulAdd(j27, j5, j30 >>> 32, d7 & 4294967295L);
        long d11 = WordMath.mulAdd(j27, j8, d10 >>> 32, d8 & 4294967295L);
        long d12 = WordMath.mulAdd(j27, j12, d11 >>> 32, d9 & 4294967295L);
        long d13 = WordMath.mulAdd(j27, j17, d12 >>> 32, j26 & 4294967295L);
        long d14 = WordMath.mulAdd(j27, j22, d13 >>> 32, j28 & 4294967295L);
        long j31 = j29 + (d14 >>> 32);
        int i11 = (int) d10;
        iArr2[7] = (i11 << 1) | (i10 >>> 31);
        int i12 = (int) d11;
        iArr2[8] = (i11 >>> 31) | (i12 << 1);
        int i13 = (int) d12;
        iArr2[9] = (i12 >>> 31) | (i13 << 1);
        int i14 = (int) d13;
        iArr2[10] = (i13 >>> 31) | (i14 << 1);
        int i15 = (int) d14;
        iArr2[11] = (i14 >>> 31) | (i15 << 1);
        int i16 = (int) j31;
        iArr2[12] = (i15 >>> 31) | (i16 << 1);
        iArr2[13] = ((iArr2[13] + ((int) (j31 >>> 32))) << 1) | (i16 >>> 31);
    }

    /**
     * Subtracts the 7 words of iArr2 from i2 from the 7 words of iArr from i into iArr3[0..6]. The
     * signed shift >> 32 turns a borrow into -1 for the next word: 0 - 1 in the low word stores
     * 0xFFFFFFFF and takes one from the next. The final borrow is dropped, so a negative
     * difference wraps modulo 2^224.
     */
    public static void subtractWords(int[] iArr, int i, int[] iArr2, int i2, int[] iArr3) {
        long j = (iArr[i] & 4294967295L) - (iArr2[i2] & 4294967295L);
        iArr3[0] = (int) j;
        long j2 = (j >> 32) + ((iArr[i + 1] & 4294967295L) - (4294967295L & iArr2[i2 + 1]));
        iArr3[1] = (int) j2;
        long j3 = (j2 >> 32) + ((iArr[i + 2] & 4294967295L) - (4294967295L & iArr2[i2 + 2]));
        iArr3[2] = (int) j3;
        long j4 = (j3 >> 32) + ((iArr[i + 3] & 4294967295L) - (4294967295L & iArr2[i2 + 3]));
        iArr3[3] = (int) j4;
        long j5 = (j4 >> 32) + ((iArr[i + 4] & 4294967295L) - (4294967295L & iArr2[i2 + 4]));
        iArr3[4] = (int) j5;
        long j6 = (j5 >> 32) + ((iArr[i + 5] & 4294967295L) - (iArr2[i2 + 5] & 4294967295L));
        iArr3[5] = (int) j6;
        iArr3[6] = (int) ((j6 >> 32) + ((iArr[i + 6] & 4294967295L) - (4294967295L & iArr2[i2 + 6])));
    }

    /**
     * Folds the context with STATE_KEY from 0; updateThreadLocals reads the result as an Integer
     * count or as a single ThreadLocalState, and getClass rejects a null result.
     */
    public static final Object getThreadLocalSlot(CoroutineContext coroutineContext) {
        Object fold = coroutineContext.fold(0, STATE_KEY);
        fold.getClass();
        return fold;
    }

    /**
     * DispatchedContinuation supplies its own string; otherwise toString, '@' and the identity
     * hash in hex are joined, and if toString throws, the class name replaces it, so a string is
     * still returned.
     */
    public static final String toDebugString(Continuation continuation) {
        Object obj;
        if (continuation instanceof DispatchedContinuation) {
            return continuation.toString();
        }
        try {
            obj = continuation + "@" + identityHexString(continuation);
        } catch (Throwable th) {
            obj = new Failure(th);
        }
        Throwable exceptionOrNull = Result.exceptionOrNull(obj);
        return (String) (exceptionOrNull == null ? obj : continuation.getClass().getName() + "@" + identityHexString(continuation));
    }

    /**
     * Narrows a long to int and throws IllegalStateException when the value changes; 2147483647
     * passes and 2147483648 throws.
     */
    public static int toIntChecked(long j) {
        int i = (int) j;
        if (j == i) {
            return i;
        }
        throw new IllegalStateException("value out of integer range");
        return 0;
    }

    /**
     * Installs the context's thread-local values on this thread and returns what
     * restoreThreadLocals needs to undo that. obj is the count or state the caller already has;
     * when null it is recomputed with getThreadLocalSlot.
     */
    public static final Object updateThreadLocals(CoroutineContext coroutineContext, Object obj) {
        if (obj == null) {
            obj = getThreadLocalSlot(coroutineContext);
        }
        // Integer.valueOf caches small values, so a 0 boxed by autoboxing or valueOf is this same
        // object; no elements returns NO_THREAD_ELEMENTS and changes nothing.
        if (obj == Integer.valueOf(0)) {
            return NO_THREAD_ELEMENTS;
        }
        if (obj instanceof Integer) {
            // With a count above zero, an ArrayHolder sized by it is filled by folding with
            // LOCAL_KEY and returned as the saved state.
            return coroutineContext.fold(new ArrayHolder(((Number) obj).intValue(), coroutineContext), LOCAL_KEY);
        }
        // A single element swaps its value into the thread local and returns the previous value
        // for later restoration.
        ThreadLocalState threadLocalState = (ThreadLocalState) obj;
        ThreadLocal threadLocal = threadLocalState.threadLocal;
        Object obj2 = threadLocal.get();
        threadLocal.set(threadLocalState.value);
        return obj2;
    }

    /**
     * Adds iArr's 7 words from i plus the carry-in i3 into iArr2's 7 words from i2 in place and
     * returns the top carry, which is 0 or 1 when i3 is 0 or 1; 0xFFFFFFFF plus carry 1 stores 0
     * and passes 1 upward.
     */
    public static int addWithCarry(int i, int i2, int i3, int[] iArr, int[] iArr2) {
        long j = (iArr[i] & 4294967295L) + (iArr2[i2] & 4294967295L) + (i3 & 4294967295L);
        iArr2[i2] = (int) j;
        long j2 = (j >>> 32) + (iArr[i + 1] & 4294967295L);
        int i4 = i2 + 1;
        long j3 = j2 + (iArr2[i4] & 4294967295L);
        iArr2[i4] = (int) j3;
        long j4 = (j3 >>> 32) + (iArr[i + 2] & 4294967295L);
        int i5 = i2 + 2;
        long j5 = j4 + (iArr2[i5] & 4294967295L);
        iArr2[i5] = (int) j5;
        long j6 = (j5 >>> 32) + (iArr[i + 3] & 4294967295L);
        int i6 = i2 + 3;
        long j7 = j6 + (iArr2[i6] & 4294967295L);
        iArr2[i6] = (int) j7;
        long j8 = (j7 >>> 32) + (iArr[i + 4] & 4294967295L);
        int i7 = i2 + 4;
        long j9 = j8 + (iArr2[i7] & 4294967295L);
        iArr2[i7] = (int) j9;
        long j10 = (j9 >>> 32) + (iArr[i + 5] & 4294967295L);
        int i8 = i2 + 5;
        long j11 = j10 + (iArr2[i8] & 4294967295L);
        iArr2[i8] = (int) j11;
        long j12 = (j11 >>> 32) + (iArr[i + 6] & 4294967295L);
        int i9 = i2 + 6;
        long j13 = j12 + (iArr2[i9] & 4294967295L);
        iArr2[i9] = (int) j13;
        return (int) (j13 >>> 32);
    }

    /**
     * Adds iArr[7..13] and iArr2[14..20] as 7-word numbers, stores the sum into both ranges and
     * returns the final carry, 0 or 1.
     */
    public static int addHalfWords(int[] iArr, int[] iArr2) {
        long j = (iArr[7] & 4294967295L) + (4294967295L & iArr2[14]);
        iArr[7] = (int) j;
        iArr2[14] = (int) j;
        long j2 = (j >>> 32) + (iArr[8] & 4294967295L) + (iArr2[15] & 4294967295L);
        iArr[8] = (int) j2;
        iArr2[15] = (int) j2;
        long j3 = (j2 >>> 32) + (iArr[9] & 4294967295L) + (iArr2[16] & 4294967295L);
        iArr[9] = (int) j3;
        iArr2[16] = (int) j3;
        long j4 = (j3 >>> 32) + (iArr[10] & 4294967295L) + (iArr2[17] & 4294967295L);
        iArr[10] = (int) j4;
        iArr2[17] = (int) j4;
        long j5 = (j4 >>> 32) + (iArr[11] & 4294967295L) + (iArr2[18] & 4294967295L);
        iArr[11] = (int) j5;
        iArr2[18] = (int) j5;
        long j6 = (j5 >>> 32) + (iArr[12] & 4294967295L) + (iArr2[19] & 4294967295L);
        iArr[12] = (int) j6;
        iArr2[19] = (int) j6;
        long j7 = (j6 >>> 32) + (iArr[13] & 4294967295L) + (4294967295L & iArr2[20]);
        iArr[13] = (int) j7;
        iArr2[20] = (int) j7;
        return (int) (j7 >>> 32);
    }

    /**
     * Builds an HTTP Basic value: name and password joined by ':', encoded with charset,
     * base64-encoded through ByteString and prefixed with 'Basic '. A null argument throws through
     * the getClass checks before any work.
     */
    public static final String basicCredentials(String str, String str2, Charset charset) {
        str.getClass();
        str2.getClass();
        charset.getClass();
        return Strings.concatWith("Basic ", new ByteString(Objects.requireNonNull((str + ':' + str2).getBytes(charset))).base64());
    }

    /**
     * Flushes and marks the buffer closed, then returns it if it holds bytes, or the shared
     * OutputBuffer.EMPTY when size is zero, so callers may not get their own object back.
     */
    public static OutputBuffer finishOrEmpty(OutputBuffer outputBuffer) {
        outputBuffer.flush();
        outputBuffer.closed = true;
        if (outputBuffer.size > 0) {
            return outputBuffer;
        }
        return OutputBuffer.EMPTY;
    }

    /**
     * Computes the next time from the base j2, testing in order: override j6 with z2 set, backoff
     * with z set, the z2 schedule, j2 == -1 returning Long.MAX_VALUE, and otherwise j2 + j3.
     */
    public static long computeNextDelay(boolean z, int i, BackoffPolicy backoffPolicy, long j, long j2, int i2, boolean z2, long j3, long j4, long j5, long j6) {
        long j7;
        long j8;
        backoffPolicy.getClass();
        // The override j6 is used as is, except that with i2 non-zero it is raised to at least j2
        // + 900000; j2 = 0, i2 = 1 and j6 = 500000 give 900000.
        if (j6 != Long.MAX_VALUE && z2) {
            return (i2 == 0 || j6 >= j2 + 900000) ? j6 : j2 + 900000;
        }
        // LINEAR gives j * i, otherwise j * 2^(i-1) through Math.scalb, capped at 18000000 before
        // j2 is added; j = 30000 and i = 3 give 90000 linear or 120000 otherwise.
        if (z) {
            if (backoffPolicy == BackoffPolicy.LINEAR) {
                j7 = j * i;
            } else {
                j7 = (long) Math.scalb(j, i - 1);
            }
            return j2 + (j7 > 18000000 ? 18000000L : j7);
        } else if (z2) {
            if (i2 == 0) {
                j8 = j2 + j3;
            } else {
                j8 = j2 + j5;
            }
            return (j4 == j5 || i2 != 0) ? j8 : (j5 - j4) + j8;
        } else if (j2 == -1) {
            return Long.MAX_VALUE;
        } else {
            return j2 + j3;
        }
    }

    /**
     * Rejects an empty name and any character outside '!' (0x21) to '~' (0x7E), so spaces, tabs,
     * control and non-ASCII characters throw with their code and index.
     */
    public static void validateHeaderName(String str) {
        if (str.length() > 0) {
            int length = str.length();
            for (int i = 0; i < length; i++) {
                char charAt = str.charAt(i);
                if ('!' > charAt || charAt >= 127) {
                    throw new IllegalArgumentException(StringFormats.format("Unexpected char %#04x at %d in header name: %s", (int) charAt, i, str));
                    break;
                }
            }
            return;
        }
        throw new IllegalArgumentException("name is empty");
    }

    /**
     * Returns 0 when the permission and its app op are allowed, -1 when the permission is denied
     * for this process or no package exists for its uid, and -2 when the app op check gives any
     * mode other than 0; a permission with no app op only needs the first check.
     */
    public static int checkPermissionAndOp(Context context, String str) {
        int i;
        int i2;
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(str, myPid, myUid) == -1) {
            return -1;
        }
        String permissionToOp = AppOpsManager.permissionToOp(str);
        if (permissionToOp != null) {
            // Without a package name on the context, the first package registered for the uid is
            // used.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid != null && packagesForUid.length > 0) {
                    packageName = packagesForUid[0];
                } else {
                    return -1;
                }
            }
            int myUid2 = android.os.Process.myUid();
            String packageName2 = context.getPackageName();
            // The package differs from the context's own only when it came from the uid lookup
            // above, and then noteProxyOpNoThrow is used, as on releases before API 29.
            if (myUid2 != myUid || !Objects.equals(packageName2, packageName)) {
                i = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
            } else if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                int callingUid = Binder.getCallingUid();
                if (appOpsManager == null) {
                    i2 = 1;
                } else {
                    i2 = appOpsManager.checkOpNoThrow(permissionToOp, callingUid, packageName);
                }
                if (i2 == 0) {
                    String attributionTag = PackageUtils.getAttributionTag(context);
                    if (appOpsManager != null) {
                        i2 = appOpsManager.checkOpNoThrow(permissionToOp, myUid, attributionTag);
                    } else {
                        i2 = 1;
                    }
                }
                i = i2;
            } else {
                i = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
            }
            return i != 0 ? -2 : 0;
        }
        return 0;
    }

    /**
     * Below API 33 POST_NOTIFICATIONS is not a runtime permission, so 0 or -1 follows whether
     * notifications are enabled; other names go to checkPermission for this process and uid, and a
     * null name throws NullPointerException.
     */
    public static int checkSelfPermission(ContextWrapper contextWrapper, String str) {
        if (str != null) {
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
                return new NotificationHelper(contextWrapper).manager.areNotificationsEnabled() ? 0 : -1;
            }
            return contextWrapper.checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid());
        }
        throw new NullPointerException("permission must be non-null");
        return 0;
    }

    /**
     * Accepts tab and printable ASCII from space (0x20) to '~' (0x7E); anything else throws with
     * its code and index, and the value is added to the message only when the name str2 is not
     * blank.
     */
    public static void validateHeaderValue(String str, String str2) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt != '\t' && (' ' > charAt || charAt >= 127)) {
                String format = StringFormats.format("Unexpected char %#04x at %d in %s value", (int) charAt, i, str2);
                if (!StringFormats.isBlank(str2)) {
                    format = format.concat(": ".concat(str));
                }
                throw new IllegalArgumentException(format);
                return;
            }
        }
    }

    /**
     * Closes a resource, th being a failure already in flight or null; a null resource is ignored.
     * Without th, the close method is chosen by runtime type and a close failure propagates
     * unchanged; with th, Strings.closeQuietly is used and anything it throws is added to th as
     * suppressed.
     */
    public static final void closeResource(SqliteStatement sqliteStatement, Throwable th) {
        if (sqliteStatement != null) {
            if (th == null) {
                if (sqliteStatement instanceof AutoCloseable) {
                    try {
                        sqliteStatement.close();
                    } catch (Exception e) {
                        throw sneakyThrow(e);
                    }
                    return;
                }
                if (sqliteStatement instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService) sqliteStatement;
                    // ForkJoinPool.commonPool is never shut down. Other executors are shut down
                    // and awaited in one-day rounds until terminated; the first interrupt
                    // escalates to shutdownNow, and the interrupt flag is set again at the end so
                    // it is kept.
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean isTerminated = executorService.isTerminated();
                        if (!isTerminated) {
                            executorService.shutdown();
                            boolean z = false;
                            do {
                                try {
                                    isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException unused) {
                                    if (!z) {
                                        executorService.shutdownNow();
                                        z = true;
                                    }
                                }
                            } while (!isTerminated);
                            if (z) {
                                Thread.currentThread().interrupt();
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } else if (sqliteStatement instanceof TypedArray) {
                    ((TypedArray) sqliteStatement).recycle();
                    return;
                } else if (sqliteStatement instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) sqliteStatement).release();
                    return;
                } else if ((Object) sqliteStatement instanceof MediaDrm) {
                    ((MediaDrm) (Object) sqliteStatement).release();
                    return;
                } else {
                    // Types not matched above are reported through Diagnostics.reportUnsupported.
                    Diagnostics.reportUnsupported();
                    return;
                }
            }
            try {
                Strings.closeQuietly(sqliteStatement);
            } catch (Throwable th2) {
                ExceptionsKt.addSuppressed(th, th2);
            }
        }
    }

    /**
     * Runs transformer for a database transaction. It is invoked directly when the repository is
     * open, initialised and in a transaction, or when the context has no TransactionElement;
     * otherwise it is wrapped in a BackupFileTask and run on the context's DispatcherElement
     * dispatcher, or else on transactionExecutor.
     */
    public static final Object runInTransaction(BackupRepository backupRepository, Function1 transformer, Continuation continuation) {
        if (backupRepository.isOpen() && backupRepository.isInitialized() && backupRepository.inTransaction()) {
            return transformer.invoke(continuation);
        }
        if (continuation.getContext().get(TransactionElement.KEY) == null) {
            return transformer.invoke(continuation);
        }
        BackupFileTask backupFileTask = new BackupFileTask(transformer, null, 14);
        DispatcherElement dispatcherElement = (DispatcherElement) continuation.getContext().get(DispatcherElement.KEY);
        CoroutineDispatcher coroutineDispatcher = dispatcherElement != null ? dispatcherElement.dispatcher : null;
        if (coroutineDispatcher != null) {
            return BuildersKt.withContext(coroutineDispatcher, backupFileTask, continuation);
        }
        // Without a dispatcher, the caller suspends on a cancellable continuation handed to
        // TaskRunnable2; getResult returns the finished value or the suspension marker.
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(1, SequenceBuilder.intercepted(continuation));
        cancellableContinuationImpl.initCancellability();
        try {
            TaskExecutor taskExecutor = backupRepository.transactionExecutor;
            if (taskExecutor != null) {
                taskExecutor.execute(new TaskRunnable2(cancellableContinuationImpl, backupRepository, backupFileTask));
            } else {
                // A null executor throws Kotlin's uninitialised-property exception naming
                // internalTransactionExecutor.
                Intrinsics.throwUninitializedPropertyAccessException("internalTransactionExecutor");
                throw null;
            }
        } catch (RejectedExecutionException e) {
            cancellableContinuationImpl.cancelWith(new IllegalStateException("Unable to acquire a thread to perform the database transaction.", e));
        }
        return cancellableContinuationImpl.getResult();
    }

    /**
     * Instantiates cls through its no-argument constructor and casts it to Plugin. A missing
     * constructor, InstantiationException or IllegalAccessException is logged and returns null; a
     * non-public constructor throws RuntimeException; a constructor's own exception is rethrown
     * still wrapped in InvocationTargetException.
     */
    public static Plugin createInstance(Class cls) {
        Constructor declaredConstructor;
        try {
            declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
        } catch (NoSuchMethodException e) {
            Diagnostics.logError("Cannot create an instance of ", cls, e);
            return null;
        }
        if (!Modifier.isPublic(declaredConstructor.getModifiers())) {
            throw new RuntimeException("Cannot create an instance of " + cls);
        }
        try {
            Object newInstance = declaredConstructor.newInstance(new Object[0]);
            newInstance.getClass();
            return (Plugin) newInstance;
        } catch (InstantiationException e2) {
            Diagnostics.logError("Cannot create an instance of ", cls, e2);
            return null;
        } catch (IllegalAccessException e3) {
            Diagnostics.logError("Cannot create an instance of ", cls, e3);
            return null;
        } catch (InvocationTargetException e4) {
            throw sneakyThrow(e4);
        }
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Decodes i symbols from bArr starting at byte i2 into sArr, symbol k lying in [0, sArr2[k]).
     * Adjacent radices are merged in pairs, this level's bytes are read first, the merged values
     * are decoded recursively, and each is split back into two symbols, matching encodeSymbols'
     * byte order.
     */
    public static void decodeSymbols(int i, int i2, byte[] bArr, short[] sArr, short[] sArr2) {
        // Single symbol: radix 1 reads no bytes, a radix up to 256 one byte, a larger radix two
        // bytes, low byte first, and the value is reduced modulo the radix.
        if (i == 1) {
            short s = sArr2[0];
            if (s == 1) {
                sArr[0] = 0;
            } else if (s <= 256) {
                sArr[0] = (short) divideWithRemainder(bArr[i2] & 255, s)[1];
            } else {
                sArr[0] = (short) divideWithRemainder((bArr[i2] & 255) + (bArr[i2 + 1] << 8), s)[1];
            }
        }
        if (i > 1) {
            int i3 = (i + 1) / 2;
            short[] sArr3 = new short[i3];
            short[] sArr4 = new short[i3];
            int i4 = i / 2;
            short[] sArr5 = new short[i4];
            int[] iArr = new int[i4];
            int i5 = 0;
            for (; i5 < i - 1; i5 += 2) {
                int i6 = sArr2[i5] * sArr2[i5 + 1];
                // A merged radix m above 4194048 owns two bytes here and leaves
                // ceil(ceil(m/256)/256), one of at least 16384 owns one byte and leaves
                // ceil(m/256), and a smaller one owns none. Radices 200 and 300 give m = 60000,
                // one byte, leaving 235.
                if (i6 > 4194048) {
                    int i7 = i5 / 2;
                    iArr[i7] = 65536;
                    sArr5[i7] = (short) (((bArr[i2 + 1] & 255) * 256) + (bArr[i2] & 255));
                    i2 += 2;
                    i6 += 255;
                    sArr4[i7] = (short) (((i6 >>> 8) + 255) >>> 8);
                } else if (i6 >= 16384) {
                    int i8 = i5 / 2;
                    iArr[i8] = 256;
                    sArr5[i8] = (short) (bArr[i2] & 255);
                    i2++;
                    i6 += 255;
                    sArr4[i8] = (short) (i6 >>> 8);
                } else {
                    int i10 = i5 / 2;
                    iArr[i10] = 1;
                    sArr5[i10] = 0;
                    sArr4[i10] = (short) i6;
                }
            }
            // An odd last symbol moves to the next level with its radix unchanged.
            if (i5 < i) {
                sArr4[i5 / 2] = sArr2[i5];
            }
            decodeSymbols(i3, i2, bArr, sArr3, sArr4);
            int i11 = 0;
            int i12 = 0;
            for (; i12 < i - 1; i12 += 2) {
                int i13 = i12 / 2;
                // Rebuilds the merged value as factor * upper + the bytes read here; the remainder
                // by the first radix is the first symbol, and the quotient modulo the second radix
                // is the second.
                int i14 = iArr[i13] * (sArr3[i13] & 65535) + (sArr5[i13] & 65535);
                int[] divideWithRemainder2 = divideWithRemainder(i14, sArr2[i12]);
                sArr[i11] = (short) divideWithRemainder2[1];
                sArr[i11 + 1] = (short) divideWithRemainder(divideWithRemainder2[0], sArr2[i12 + 1])[1];
                i11 += 2;
            }
            if (i12 < i) {
                sArr[i11] = sArr3[i12 / 2];
            }
        }
    }

    /**
     * Compares iArr[7..13] with iArr2[0..6] as unsigned 7-word numbers from the top word down,
     * writes the non-negative difference to iArr3, and returns true when the iArr part is larger
     * or both are equal.
     */
    public static boolean compareAndSubtract(int[] iArr, int[] iArr2, int[] iArr3) {
        int i = 6;
        boolean z;
        while (true) {
            z = true;
            if (i < 0) {
                break;
            }
            // XOR with Integer.MIN_VALUE lets signed comparison order the words as unsigned:
            // 0xFFFFFFFF becomes 0x7FFFFFFF and sorts above 1.
            int i2 = iArr[7 + i] ^ Integer.MIN_VALUE;
            int i3 = Integer.MIN_VALUE ^ iArr2[i];
            if (i2 < i3) {
                z = false;
                break;
            }
            if (i2 > i3) {
                break;
            }
            i--;
        }
        if (z) {
            subtractWords(iArr, 7, iArr2, 0, iArr3);
            return z;
        }
        subtractWords(iArr2, 0, iArr, 7, iArr3);
        return z;
    }

    /**
     * Encodes i symbols sArr, each below its radix in sArr2, into bArr from byte i2. Pairs merge
     * as upper * first radix + lower; low bytes are emitted while the merged radix is at least
     * 16384, each shrinking it to ceil(m/256); the halved problem then recurses. The number of
     * bytes written is not returned.
     */
    public static void encodeSymbols(int i, int i2, byte[] bArr, short[] sArr, short[] sArr2) {
        int i3 = 0;
        if (i == 1) {
            short s2 = sArr[0];
            int i4 = sArr2[0];
            // Last symbol: one byte per step while the radix exceeds 1, so radix 256 takes one
            // byte and 1000 takes two (1000, then 4, then 1).
            while (i4 > 1) {
                bArr[i2] = (byte) s2;
                s2 = (short) (s2 >>> 8);
                i4 = (short) ((i4 + 255) >>> 8);
                i2++;
            }
        }
        if (i > 1) {
            int i5 = (i + 1) / 2;
            short[] sArr3 = new short[i5];
            short[] sArr4 = new short[i5];
            while (i3 < i - 1) {
                short s3 = sArr2[i3];
                short s4 = sArr[i3];
                int i7 = i3 + 1;
                int i8 = sArr[i7] * s3 + s4;
                int i9 = sArr2[i7] * s3;
                while (i9 >= 16384) {
                    bArr[i2] = (byte) i8;
                    i8 >>>= 8;
                    i9 = (i9 + 255) >>> 8;
                    i2++;
                }
                int i10 = i3 / 2;
                sArr3[i10] = (short) i8;
                sArr4[i10] = (short) i9;
                i3 += 2;
            }
            if (i3 < i) {
                int i11 = i3 / 2;
                sArr3[i11] = sArr[i3];
                sArr4[i11] = sArr2[i3];
            }
            encodeSymbols(i5, i2, bArr, sArr3, sArr4);
        }
    }

    /**
     * Resolves theme attribute i for the view: a non-zero resourceId is read as a color resource,
     * otherwise the TypedValue's data is the color; a missing attribute throws naming the view
     * class and attribute.
     */
    public static int resolveThemeColor(View view, int i) {
        Context context = view.getContext();
        Context context2 = view.getContext();
        String canonicalName = view.getClass().getCanonicalName();
        TypedValue resolveAttribute = MaterialAttributes.resolveAttribute(context2.getTheme(), i);
        if (resolveAttribute != null) {
            int i2 = resolveAttribute.resourceId;
            return i2 != 0 ? context.getColor(i2) : resolveAttribute.data;
        }
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", canonicalName, context2.getResources().getResourceName(i)));
    }

    /**
     * Same lookup as resolveThemeColor on the context's theme, but returns null when the attribute
     * is absent.
     */
    public static Integer resolveThemeColorOrNull(Context context, int i) {
        TypedValue resolveAttribute = MaterialAttributes.resolveAttribute(context.getTheme(), i);
        if (resolveAttribute != null) {
            int i2 = resolveAttribute.resourceId;
            return Integer.valueOf(i2 != 0 ? context.getColor(i2) : resolveAttribute.data);
        }
        return null;
    }

    // Unpacks four 2-bit values per byte into entries in {-1, 0, 1, 2}.
    public static void unpackTernary(byte[] bArr, byte[] bArr2) {
        int i = 0;
        int i2 = 0;
        // 190 bytes give entries 0..759, and the last byte's low two bits give entry 760, so 761
        // entries come from 191 bytes; each field minus one maps 0..3 to -1..2.
        for (int i3 = 0; i3 < 190; i3++) {
            byte b = bArr2[i];
            bArr[i2] = (byte) ((b & 3) - 1);
            byte b2 = (byte) (b >>> 2);
            bArr[i2 + 1] = (byte) ((b2 & 3) - 1);
            byte b3 = (byte) (b2 >>> 2);
            bArr[i2 + 2] = (byte) ((b3 & 3) - 1);
            bArr[i2 + 3] = (byte) ((((byte) (b3 >>> 2)) & 3) - 1);
            i2 += 4;
            i++;
        }
        bArr[i2] = (byte) ((bArr2[i] & 3) - 1);
    }

    /**
     * Before API 31 no stretch distance is available and 0 is returned.
     */
    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    // Packs four entries in {-1, 0, 1, 2} into one byte, 2 bits each.
    public static void packTernary(byte[] bArr, byte[] bArr2) {
        int i = 0;
        int i2 = 0;
        // Mirror of unpackTernary: 190 bytes take entries 0..759, entry + 1 in successive 2-bit
        // fields from the low bits, and the last byte holds entry 760 plus one.
        for (int i3 = 0; i3 < 190; i3++) {
            byte b = (byte) (((byte) (bArr2[i] + 1)) + (((byte) (bArr2[i + 1] + 1)) << 2));
            byte b2 = (byte) (b + (((byte) (bArr2[i + 2] + 1)) << 4));
            bArr[i2] = (byte) (b2 + (((byte) (bArr2[i + 3] + 1)) << 6));
            i += 4;
            i2++;
        }
        bArr[i2] = (byte) (bArr2[i] + 1);
    }

    /**
     * Hashes bArr followed by bArr2 in one update and returns the 64-byte array that doFinal
     * fills.
     */
    public static byte[] hashConcat(byte[] bArr, byte[] bArr2) {
        byte[] bArr3 = new byte[64];
        byte[] bArr4 = new byte[bArr.length + bArr2.length];
        System.arraycopy(bArr, 0, bArr4, 0, bArr.length);
        System.arraycopy(bArr2, 0, bArr4, bArr.length, bArr2.length);
        HashDigest hashDigest = new HashDigest();
        hashDigest.update(bArr4, 0, bArr4.length);
        hashDigest.doFinal(bArr3, 0);
        return bArr3;
    }

    /**
     * System.identityHashCode ignores any overridden hashCode, so the text depends only on object
     * identity.
     */
    public static final String identityHexString(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    // Reduces i modulo i2 into the range centred on zero, in constant time.
    public static int reduceModulo(int i, int i2) {
        int[] iArr = new int[2];
        // i3 = (i2 - 1) / 2 centres the result in [-i3, i2 - 1 - i3]; for 4591 it is 2295, giving
        // [-2295, 2295].
        int i3 = (i2 - 1) / 2;
        // Adding i3 moves the centred range to start at zero, and the long arithmetic flips the
        // sign bit, turning the signed sum into an unsigned value offset by 2^31; dividing
        // Integer.MIN_VALUE (2^31 unsigned) below lets that offset be subtracted again.
        int[] divideWithRemainder = divideWithRemainder(toIntChecked(((i + i3) & 4294967295L) + -2147483648L), i2);
        int[] divideWithRemainder2 = divideWithRemainder(Integer.MIN_VALUE, i2);
        int intChecked = toIntChecked((divideWithRemainder[0] & 4294967295L) - (divideWithRemainder2[0] & 4294967295L));
        int intChecked2 = toIntChecked((divideWithRemainder[1] & 4294967295L) - (4294967295L & divideWithRemainder2[1]));
        // A negative remainder after removing the offset yields an all-ones mask that adds i2 back
        // and takes one from the quotient. For i = 5000 and i2 = 4591, 7295 mod 4591 is 2704, and
        // 2704 - 2295 returns 409.
        int i4 = -(intChecked2 >>> 31);
        iArr[0] = intChecked + i4;
        iArr[1] = intChecked2 + (i2 & i4);
        return iArr[1] - i3;
    }

    /**
     * Assembles four random bytes, least significant first, into an int covering the full range,
     * negatives included.
     */
    public static int nextRandomInt(SecureRandom secureRandom) {
        byte[] bArr = new byte[4];
        secureRandom.nextBytes(bArr);
        return (bArr[0] & 255) + ((bArr[1] & 255) << 8) + ((bArr[2] & 255) << 16) + ((bArr[3] & 255) << 24);
    }

    // Constant-time unsigned division of i by i2; returns {quotient, remainder}.
    public static int[] divideWithRemainder(int i, int i2) {
        long j = i & 4294967295L;
        // j2 = floor(2^31 / i2) acts as a fixed-point reciprocal; two multiply-and-shift rounds
        // estimate the quotient, and j6, the remainder minus i2, supplies through its sign the
        // mask j7 that drops the extra 1 from the quotient and adds i2 back. For i = 10 and i2 =
        // 3: j3 = 3, j4 = 1, j5 = 0, j6 = -2, returning {3, 1}. i2 must be positive.
        long j2 = 2147483648L / i2;
        long j3 = (j * j2) >>> 31;
        long j4 = j - (j3 * i2);
        long j5 = (j4 * j2) >>> 31;
        long j6 = (j4 - (i2 * j5)) - i2;
        long j7 = -(j6 >>> 63);
        return new int[]{toIntChecked((j5 + j3) + 1 + j7), toIntChecked(j6 + (i2 & j7))};
    }
}
