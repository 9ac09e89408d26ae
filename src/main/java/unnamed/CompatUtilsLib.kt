/*
 * Collects static helpers: key-event dispatch for platforms below API 28 through reflection and
 * view tags, fixed-width unsigned multi-word arithmetic on IntArray, match-parent resolution for
 * layout widgets in a linear solver, coroutine helpers for timeouts and exception-aware flow
 * collection, and small comparison, attribute and view utilities. The abstract class itself only
 * declares an intent contract (createIntent paired with parseResult), a filterList contract and a
 * lookup hook that defaults to null. Shared mutable state lives in the companion: two lookup-done
 * flags with their cached Method and Field, filled on first use and then reused by every later
 * call. The arithmetic helpers each work on exactly 14 words and return the outgoing carry or
 * borrow, so a caller can chain them across wider numbers.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.descendants
import com.google.android.material.appbar.MaterialToolbar
import java.io.File
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The library parts that were merged into CompatUtils (androidx.activity's ActivityResultContract,
 * appcompat and core compat helpers, kotlinx.coroutines' timeout); the real libraries supply them
 * and this file stays out of the compile.
 */
abstract class CompatUtilsLib {
    /**
     * Subclasses build the Intent to launch for this activity and input; parseResult below is the
     * matching half that turns the returned Intent and result code back into a value.
     */
    abstract fun createIntent(
        key: AppCompatActivity,
        value: Any?
    ): Intent

    abstract fun parseResult(intent: Intent, resultCode: Int): Any?

    open fun lookup(
        key: AppCompatActivity,
        input: Any?
    ): LookupResult? = null

    /**
     * Subclasses return the subset of entries that match value; there is no default behaviour.
     */
    abstract fun filterList(
        value: String,
        entries: List<*>
    ): List<*>

    /**
     * Everything here is static, so the lookup flags and cached reflection objects are shared by
     * every caller in the process.
     */
    companion object {
        // Set to true once the reflective lookup of onMenuKeyEvent has been attempted, whether or
        // not it succeeded, so the lookup runs at most once.
        @JvmField
        var menuKeyLookupDone = false

        // Stays null both before the lookup and when the action bar class has no such public
        // method; dispatchKeyEvent then skips the menu path.
        @JvmField
        var onMenuKeyEventMethod: Method? = null

        // Same once-only guard as menuKeyLookupDone, for the Dialog listener field.
        @JvmField
        var onKeyListenerLookupDone = false

        // Null when the field could not be found; dispatchKeyEvent then treats the dialog as
        // having no key listener.
        @JvmField
        var onKeyListenerField: Field? = null

        // Framework attribute ids kept in a fixed order; this and the following arrays are plain
        // data and are not read by the methods shown here.
        @JvmField
        val vectorAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.tint,
            android.R.attr.height,
            android.R.attr.width,
            android.R.attr.alpha,
            android.R.attr.autoMirrored,
            android.R.attr.tintMode,
            android.R.attr.viewportWidth,
            android.R.attr.viewportHeight
        )

        @JvmField
        val groupAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.pivotX,
            android.R.attr.pivotY,
            android.R.attr.scaleX,
            android.R.attr.scaleY,
            android.R.attr.rotation,
            android.R.attr.translateX,
            android.R.attr.translateY
        )

        @JvmField
        val pathAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.fillColor,
            android.R.attr.pathData,
            android.R.attr.strokeColor,
            android.R.attr.strokeWidth,
            android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd,
            android.R.attr.trimPathOffset,
            android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin,
            android.R.attr.strokeMiterLimit,
            android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha,
            android.R.attr.fillType
        )

        @JvmField
        val clipPathAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.pathData,
            android.R.attr.fillType
        )

        @JvmField
        val drawableAttrs = intArrayOf(
            android.R.attr.drawable
        )

        @JvmField
        val animatedVectorAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.animation
        )

        @JvmField
        val interpolatorNames = arrayOf(
            "standard",
            "accelerate",
            "decelerate",
            "linear"
        )

        @JvmField
        val flags = BooleanArray(3)

        @JvmField
        val cache = RecipeSelectionState(10)

        // Removes every frame up to and including the last one whose class name equals
        // exceptionClassName, so the trace starts at the caller. Example: frames [A, Owner, Owner,
        // B, C] give a last owned index of 2, and the trace becomes [B, C].
        @JvmStatic
        fun trimStackTrace(
            exception: RuntimeException,
            exceptionClassName: String
        ) {
            val stackTrace = exception.stackTrace
            val frameCount = stackTrace.size
            var lastOwnedFrameIndex = -1

            // The whole trace is scanned instead of stopping at the first match, so the last
            // matching frame wins even when the owner's frames are interleaved with others.
            for (index in 0 until frameCount) {
                if (exceptionClassName == stackTrace[index].className) {
                    lastOwnedFrameIndex = index
                }
            }

            // With no match the index stays -1, this becomes 0, and the full trace is kept
            // unchanged.
            val firstUserFrameIndex = lastOwnedFrameIndex + 1
            exception.stackTrace =
                stackTrace.copyOfRange(firstUserFrameIndex, frameCount)
        }

        // Writes the surrounding text and selection bounds into the EditorInfo extras under the
        // androidx EditorInfoCompat keys.
        @JvmStatic
        fun setSurroundingText(
            info: EditorInfo,
            text: CharSequence?,
            selectionHead: Int,
            selectionEnd: Int
        ) {
            // A fresh EditorInfo may have null extras; the new Bundle is attached before anything
            // is written so the values are not lost.
            val extras = info.extras ?: Bundle().also { info.extras = it }
            // SpannableStringBuilder copies the text, so later edits to the caller's text are not
            // seen; a null text stores a null entry.
            val builder = if (text != null) SpannableStringBuilder(text) else null
            extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                builder
            )
            extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD",
                selectionHead
            )
            extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END",
                selectionEnd
            )
        }

        // Subtracts the 14-word little-endian source from target[offset..offset+13] in place and
        // returns the final borrow, 0 or -1. target must hold at least offset+14 words and source
        // at least 14.
        @JvmStatic
        fun subtractArray(
            offset: Int,
            source: IntArray,
            target: IntArray
        ): Int {
            var index = 0

            var borrow = 0L

            while (index < 14) {
                val wordIndex = offset + index
                // Both words are masked to unsigned, so difference lies between -2^32 and 2^32-1.
                // Example: target word 0, source word 1, borrow 0 gives -1, which is stored as
                // 0xFFFFFFFF.
                val difference = (target[wordIndex].toLong() and 0xFFFFFFFFL) -
                    (source[index].toLong() and 0xFFFFFFFFL) + borrow
                target[wordIndex] = difference.toInt()
                // shr is arithmetic, so any negative difference gives a borrow of -1 and a
                // non-negative one gives 0.
                borrow = difference shr 32
                index += 1
            }

            return borrow.toInt()
        }

        // Never returns; the message names the property, and the trace is trimmed so it begins at
        // whoever read the property.
        @JvmStatic
        fun throwNotInitialized(name: String): Nothing {
            val error = UninitializedPropertyException(
                "lateinit property $name has not been initialized"
            )
            // Drops the CompatUtils frames, so the top frame is the caller's code.
            trimStackTrace(error, CompatUtils::class.java.name)
            throw error
        }

        // Runs block inside a TimeoutCoroutine whose timeout is registered on the Delay taken from
        // the caller's context; a CancelHandler holding the scheduled handle is attached on
        // completion.
        @JvmStatic
        suspend fun awaitTimeout(
            timeMillis: Long,
            block: SharedSuspendBlock
        ): Any? {
            val delayMillis = toDelayMillis(timeMillis)

            // Zero or negative delays fail before any coroutine is created, so block never runs.
            if (delayMillis <= 0L) {
                throw CancelReasonException("Timed out immediately", null)
            }

            return suspendCoroutineUninterceptedOrReturn { continuation ->
                val coroutine = TimeoutCoroutine(delayMillis, continuation)
                // The timeout is scheduled before block starts, so even a block that begins with
                // long work is covered.
                val scheduledHandle = delayOf(coroutine.continuation.context)
                    .invokeOnTimeout(coroutine.timeMillis, coroutine, coroutine.context)
                AppUtils.invokeOnCompletion(
                    coroutine,
                    true,
                    CancelHandler(scheduledHandle)
                )

                // Whatever this returns becomes the result of
                // suspendCoroutineUninterceptedOrReturn: a plain value resumes the caller at once,
                // while the suspension marker leaves it suspended until the coroutine completes.
                DispatchTaskCoroutine.startUndispatchedOrReturn(
                    coroutine,
                    false,
                    coroutine,
                    block
                )
            }
        }

        @JvmStatic
        fun toCryptoObject(cryptoObject: CryptoWrapper?): BiometricPrompt.CryptoObject? = null

        // Returns true at the first character whose code is 128 or more, or that
        // Character.isLetter accepts. Examples: "12-3" gives false, "a1" gives true, "é" gives
        // true, and an empty string gives false.
        @JvmStatic
        fun hasLetterOrNonAscii(value: String): Boolean {
            for (index in 0 until value.length) {
                val character = value[index]
                if (compareInts(character.code, 128) >= 0 || Character.isLetter(character)) {
                    return true
                }
            }
            return false
        }

        // Adds the 14-word source into target[offset..offset+13] in place and returns the final
        // carry, 0 or 1. Example: target word 0xFFFFFFFF plus source word 1 stores 0 and carries 1
        // into the next word.
        @JvmStatic
        fun addArray(
            offset: Int,
            source: IntArray,
            target: IntArray
        ): Int {
            var index = 0

            var carry = 0L

            while (index < 14) {
                val addend = source[index].toLong() and 0xFFFFFFFFL
                val wordIndex = offset + index
                val sum = addend + (target[wordIndex].toLong() and 0xFFFFFFFFL) + carry
                target[wordIndex] = sum.toInt()
                // The largest sum is 2·(2^32-1)+1 = 2^33-1, so the carry never exceeds 1.
                carry = sum ushr 32
                index += 1
            }

            return carry.toInt()
        }

        // Adds value, treated as unsigned, to words[21] and ripples any carry through words 22 to
        // 27; a carry out of word 27 is dropped. words needs at least 28 entries.
        @JvmStatic
        fun addToWord(
            words: IntArray,
            value: Int
        ) {
            val sum = (value.toLong() and 0xFFFFFFFFL) + (words[21].toLong() and 0xFFFFFFFFL)
            words[21] = sum.toInt()

            // No overflow out of 32 bits means the higher words are left untouched.
            if (sum ushr 32 == 0L) {
                return
            }

            // Propage la retenue sur les mots suivants
            var wordIndex = 22
            while (wordIndex < 28) {
                // A plain Int increment wraps -1 (0xFFFFFFFF) to 0, which means the carry must
                // continue; any other result absorbs it and the loop stops.
                val updatedWord = words[wordIndex] + 1
                words[wordIndex] = updatedWord

                if (updatedWord != 0) {
                    return
                }

                wordIndex += 1
            }
        }

        // Two nulls are equal, a null and a non-null are not, and otherwise a's equals decides.
        @JvmStatic
        fun safeEquals(a: Any?, b: Any?): Boolean =
            if (a == null) {
                b == null
            } else {
                a == b
            }

        // Returns the same result when its table still has entries after compaction, otherwise the
        // shared EMPTY instance.
        @JvmStatic
        fun ifNotEmpty(flickZoomResult: FlickZoomResult): FlickZoomResult {
            val table = flickZoomResult.table
            // compact runs before count is read, so the emptiness test applies to the compacted
            // table.
            table.compact()
            if (table.count > 0) {
                return flickZoomResult
            }
            return FlickZoomResult.EMPTY
        }

        // Visits view first, then all of its descendants, attaching a new EntryListControlPanel
        // under R.id.info to any view that has none.
        @JvmStatic
        fun resetTags(view: View) {
            // The sequence builder is lazy, so descendants are only enumerated as the loop pulls
            // them.
            val allViews = iterator<View> {
                yield(view)
                if (view is ViewGroup) {
                    yieldAll(view.descendants)
                }
            }

            while (allViews.hasNext()) {
                val currentView = allViews.next()
                // The tag is created and stored before its entries are read, so every visited view
                // has a panel afterwards.
                var tagHolder = currentView.getTag(R.id.info) as EntryListControlPanel?
                if (tagHolder == null) {
                    tagHolder = EntryListControlPanel()
                    currentView.setTag(R.id.info, tagHolder)
                }

                val entries = tagHolder.entries
                val lastIndex = entries.size - 1
                if (-1 < lastIndex) {
                    entries[lastIndex]!!
                    unsupportedCall()
                    break
                }
            }
        }

        // Collects flow through a CatchingSink that shares fromDownstream. It returns null when
        // collection finishes and returns an upstream exception to the caller. It rethrows
        // exceptions that came from downstream or that are the job's own cancellation.
        @JvmStatic
        suspend fun collectCatching(
            flow: SourceFlow,
            sink: FlowSink
        ): Throwable? {
            // Holds the Throwable recorded on the downstream side, read back only after a failure.
            val fromDownstream = ValueRef()
            try {
                flow.collect(CatchingSink(sink, fromDownstream))
            } catch (e: Throwable) {
                // If the caught exception is the recorded downstream one, the branch below is
                // skipped and e is rethrown as is.
                val downstream = fromDownstream.value as Throwable?
                if (downstream == null || downstream != e) {
                    val job = coroutineContext[JobKeys.JOB] as CancellableJob?
                    val cancellation: CancellationException? =
                        if (job != null && job.isCancelled) job.cancellationException() else null
                    // The job's own cancellation is rethrown unchanged rather than returned or
                    // merged.
                    if (cancellation == null || cancellation != e) {
                        if (downstream == null) {
                            // Nothing was recorded downstream, so e came from upstream and is
                            // handed back as the result instead of being thrown.
                            return e
                        }
                        // When both sides failed and e is a cancellation, the downstream error is
                        // thrown with the cancellation attached as suppressed.
                        if (e is CancellationException) {
                            downstream.addSuppressed(e)
                            throw downstream
                        }
                        // Otherwise the upstream error is thrown and keeps the downstream one as
                        // suppressed.
                        e.addSuppressed(downstream)
                        throw e
                    }
                }
                // Reached for a rethrown downstream exception or for the job's cancellation.
                throw e
            }
            return null
        }

        // For each axis where the container's behaviour is not 2 and the widget's is 4, pins both
        // anchors to the container edges minus margins in the solver and sets position and size
        // directly. Example: width 400 with margins 16 and 24 gives x 16 and width 360, raised to
        // minWidth if that is larger.
        @JvmStatic
        fun checkMatchParent(
            container: WidgetContainer,
            solver: LinearSolver,
            widget: LayoutWidget
        ) {
            // Both resolutions are reset to -1 up front, so an axis not handled here stays marked
            // unresolved and only a handled axis becomes 2.
            widget.horizontalResolution = -1
            val baseline = widget.baselineAnchor
            val behaviors = widget.dimensionBehaviors
            val bottom = widget.bottomAnchor
            val top = widget.topAnchor
            val right = widget.rightAnchor
            val left = widget.leftAnchor
            widget.verticalResolution = -1
            val containerBehaviors = container.dimensionBehaviors

            // Index 0 is the horizontal axis and index 1 the vertical one, in both the container's
            // and the widget's behaviour arrays.
            if (containerBehaviors[0] != 2 && behaviors[0] == 4) {
                val leftMargin = left.margin
                val rightEdge = container.currentWidth() - right.margin
                left.solverVariable = solver.createObjectVariable(left)
                right.solverVariable = solver.createObjectVariable(right)
                solver.addEquality(left.solverVariable, leftMargin)
                solver.addEquality(right.solverVariable, rightEdge)
                widget.horizontalResolution = 2
                widget.x = leftMargin
                // Width comes from the same margins fed to the solver, so the widget's fields and
                // the solver's equalities match until the min clamp.
                widget.width = rightEdge - leftMargin
                val minWidth = widget.minWidth
                if (widget.width < minWidth) {
                    widget.width = minWidth
                }
            }

            if (containerBehaviors[1] != 2 && behaviors[1] == 4) {
                val topMargin = top.margin
                val bottomEdge = container.currentHeight() - bottom.margin
                top.solverVariable = solver.createObjectVariable(top)
                bottom.solverVariable = solver.createObjectVariable(bottom)
                solver.addEquality(top.solverVariable, topMargin)
                solver.addEquality(bottom.solverVariable, bottomEdge)
                // The baseline is pinned at topMargin plus baselineDistance only when that
                // distance is positive or visibility equals 8.
                if (widget.baselineDistance > 0 || widget.visibility == 8) {
                    baseline.solverVariable = solver.createObjectVariable(baseline)
                    solver.addEquality(baseline.solverVariable, widget.baselineDistance + topMargin)
                }
                widget.verticalResolution = 2
                widget.y = topMargin
                widget.height = bottomEdge - topMargin
                val minHeight = widget.minHeight
                if (widget.height < minHeight) {
                    widget.height = minHeight
                }
            }
        }

        @JvmStatic
        fun compareInts(
            integer: Int,
            integer2: Int
        ): Int = when {
            integer < integer2 -> -1
            integer == integer2 -> 0
            else -> 1
        }

        // Identical references, including two nulls, compare as 0; a null sorts before any
        // non-null value, and otherwise left's compareTo decides.
        @JvmStatic
        fun compareNullable(
            left: Comparable<Any?>?,
            right: Comparable<Any?>?
        ): Int = when {
            left === right -> 0
            left == null -> -1
            right == null -> 1
            else -> left.compareTo(right)
        }

        // Supprime les fichiers de l'arborescence ; les dossiers eux-mêmes sont conservés
        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            if (file.isDirectory) {
                // listFiles returns null when the directory cannot be listed; the result is then
                // false and no child is touched.
                val files = file.listFiles() ?: return false
                var allDeleted = true
                for (child in files) {
                    // The recursive call sits left of &&, so every child is attempted even after
                    // an earlier failure.
                    allDeleted = deleteRecursively(child) && allDeleted
                }
                return allDeleted
            }
            return file.delete()
        }

        // Only acts below API 28, using a tag under R.id.title that keeps the last event weakly
        // and a map from key codes to captured views. It returns true when a captured entry exists
        // for the key code.
        @JvmStatic
        fun handleUnhandledKey(view: View, event: KeyEvent): Boolean {
            // On API 28 and above this always returns false.
            if (Build.VERSION.SDK_INT < 28) {
                var tag = view.getTag(R.id.title) as KeyEventTag?
                var reference: Reference<*>? = null

                if (tag == null) {
                    tag = KeyEventTag()
                    tag.viewsWithListeners = null
                    tag.capturedKeys = null
                    tag.lastEvent = null
                    view.setTag(R.id.title, tag)
                }

                val lastEvent = tag.lastEvent

                // Events are compared by identity, so the same KeyEvent seen a second time skips
                // the lookup and returns false.
                if (lastEvent == null || lastEvent.get() !== event) {
                    tag.lastEvent = WeakReference(event)
                    if (tag.capturedKeys == null) {
                        tag.capturedKeys = SparseArray()
                    }
                    val capturedKeys = tag.capturedKeys

                    // For action value 1 the captured entry is taken and removed, so later events
                    // with that key code no longer find it; other actions only read the map.
                    if (event.action == 1) {
                        val index = capturedKeys.indexOfKey(event.keyCode)

                        if (index >= 0) {
                            reference = capturedKeys.valueAt(index)
                            capturedKeys.removeAt(index)
                        }
                    }

                    if (reference == null) {
                        reference = capturedKeys.get(event.keyCode)
                    }

                    // true is returned even when the captured view has been collected or detached,
                    // as long as an entry existed.
                    if (reference != null) {
                        val target = reference.get() as View?

                        if (target != null && target.isAttachedToWindow) {
                            val listeners = target.getTag(2131297032) as ArrayList<*>?
                            if (listeners != null) {
                                val lastIndex = listeners.size - 1
                                if (lastIndex >= 0) {
                                    listeners[lastIndex]!!
                                    unsupportedCall()
                                    return false
                                }
                            }
                        }

                        return true
                    }
                }
            }

            return false
        }

        // A null handler always gives false, and from API 28 the handler decides alone. Below
        // that, Activities and Dialogs go through the window's own dispatch chain; any other
        // callback tries the view's before-hierarchy dispatch and then the handler.
        @JvmStatic
        fun dispatchKeyEvent(
            handler: KeyEventHandler?,
            view: View?,
            callback: Window.Callback?,
            event: KeyEvent
        ): Boolean {
            var handled = false
            // When handler is null, none of the branches run, even for an Activity or a Dialog.
            if (handler != null) {
                if (Build.VERSION.SDK_INT >= 28) {
                    return handler.handleKeyEvent(event)
                }

                if (callback is Activity) {
                    callback.onUserInteraction()
                    val window = callback.window

                    if (window.hasFeature(8)) {
                        val actionBar = callback.actionBar

                        if (event.keyCode == 82 && actionBar != null) {
                            // The reflective lookup runs once; the flag is set even when the
                            // method is missing, so later calls skip straight to the cached
                            // result.
                            if (!menuKeyLookupDone) {
                                try {
                                    onMenuKeyEventMethod = actionBar.javaClass
                                        .getMethod("onMenuKeyEvent", KeyEvent::class.java)
                                } catch (ignored: NoSuchMethodException) {
                                }
                                menuKeyLookupDone = true
                            }

                            val method = onMenuKeyEventMethod
                            if (method != null) {
                                try {
                                    val result = method.invoke(actionBar, event)
                                    // A null result from invoke leaves handled false, so dispatch
                                    // continues normally.
                                    if (result != null) {
                                        handled = result as Boolean
                                    }
                                } catch (ignored: IllegalAccessException) {
                                } catch (ignored: InvocationTargetException) {
                                }
                            }

                            if (handled) {
                                return true
                            }
                        }
                    }

                    // Starts true, so an event consumed by the window or by before-hierarchy
                    // dispatch returns true; only the final event.dispatch can turn it false.
                    var dispatched = true
                    if (!window.superDispatchKeyEvent(event)) {
                        val decorView = window.decorView

                        if (!ActionUtils.dispatchBeforeHierarchy(decorView, event)) {
                            dispatched = event.dispatch(callback, decorView?.keyDispatcherState, callback)
                        }
                    }
                    return dispatched
                }

                if (callback is Dialog) {
                    // The private listener field is looked up once and made accessible, and
                    // failure is cached as a null field.
                    if (!onKeyListenerLookupDone) {
                        try {
                            val javaClass = Dialog::class.java

                            onKeyListenerField = javaClass.getDeclaredField("mOnKeyListener")
                                .apply {
                                    isAccessible = true
                                }
                        } catch (ignored: NoSuchFieldException) {
                        }
                        onKeyListenerLookupDone = true
                    }

                    val field = onKeyListenerField
                    val onKeyListener: DialogInterface.OnKeyListener? = if (field != null) {
                        try {
                            field.get(callback) as DialogInterface.OnKeyListener?
                        } catch (ignored: IllegalAccessException) {
                            null
                        }
                    } else {
                        null
                    }

                    var dispatched = true
                    // A listener that consumes the event skips window dispatch, and true is
                    // returned.
                    if (onKeyListener == null ||
                        !onKeyListener.onKey(callback, event.keyCode, event)
                    ) {
                        val window = callback.window

                        if (!window.superDispatchKeyEvent(event)) {
                            val decorView = window.decorView

                            if (!ActionUtils.dispatchBeforeHierarchy(decorView, event)) {
                                dispatched = event.dispatch(callback, decorView?.keyDispatcherState, callback)
                            }
                        }
                    }
                    return dispatched
                }

                // && binds tighter than ||, so handler.handleKeyEvent runs whenever view is null
                // or its before-hierarchy dispatch returned false.
                if (view != null && ActionUtils.dispatchBeforeHierarchy(view, event) ||
                    handler.handleKeyEvent(event)
                ) {
                    return true
                }
            }
            return false
        }

        // FlowMarker and FlowWrapper instances come back unchanged, so wrapping an already wrapped
        // stream does not nest.
        @JvmStatic
        fun wrapIfNeeded(stream: ValueStream): ValueStream {
            if (stream is FlowMarker) {
                return stream
            }
            if (stream is FlowWrapper) {
                return stream
            }
            return FlowWrapper(stream)
        }

        // True only when every bit of that is also set in length. Example: 0b1011 with 0b0011
        // gives true, with 0b0110 gives false; that = 0 always gives true.
        @JvmStatic
        fun hasFlag(
            length: Int,
            that: Int
        ): Boolean = (length and that) == that

        @JvmStatic
        fun toSnapshot(source: SnapshotSource): Snapshot = Snapshot(source.primary, source.secondary)

        // Prefers the list loaded by resource id through CursorUtil, and falls back to the
        // TypedArray when the value is missing, the id is 0 or the load returns null.
        @JvmStatic
        fun getColorStateList(
            context: Context,
            typedArray: TypedArray,
            index: Int
        ): ColorStateList? {
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)

                // An id of 0 means the attribute holds an inline value rather than a reference, so
                // the TypedArray reads it directly.
                if (resourceId != 0) {
                    val resolved = CursorUtil.loadColorStateList(context, resourceId)
                    if (resolved != null) {
                        return resolved
                    }
                }
            }

            return typedArray.getColorStateList(index)
        }

        // The recycler is only prepared; the returned ValueBuilder is created fresh with 7 and is
        // not given the recycler.
        @JvmStatic
        fun createBuilder(
            builder: Recycler
        ): ValueBuilder {
            builder.prepare()
            return ValueBuilder(7)
        }

        @JvmStatic
        fun getDrawable(
            context: Context,
            typedArray: TypedArray,
            index: Int
        ): Drawable? {
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)

                if (resourceId != 0) {
                    val resolved = CursorUtil.loadDrawable(context, resourceId)
                    if (resolved != null) {
                        return resolved
                    }
                }
            }

            return typedArray.getDrawable(index)
        }

        // Only direct children are checked, not views nested inside child groups; TextUtils.equals
        // matches by character content, so different CharSequence types with the same text match.
        @JvmStatic
        fun findTextViews(
            toolbar: MaterialToolbar,
            text: CharSequence?
        ): ArrayList<TextView> {
            val textViews = ArrayList<TextView>()

            for (childIndex in 0 until toolbar.childCount) {
                // Non-TextView children are skipped by the safe cast.
                val textView = toolbar.getChildAt(childIndex) as? TextView ?: continue
                if (TextUtils.equals(textView.text, text)) {
                    textViews.add(textView)
                }
            }

            return textViews
        }

        // Adds source times value into destination[start..start+13] in place and returns the final
        // carry word. Example: value 2, a source word 0x80000000 and a destination word 0 give
        // 0x1_0000_0000, storing 0 and carrying 1.
        @JvmStatic
        fun multiplyAddArray(
            value: Int,
            start: Int,
            source: IntArray,
            destination: IntArray
        ): Int {
            val unsignedValue = value.toLong() and 0xFFFFFFFFL
            var index = 0
            var domainSize = 0L

            while (index < 14) {
                // Each step is at most (2^32-1)^2 + 2·(2^32-1) = 2^64-1, which still fits in 64
                // unsigned bits; ushr below then reads the high word without sign extension.
                val termCount =
                    (source[index].toLong() and 0xFFFFFFFFL) * unsignedValue
                val targetIndex = start + index
                val termValue =
                    termCount + (destination[targetIndex].toLong() and 0xFFFFFFFFL) + domainSize

                destination[targetIndex] = termValue.toInt()
                domainSize = termValue ushr 32
                index++
            }

            return domainSize.toInt()
        }

        // The block's result is returned unchanged from blockingRun on the default context.
        @JvmStatic
        fun runWithInterruptReset(block: Function2<Any?, Any?, Any?>): Any? {
            // Clears any pending interrupt status of the current thread before the blocking run
            // starts; the returned flag is discarded.
            Thread.interrupted()
            return blockingRun(TaskListRepository.defaultContext) {
                block.run(this)
            }
        }
    }
}
