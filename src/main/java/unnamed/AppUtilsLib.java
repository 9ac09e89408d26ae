/*
 * Static helpers for several unrelated jobs: attaching suppressed exceptions and rethrowing
 * checked ones unchecked, cancelling and checking coroutine jobs, cancelling a WorkManager work
 * item with its dependents, taking expired entries off a watchdog queue, splitting vector path
 * strings into command segments, grouping constraint widgets, estimating RecyclerView scrollbar
 * metrics, and moving the WorkManager database files. Most helpers are independent of each other.
 * The ones that throw share addSuppressed and rethrow, and copyFloats serves parsePathData.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import androidx.work.impl.WorkDatabase;

import fr.obdalin.mirror.App;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Method;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

/**
 * The library helpers that were merged into AppUtils (kotlin, kotlinx.coroutines, work-runtime,
 * recyclerview, constraintlayout-core, vectordrawable and font loading); the real libraries supply
 * them and this file stays out of the compile. Subclasses receive font loading results through the
 * two abstract callbacks.
 */
public abstract class AppUtilsLib {
    public static final ItemComparatorFactory emptyMarker = new ItemComparatorFactory(2);
    public static final Symbol noOwner = new Symbol("NO_OWNER", 1);
    public static final Symbol none = new Symbol("NONE", 1);
    public static final Symbol pending = new Symbol("PENDING", 1);

    public static Holder createHolder() {
        return new Holder(null);
    }

    public abstract void onFontRetrievalFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface, boolean isPreload);

    /**
     * A throwable is never added to itself, since Throwable.addSuppressed rejects
     * self-suppression. Below SDK 19 the reflected method is used if one was found, and otherwise
     * the call does nothing. When SdkLevel.value is null or 19 and up, the direct call is used.
     * Any error from either path is rethrown unchecked.
     */
    public static void addSuppressed(Throwable target, Throwable suppressed) {
        try {
            if (target != suppressed) {
                Integer sdkVersion = SdkLevel.value;
                if (sdkVersion != null && sdkVersion < 19) {
                    Method method = Reflection.addSuppressedMethod;
                    if (method != null) {
                        method.invoke(target, suppressed);
                    }
                } else {
                    target.addSuppressed(suppressed);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The queue keeps a sentinel head whose next is the earliest node. A null return means the
     * caller should call again after waking. Returning the head itself means the queue stayed
     * empty for the whole idle timeout.
     */
    public static WatchdogTimeout takeFirst() throws InterruptedException {
        WatchdogTimeout oldHead = WatchdogTimeout.head;
        WatchdogTimeout node = oldHead.next;
        if (node == null) {
            long startNanos = System.nanoTime();
            // On an empty queue this waits up to the idle timeout, then returns head only if
            // nothing was queued and the full timeout really elapsed. An early wake-up yields
            // null.
            WatchdogTimeout.condition.await(WatchdogTimeout.timeoutMillis, TimeUnit.MILLISECONDS);
            WatchdogTimeout newHead = WatchdogTimeout.head;
            if (newHead.next == null && System.nanoTime() - startNanos >= WatchdogTimeout.timeoutNanos) {
                return WatchdogTimeout.head;
            }
            return null;
        }
        // Example: if the first deadline is 5 ms away, remaining is 5,000,000 ns, so this waits
        // that long and returns null without unlinking anything.
        long remaining = node.deadlineNanos - System.nanoTime();
        if (remaining > 0L) {
            WatchdogTimeout.condition.await(remaining, TimeUnit.NANOSECONDS);
            return null;
        }
        // The deadline has passed, so the node is unlinked from the head and its next is cleared
        // before it is returned.
        WatchdogTimeout head = WatchdogTimeout.head;
        head.next = node.next;
        node.next = null;
        return node;
    }

    /**
     * A context without a Job is left alone.
     */
    public static final void cancelJob(CoroutineContext ctx, CancellationException cause) {
        Job job = (Job) ctx.get(JobKey.KEY);
        if (job != null) {
            job.cancel(cause);
        }
    }

    /**
     * Walks breadth-first from workId through every id the dependency DAO resolves. An id reached
     * by two paths is visited once per path. Dependents are enqueued whatever their state.
     */
    public static final void cancelWork(WorkManagerInstance manager, String workId) {
        WorkDatabase database = manager.database;
        WorkStateStore stateDao = database.workSpecDao();
        DependencyResolver dependencyDao = database.dependencyDao();
        ArrayList queue = CollectionsKt.mutableListOf(new String[]{workId});
        while (!queue.isEmpty()) {
            String currentId = (String) Queues.removeFirst(queue);
            WorkState currentState = stateDao.getState(currentId);
            // Work that already SUCCEEDED or FAILED is skipped by the database operation, but its
            // dependents are still followed.
            if (currentState != WorkState.SUCCEEDED && currentState != WorkState.FAILED) {
                ((Number) ContextUtil.execute(stateDao.database, false, true, new FolderFilterPredicate(currentId, 13))).intValue();
            }
            queue.addAll(dependencyDao.resolve(currentId));
        }
        Processor processor = manager.processor;
        WorkerWrapper workSpec;
        // Only the root id is recorded as cancelled, and its worker is taken from the processor
        // while holding mLock. The interrupt happens after the lock is released.
        synchronized (processor.mLock) {
            JobKey.getInstance().getClass();
            processor.mCancelledIds.add(workId);
            workSpec = processor.cleanUpWorkerUnsafe(workId);
        }
        Processor.interrupt(workSpec, 1);
        // Each registered scheduler is told to cancel the root id only.
        for (Scheduler scheduler : (List<Scheduler>) manager.schedulers) {
            scheduler.cancel(workId);
        }
    }

    /**
     * With no pending cause, a close error propagates to the caller. With a cause, a close error
     * is attached to that cause as suppressed and swallowed, so the caller's original exception is
     * the one that surfaces. A null closeable is ignored.
     */
    public static final void closeFinally(Closeable cursor, Throwable cause) {
        try {
            if (cursor != null) {
                if (cause == null) {
                    cursor.close();
                    return;
                }
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void handleCoroutineException(CoroutineContext ctx, Throwable ex) {
        Throwable rootEx;
        // A WrappedException is unwrapped so that handlers see its cause.
        if (ex instanceof WrappedException) {
            rootEx = ((WrappedException) ex).cause;
        } else {
            rootEx = ex;
        }
        try {
            // A handler in the context takes the exception and ends the call.
            ExceptionHandler eh = (ExceptionHandler) ctx.get(JobKey.HANDLER);
            if (eh != null) {
                eh.handleException(rootEx);
                return;
            }
        } catch (Throwable handlerError) {
            // If the handler itself throws something other than the exception it was given, that
            // failure becomes the reported error, with the original attached as suppressed. Both
            // that path and the no-handler path end in FutureAwaiter.handleUncaught.
            if (rootEx != handlerError) {
                RuntimeException ex2 = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                addSuppressed(ex2, rootEx);
                rootEx = ex2;
            }
            FutureAwaiter.handleUncaught(ctx, rootEx);
            return;
        }
        FutureAwaiter.handleUncaught(ctx, rootEx);
    }

    /**
     * JobSupport takes the node directly. Any other Job gets a handler reference that calls the
     * node's invoke(Throwable), with the node's onCancelling flag passed through.
     */
    public static final DisposableHandle invokeOnCompletion(Job job, boolean invokeImmediately, JobNode node) {
        if (job instanceof JobSupport) {
            return ((JobSupport) job).invokeOnCompletionInternal(invokeImmediately, node);
        }
        return job.invokeOnCompletion(node.getOnCancelling(), invokeImmediately,
                new HandlerReference(1, node, JobNode.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, 0, 1));
    }

    /**
     * Does nothing when the context has no Job. An inactive job throws its own cancellation
     * exception.
     */
    public static final void ensureActive(CoroutineContext ctx) {
        Job job = (Job) ctx.get(JobKey.KEY);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    /**
     * Copies min(newLength, src.length) values and leaves the rest zero. Example: {1,2,3} with 2
     * gives {1,2}, and with 5 gives {1,2,3,0,0}. A negative length goes to Preconditions.fail.
     */
    public static float[] copyFloats(float[] src, int newLength) {
        if (newLength >= 0) {
            int srcLength = src.length;
            if (srcLength >= 0) {
                int targetLength = Math.min(newLength, srcLength);
                float[] result = new float[newLength];
                System.arraycopy(src, 0, result, 0, targetLength);
                return result;
            }
            throw new ArrayIndexOutOfBoundsException();
        }
        Preconditions.fail();
        return null;
    }

    /**
     * Splits a path string at each ASCII letter other than e/E into segments made of the letter
     * and its numbers. Example "M10,20L5-3z": "M10,20" gives [10,20], "L5-3" gives [5,-3], and the
     * final 'z' is added by the check after the loop. An empty string gives an empty array.
     */
    public static PathSegment[] parsePathData(String pathData) {
        ArrayList result = new ArrayList<>();
        int start = 0;
        int end;
        // The outer increment steps past the letter the inner loop stopped on, so the search for
        // the next command starts after it.
        for (end = 1; end < pathData.length(); end++) {
            // Advance to the next command letter; 'e' and 'E' belong to exponents
            for (; end < pathData.length(); end++) {
                char currentChar = pathData.charAt(end);
                // (c-'Z')*(c-'A') <= 0 holds exactly for 'A'..'Z', and likewise for lower case.
                if (((currentChar - 'Z') * (currentChar - 'A') <= 0 || (currentChar - 'z') * (currentChar - 'a') <= 0)
                        && currentChar != 'e' && currentChar != 'E') {
                    break;
                }
            }
            String segment = pathData.substring(start, end).trim();
            if (!segment.isEmpty()) {
                float[] values;
                // A z/Z command takes no numbers, so its segment gets an empty array.
                if (segment.charAt(0) != 'z' && segment.charAt(0) != 'Z') {
                    try {
                        // The segment length bounds how many numbers it can hold, so this array
                        // never overflows. copyFloats trims it to count afterwards.
                        float[] floats = new float[segment.length()];
                        int length = segment.length();
                        int count = 0;
                        // Scanning starts at 1 to skip the command letter.
                        int elementStart = 1;
                        while (elementStart < length) {
                            boolean prevExponent = false;
                            boolean secondDot = false;
                            boolean separator = false;
                            boolean endsWithNegOrDot = false;
                            int index;
                            for (index = elementStart; index < segment.length(); index++) {
                                char currentChar = segment.charAt(index);
                                if (currentChar != ' ') {
                                    if (currentChar != 'E' && currentChar != 'e') {
                                        switch (currentChar) {
                                            case ',':
                                                prevExponent = false;
                                                separator = true;
                                                break;
                                            case '-':
                                                // A '-' that is not the first character and does not
                                                // follow an exponent ends the current number and
                                                // starts the next one. Example "5-3": "5" ends at
                                                // the '-', and the next scan starts on the '-',
                                                // giving -3.
                                                if (index != elementStart && !prevExponent) {
                                                    prevExponent = false;
                                                    separator = true;
                                                    endsWithNegOrDot = true;
                                                    break;
                                                }
                                                prevExponent = false;
                                                break;
                                            case '.':
                                                // A second '.' within one number starts a new
                                                // number, so "0.5.5" reads as 0.5 and .5.
                                                if (!secondDot) {
                                                    prevExponent = false;
                                                    secondDot = true;
                                                    break;
                                                }
                                                prevExponent = false;
                                                separator = true;
                                                endsWithNegOrDot = true;
                                                break;
                                            default:
                                                prevExponent = false;
                                                break;
                                        }
                                    } else {
                                        // Marks an exponent so that a following '-' stays in the
                                        // number, as in "1e-5".
                                        prevExponent = true;
                                    }
                                } else {
                                    prevExponent = false;
                                    separator = true;
                                }
                                if (separator) {
                                    break;
                                }
                            }
                            if (elementStart < index) {
                                floats[count] = Float.parseFloat(segment.substring(elementStart, index));
                                count++;
                            }
                            // When a number ended on '-' or '.', that character opens the next
                            // number, so the scan restarts on it instead of skipping it.
                            if (endsWithNegOrDot) {
                                elementStart = index;
                            } else {
                                elementStart = index + 1;
                            }
                        }
                        values = copyFloats(floats, count);
                    } catch (NumberFormatException e) {
                        // Any unparsable number fails the whole parse, and the message quotes the
                        // segment.
                        throw new RuntimeException(Strings.concatAll("error in parsing \"", segment, "\""), e);
                    }
                } else {
                    values = new float[0];
                }
                result.add(new PathSegment(segment.charAt(0), values));
            }
            start = end;
        }
        // Catches a single command letter at the end that the loop never reached, such as the
        // trailing 'z' above or the whole string "z".
        if (end - start == 1 && start < pathData.length()) {
            result.add(new PathSegment(pathData.charAt(start), new float[0]));
        }
        return (PathSegment[]) result.toArray(new PathSegment[0]);
    }

    /**
     * Orientation 0 uses the horizontal group field and any other value uses the vertical one. The
     * widget ends up in the group that is returned, and its anchors are then followed with that
     * same group.
     */
    public static WidgetGroup resolveWidgetGroup(ConstraintWidget widget, int orientation, ArrayList<WidgetGroup> groups, WidgetGroup source) {
        int groupId;
        if (orientation == 0) {
            groupId = widget.horizontalGroup;
        } else {
            groupId = widget.verticalGroup;
        }
        // If the widget already belongs to a group other than source, source is merged into that
        // group and removed from the list, and work continues with the existing group. If its
        // group is source, source is returned at once.
        if (groupId != -1 && (source == null || groupId != source.id)) {
            for (int i = 0; i < groups.size(); i++) {
                WidgetGroup group = groups.get(i);
                if (group.id == groupId) {
                    if (source != null) {
                        source.moveTo(orientation, group);
                        groups.remove(source);
                    }
                    source = group;
                    break;
                }
            }
        } else if (groupId != -1) {
            return source;
        }
        WidgetGroup chain = source;
        if (chain == null) {
            // A helper widget without a group reuses the group of its first child that has one in
            // this orientation.
            if (widget instanceof HelperWidget) {
                HelperWidget helper = (HelperWidget) widget;
                int i2 = 0;
                int dependentGroupId;
                while (true) {
                    if (i2 >= helper.mWidgetsCount) {
                        dependentGroupId = -1;
                        break;
                    }
                    ConstraintWidget currWidget = helper.mWidgets[i2];
                    if (orientation == 0) {
                        dependentGroupId = currWidget.horizontalGroup;
                        if (dependentGroupId != -1) {
                            break;
                        }
                    }
                    if (orientation == 1) {
                        dependentGroupId = currWidget.verticalGroup;
                        if (dependentGroupId != -1) {
                            break;
                        }
                    }
                    i2++;
                }
                if (dependentGroupId != -1) {
                    for (int i3 = 0; i3 < groups.size(); i3++) {
                        WidgetGroup group2 = groups.get(i3);
                        if (group2.id == dependentGroupId) {
                            chain = group2;
                            break;
                        }
                    }
                }
            }
            // Otherwise a fresh group is built, taking the next id from the shared
            // WidgetGroup.count counter.
            if (chain == null) {
                chain = new WidgetGroup();
                chain.widgets = new ArrayList<>();
                chain.results = null;
                chain.moveTo = -1;
                chain.id = WidgetGroup.count++;
                chain.orientation = orientation;
            }
            groups.add(chain);
        }
        ArrayList nodes = chain.widgets;
        // A widget already in the group returns here before any of its anchors are visited again.
        if (nodes.contains(widget)) {
            return chain;
        }
        nodes.add(widget);
        if (widget instanceof Guideline) {
            Guideline guideline = (Guideline) widget;
            // A guideline also follows its own anchor in the opposite orientation.
            guideline.mAnchor.c(guideline.mOrientation == 0 ? 1 : 0, chain, groups);
        }
        int groupId2 = chain.id;
        if (orientation == 0) {
            widget.horizontalGroup = groupId2;
            widget.mLeft.c(orientation, chain, groups);
            widget.mRight.c(orientation, chain, groups);
        } else {
            widget.verticalGroup = groupId2;
            widget.mTop.c(orientation, chain, groups);
            widget.mBaseline.c(orientation, chain, groups);
            widget.mBottom.c(orientation, chain, groups);
        }
        widget.mCenter.c(orientation, chain, groups);
        return chain;
    }

    public static ColorStateList toColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        // ColorStateListDrawable exists only from API 29. Other drawable types give null.
        if (Build.VERSION.SDK_INT >= 29 && (drawable instanceof ColorStateListDrawable)) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    public static boolean isMatchConstraint(int defaultSize, int min, int size, int max) {
        // True if size or max is 1 or 2, or if either is 4 while its partner is not 2. Example:
        // size 4 with defaultSize 2 and max 0 is false, and size 4 with defaultSize 0 is true.
        return size == 1 || size == 2 || (size == 4 && defaultSize != 2) || (max == 1 || max == 2 || (max == 4 && min != 2));
    }

    public static boolean isFromSource(MotionEvent event, int source) {
        // All bits of source must be set in the event's source, not just one of them.
        return (event.getSource() & source) == source;
    }

    /**
     * Without smooth scrolling the offset is the count of items before the visible range, counted
     * from the end when reverseLayout is set. Example: 50 items with visible positions 10..14 give
     * 10, or 50-14-1 = 35 when reversed.
     */
    public static int calculateScrollOffset(RecyclerState state, OrientationHelper helper, View startOfRange, View endOfRange, LayoutManager layoutManager, boolean smoothScroll, boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startOfRange == null || endOfRange == null) {
            return 0;
        }
        int minPosition = Math.min(LayoutManager.getPosition(startOfRange), LayoutManager.getPosition(endOfRange));
        int maxPosition = Math.max(LayoutManager.getPosition(startOfRange), LayoutManager.getPosition(endOfRange));
        int itemsBefore = reverseLayout ? Math.max(0, (state.getItemCount() - maxPosition) - 1) : Math.max(0, minPosition);
        if (!smoothScroll) {
            return itemsBefore;
        }
        int laidOutArea = Math.abs(helper.getDecoratedEnd(endOfRange) - helper.getDecoratedStart(startOfRange));
        int itemRange = Math.abs(LayoutManager.getPosition(startOfRange) - LayoutManager.getPosition(endOfRange)) + 1;
        // Example: positions 10..14 spanning 500 px give 100 px per item. With 10 items before and
        // a start view 30 px above the start padding, the result is 1000 + 30 = 1030.
        float avgSizePerRow = (laidOutArea * 1.0f) / itemRange;
        return Math.round((itemsBefore * avgSizePerRow) + (helper.getStartAfterPadding() - helper.getDecoratedStart(startOfRange)));
    }

    public static int calculateScrollRange(RecyclerState state, OrientationHelper helper, View startOfRange, View endOfRange, LayoutManager layoutManager, boolean smoothScroll) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startOfRange == null || endOfRange == null) {
            return 0;
        }
        if (!smoothScroll) {
            return state.getItemCount();
        }
        int laidOutArea = helper.getDecoratedEnd(endOfRange) - helper.getDecoratedStart(startOfRange);
        int itemRange = Math.abs(LayoutManager.getPosition(startOfRange) - LayoutManager.getPosition(endOfRange)) + 1;
        float avgSizePerRow = (laidOutArea * 1.0f) / itemRange;
        // Smooth range estimates total pixels as item count times average visible item size.
        // Example: 50 × 100 = 5000.
        return (int) ((state.getItemCount() * avgSizePerRow) + 0.0f);
    }

    public static int countSpanItems(RecyclerState state, OrientationHelper helper, View startOfRange, View endOfRange, LayoutManager layoutManager, boolean smoothScroll) {
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startOfRange != null && endOfRange != null) {
            if (!smoothScroll) {
                // Non-smooth extent is the inclusive count of visible positions. Example:
                // positions 10 and 14 give 5.
                return Math.abs(LayoutManager.getPosition(startOfRange) - LayoutManager.getPosition(endOfRange)) + 1;
            }
            int extent = helper.getDecoratedEnd(endOfRange) - helper.getDecoratedStart(startOfRange);
            // The smooth extent is the pixel span of the visible views, capped at the total space.
            return Math.min(helper.getTotalSpace(), extent);
        }
        return 0;
    }

    public static final Failure toFailure(Throwable exception) {
        return new Failure(exception);
    }

    /**
     * Values that are not a Failure pass through. A Failure rethrows its exception unchecked.
     */
    public static final void throwOnFailure(Object result) {
        if (result instanceof Failure) {
            throw rethrow(((Failure) result).exception);
        }
    }

    // Moves the WorkManager database and its extra files to the no-backup directory
    public static final void migrateDatabase(Context context) {
        File databasePath = context.getDatabasePath("androidx.work.workdb");
        // Nothing happens unless the old database file exists.
        if (databasePath.exists()) {
            JobKey.getInstance().getClass();
            File sourcePath = context.getDatabasePath("androidx.work.workdb");
            File noBackupFilesDir = context.getNoBackupFilesDir();
            String[] extraFiles = WorkDatabasePaths.EXTRA_FILES;
            int capacity = CapacityUtil.mapCapacity(extraFiles.length);
            // The map's initial capacity is never below 16.
            int initialCapacity = capacity < 16 ? 16 : capacity;
            Map paths = new LinkedHashMap<>(initialCapacity);
            for (String suffix : extraFiles) {
                paths.put(new File(sourcePath.getPath() + suffix), new File(noBackupFilesDir.getPath() + suffix));
            }
            Map migrationPaths;
            if (paths.isEmpty()) {
                migrationPaths = Collections.singletonMap(sourcePath, noBackupFilesDir);
            } else {
                // The extra files are inserted first, so the insertion-ordered map moves them
                // before the database file.
                LinkedHashMap withDatabase = new LinkedHashMap<>(paths);
                withDatabase.put(sourcePath, noBackupFilesDir);
                migrationPaths = withDatabase;
            }
            for (Map.Entry entry : (Set<Map.Entry>) migrationPaths.entrySet()) {
                File source = (File) entry.getKey();
                File destination = (File) entry.getValue();
                // Missing sources are skipped. A failed rename raises nothing, so the migration
                // never throws from here.
                if (source.exists()) {
                    if (destination.exists()) {
                        JobKey logger = JobKey.getInstance();
                        destination.toString();
                        logger.getClass();
                    }
                    if (source.renameTo(destination)) {
                        source.toString();
                        destination.toString();
                    } else {
                        source.toString();
                        destination.toString();
                    }
                    JobKey.getInstance().getClass();
                }
            }
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked under type erasure, so even a checked exception leaves
        // without a throws clause. The declared return value is never produced, and callers write
        // throw rethrow(x) only so the method's flow ends there.
        throw (T) thrown;
    }
}
