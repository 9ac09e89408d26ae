/*
 * Groups helpers of several kinds in one class, and each group only works on instances built by
 * its own factory. create fills the slots that canAuthenticate reads, getInstance builds the
 * shared instance behind discoverComponents and initializeComponent, and obtain or the (Context,
 * TypedArray) constructor prepare the styled-attribute getters, which must end with recycleArray.
 * The other methods expect slots filled by code outside these factories: worker groups,
 * measurement state, a socket queue and session, an emoji trie root, and a handler.
 * deleteSpanAtCursor is static and uses no instance state.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The library parts merged into ConnectionCheck, which holds no app code: androidx.biometric's
 * BiometricManager.from/canAuthenticate and PromptInfo.Builder.build (the app's device checks call
 * the real BiometricManager and BiometricPrompt), androidx.startup's component discovery,
 * appcompat's TintTypedArray, emoji2's metadata search, constraintlayout's child measuring,
 * kotlinx.coroutines' scheduler workers, a socket library's sessions and androidx.lifecycle's
 * dispatch runnable. The real libraries supply them; this file stays out of the compile.
 *
 * Multi-purpose holder. The three untyped slots first, second and third mean different things
 * depending on which constructor or factory built the instance. Each method casts them to the
 * types it expects, so calling a method on an instance built for another purpose throws
 * ClassCastException.
 */
public final class ConnectionCheckLib implements Releasable {

    /**
     * volatile so that getInstance's unlocked first check sees a fully built instance once one has
     * been published.
     */
    public static volatile ConnectionCheck sInstance;
    public static ConnectionCheck sWrapped;
    /**
     * Monitor that serialises creation of sInstance.
     */
    public static final Object lock = new Object();
    public Object first;
    public Object second;
    public Object third;

    /**
     * Only kind 8 fills a slot, putting an ObjectPool built with 6 into first. Every other value
     * leaves all three slots null.
     */
    public ConnectionCheck(int kind) {
        switch (kind) {
            case 8:
                this.first = new ObjectPool(6);
                return;
            default:
                this.first = null;
                this.second = null;
                this.third = null;
                return;
        }
    }

    /**
     * Deletes a whole DeletableSpan in one key press when the caret touches it, and returns
     * whether it did. It returns false and leaves the text unchanged when a modifier key is held,
     * when there is no caret, or when a range is selected.
     */
    public static boolean deleteSpanAtCursor(Editable text, KeyEvent event, boolean isKeyForward) {

        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState()))
            return false;

        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        // A value of -1 means there is no selection. Unequal ends mean a range is selected, which
        // this method never handles.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd)
            return false;

        DeletableSpan[] possibleDelete = text.getSpans(selectionStart, selectionEnd, DeletableSpan.class);
        if (possibleDelete == null || possibleDelete.length == 0)
            return false;
        for (int i = 0; i < possibleDelete.length; i++) {
            DeletableSpan span = possibleDelete[i];
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            // Forward delete removes a span that starts at the caret, backward delete removes a
            // span that ends at it, and a caret strictly inside a span removes it either way. With
            // a span over [3,7), backspace at caret 7 deletes 3..7, but backspace at caret 3
            // matches nothing. Only the first matching span is removed.
            if ((isKeyForward && spanStart == selectionStart) || (!isKeyForward && spanEnd == selectionStart) || (selectionStart > spanStart && selectionStart < spanEnd)) {
                text.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves every slot null for the static factories to fill.
     */
    public ConnectionCheck() {
    }

    /**
     * second starts null here; getFont later fills it with a reusable TypedValue.
     */
    public ConnectionCheck(Context context, TypedArray a) {
        this.third = context;
        this.first = a;
    }

    /**
     * The platform biometric manager goes into second only on API 29 and above, and a ChannelSpec
     * goes into third only on API 29 and below, so on API 29 both are set. canAuthenticate relies
     * on exactly this layout.
     */
    public static ConnectionCheck create(ContextWrapper contextWrapper) {
        ContextHolder contextHolder = new ContextHolder(contextWrapper);
        ConnectionCheck connectionCheck = new ConnectionCheck();
        connectionCheck.first = contextHolder;
        int sdkInt = Build.VERSION.SDK_INT;
        connectionCheck.second = sdkInt >= 29 ? BiometricApi29.wrap(contextHolder.context) : null;
        connectionCheck.third = sdkInt <= 29 ? new ChannelSpec(5) : null;
        return connectionCheck;
    }

    /**
     * Double-checked locking: after publication, callers return without taking the lock. The
     * stored context is the application context, not the caller's.
     */
    public static ConnectionCheck getInstance(Context context) {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    ConnectionCheck connectionCheck = new ConnectionCheck();
                    connectionCheck.third = context.getApplicationContext();
                    connectionCheck.second = new HashSet<Object>();
                    connectionCheck.first = new HashMap<Object, Object>();
                    // The instance is assigned to the volatile field only after all three slots
                    // are set, so no thread can see a partly filled instance.
                    sInstance = connectionCheck;
                }
            }
        }
        return sInstance;
    }

    public ConnectionCheck(final Runnable runner) {
        this.third = new CopyOnWriteArrayList<Object>();
        this.first = new HashMap<Object, Object>();
        this.second = runner;
    }

    /**
     * Passes 0 as the default style resource. The caller owns the resulting TypedArray and must
     * release it through recycleArray.
     */
    public static ConnectionCheck obtain(final Context context, final AttributeSet set, final int[] array, final int n) {
        return new ConnectionCheck(context, context.obtainStyledAttributes(set, array, n, 0));
    }

    /**
     * The container argument is not stored. Only the three views are kept in the slots.
     */
    public ConnectionCheck(final ViewGroup container, final View titleView, final View subtitleView, final TextView negativeButton) {
        this.first = titleView;
        this.second = subtitleView;
        this.third = negativeButton;
    }

    /**
     * Reads first as the title, second as the subtitle and third as the negative text, all cast to
     * String. It checks the title first, then the authenticator combination 0, then the negative
     * text. If Errors.illegalArgument returns instead of throwing, the method returns null.
     */
    public PromptInfo buildPromptInfo() {
        if (TextUtils.isEmpty((String) this.first)) {
            Errors.illegalArgument("Title must be set and non-empty.");
            return null;
        }
        if (!Base64Decoder.supportsAuthenticators(0)) {
            throw new IllegalArgumentException("Authenticator combination is unsupported on API " + Build.VERSION.SDK_INT + ": " + String.valueOf(0));
        }
        if (TextUtils.isEmpty((String) this.third)) {
            Errors.illegalArgument("Negative text must be set and non-empty.");
            return null;
        }
        TextUtils.isEmpty((String) this.third);
        return new PromptInfo((String) this.first, (String) this.second, (String) this.third);
    }

    /**
     * On API 30 and above the result comes from the platform manager with authenticators 255.
     * Below that the checks run in a fixed order: authenticator support, then keyguard presence,
     * then the device-credential path, then the API 29 platform status, then the API 28
     * fingerprint and keyguard check, and finally a fallback. For example, an API 28 device with
     * the fingerprint feature and a secure keyguard returns -1.
     */
    public int canAuthenticate() {
        ChannelSpec channelSpec = (ChannelSpec) this.third;
        ContextHolder contextHolder = (ContextHolder) this.first;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            BiometricManager biometricManager = (BiometricManager) this.second;
            // The slot is null when the platform wrapper gave nothing back in create.
            if (biometricManager == null) {
                return 1;
            }
            return BiometricManagerCompat.canAuthenticate(biometricManager, 255);
        }
        if (!Base64Decoder.supportsAuthenticators(255)) {
            return -2;
        }
        Context context = contextHolder.context;
        // A missing KeyguardManager ends the check before any feature or platform query.
        if (KeyguardHelper.getKeyguardManager(context) == null) {
            return 12;
        }
        if (Base64Decoder.supportsDeviceCredential(255)) {
            KeyguardManager keyguardManager = KeyguardHelper.getKeyguardManager(context);
            boolean keyguardSecure = keyguardManager != null && KeyguardHelper.isKeyguardSecure(keyguardManager);
            return keyguardSecure ? 0 : 11;
        }
        if (sdkInt == 29) {
            BiometricManager biometricManager = (BiometricManager) this.second;
            if (biometricManager == null) {
                return 1;
            }
            return BiometricApi29.getStatus(biometricManager);
        }
        if (sdkInt == 28) {
            boolean hasFingerprintFeature = context != null && context.getPackageManager() != null
                    && PackageHelper.hasFingerprintFeature(context.getPackageManager());
            if (!hasFingerprintFeature) {
                return 12;
            }
            KeyguardManager keyguardManager = KeyguardHelper.getKeyguardManager(contextHolder.context);
            boolean keyguardSecure = keyguardManager != null && KeyguardHelper.isKeyguardSecure(keyguardManager);
            if (keyguardSecure) {
                return -1;
            }
            // create fills third on API 29 and below, so for an instance built there this branch
            // is skipped and 12 is returned.
            if (channelSpec == null) {
                return 1;
            }
            return 12;
        }
        if (channelSpec == null) {
            return 1;
        }
        return 12;
    }

    @Override
    public void releaseAll() {
        WorkerGroup group = (WorkerGroup) this.first;
        Worker[] ww = group.workers;
        int n = ww.length;
        for (int i = 0; i < n; ++i) {
            ww[i].cancel();
        }
        if (group.shutdownRequested) {
            group.scheduler.stop();
        }
        WorkerPool pool = (WorkerPool) this.second;
        Worker[] ws = pool.workers;
        int n2 = ws.length;
        for (int j = 0; j < n2; ++j) {
            ws[j].cancel();
        }
        if (group != null) {
            group.close();
        }
        if (pool != null) {
            pool.close();
        }
    }

    /**
     * For each bundle entry whose string value equals the string resource read from third, loads
     * the class named by the key. Classes assignable to Component are added to the set in second.
     * A null bundle does nothing, and a class that cannot be found is rethrown wrapped.
     */
    public void discoverComponents(Bundle bundle) {
        HashSet<Class<?>> loadedComponent = (HashSet<Class<?>>) this.second;
        String string = ((Context) this.third).getString(2131820588);

        if (bundle != null) {
            try {
                // A fresh set is used as the in-progress set for cycle detection during this pass.
                HashSet<Class<?>> components = new HashSet<>();

                for (String key : bundle.keySet()) {
                    if (string.equals(bundle.getString(key, null))) {
                        Class<Component> foundClass = Component.class;
                        Class<?> componentClass = Class.forName(key);

                        if (foundClass.isAssignableFrom(componentClass)) {
                            loadedComponent.add(componentClass);
                        }
                    }
                }
                // Walks every class gathered in second, including those from earlier calls.
                // Classes already created come straight from the instance map.
                for (Class<?> componentItem : loadedComponent) {
                    initializeComponent(componentItem, components);
                }
            } catch (ClassNotFoundException e) {
                throw new UnexpectedResultException(e);
            }
        }
    }

    /**
     * Creates components depth first. The map in first caches each result so every class is
     * created once, and dependencies are created before the component's own create runs. For a
     * cycle where A needs B and B needs A, B's frame throws IllegalStateException on seeing A in
     * progress, and A's frame then rethrows it wrapped in UnexpectedResultException.
     */
    public Object initializeComponent(Class<?> component, HashSet<Class<?>> loadedComponent) {
        HashMap<Class<?>, Object> instances = (HashMap<Class<?>, Object>) this.first;
        boolean tracing = AuthParams.isTracingEnabled();
        Object o;
        try {
            if (tracing) {
                Trace.beginSection(AuthParams.sectionName(component.getSimpleName()));
            }
            if (loadedComponent.contains(component)) {
                throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
            }
            if (!instances.containsKey(component)) {
                // The class is marked in progress before it is constructed, so any dependency that
                // leads back to it is caught as a cycle.
                loadedComponent.add(component);
                try {
                    Component instance = (Component) component.getDeclaredConstructor().newInstance();
                    List<?> dependencies = instance.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<?> dependency : (List<Class<?>>) dependencies) {
                            if (!instances.containsKey(dependency)) {
                                initializeComponent(dependency, loadedComponent);
                            }
                        }
                    }
                    o = instance.create((Context) this.third);
                    // The class is removed from the in-progress set only on success; after a
                    // failure it stays in the set the caller passed in.
                    loadedComponent.remove(component);
                    instances.put(component, o);
                } catch (Throwable e) {
                    throw new UnexpectedResultException(e);
                }
            } else {
                o = instances.get(component);
            }
        } finally {
            Trace.endSection();
        }
        return o;
    }

    /**
     * A resource reference is resolved through CursorUtil first. The TypedArray's own value is
     * used when there is no reference or when the loader returns null.
     */
    public ColorStateList getColorStateList(final int index) {
        final TypedArray t = (TypedArray) this.first;
        if (t.hasValue(index)) {
            final int resourceId = t.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList colorStateList = CursorUtil.loadColorStateList((Context) this.third, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return t.getColorStateList(index);
    }

    /**
     * Unlike getColorStateList, the loader's result is returned as is, even when it is null,
     * whenever a resource reference exists.
     */
    public Drawable getDrawable(final int index) {
        final TypedArray t = (TypedArray) this.first;
        if (t.hasValue(index)) {
            final int resourceId = t.getResourceId(index, 0);
            if (resourceId != 0) {
                return CursorUtil.loadDrawable((Context) this.third, resourceId);
            }
        }
        return t.getDrawable(index);
    }

    /**
     * Goes through the shared DrawableCache under its monitor. Unlike getDrawable, it returns null
     * instead of falling back when the attribute is absent or is not a resource reference.
     */
    public Drawable getCachedDrawable(final int index) {
        TypedArray t = (TypedArray) this.first;
        if (t.hasValue(index)) {
            final int resourceId = t.getResourceId(index, 0);
            if (resourceId != 0) {
                final DrawableCache drawableCache = DrawableCache.getInstance();
                final Context context = (Context) this.third;
                Drawable drawable;
                synchronized (drawableCache) {
                    drawable = drawableCache.cache.getDrawable(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Returns null when the attribute has no font resource or the context is restricted. The
     * TypedValue is created once and reused from second on later calls.
     */
    public Typeface getFont(final int index, final int font, final TypefaceCallback callback) {
        TypedArray t = (TypedArray) this.first;
        final int resourceId = t.getResourceId(index, 0);
        if (resourceId != 0) {
            if (this.second == null) {
                this.second = new TypedValue();
            }
            final Context context = (Context) this.third;
            final TypedValue typedValue = (TypedValue) this.second;
            if (!context.isRestricted()) {
                return FontLoader.getFontSync(context,
                        resourceId,
                        typedValue, font,
                        callback, true, false
                );
            }
        }
        return null;
    }

    /**
     * Bit 0x4 of the cache is kept when the result is stored. For example, cache 4 with the glyph
     * present becomes 6, and later calls return (6 & 3) == 2 without measuring again. The text
     * range [start, end) is copied into a per-thread StringBuilder that is reused across calls.
     */
    public boolean hasGlyph(final CharSequence text, final int start, final int end, final CodepointTable hasGlyphResult) {
        // The low two bits cache the result: 0 unknown, 1 missing, 2 present.
        if ((hasGlyphResult.cache & 0x3) == 0x0) {
            final GlyphChecker glyphChecker = (GlyphChecker) this.third;
            final BufferTable table = hasGlyphResult.getTable();
            int offset = table.offset(8);
            if (offset != 0) {
                ((ByteBuffer) table.buffer).getShort(offset + table.position);
            }
            final ThreadLocal<StringBuilder> builders = GlyphChecker.builders;
            if (builders.get() == null) {
                builders.set(new StringBuilder());
            }
            final StringBuilder sb = builders.get();
            sb.setLength(0);
            for (int i = start; i < end; ++i) {
                sb.append(text.charAt(i));
            }
            final boolean hasGlyph = glyphChecker.paint.hasGlyph(sb.toString());
            final int flags = hasGlyphResult.cache & 0x4;
            hasGlyphResult.cache = hasGlyph ? flags | 2 : flags | 1;
        }
        return (hasGlyphResult.cache & 0x3) == 0x2;
    }

    /**
     * Under the platform's TypedArray rules, none of the getters above may be used on this
     * instance after this call.
     */
    public void recycleArray() {
        ((TypedArray) this.first).recycle();
    }

    /**
     * Copies the widget's modes and size into the MeasureState in second, lets the measurer fill
     * in the measured values, and copies those back onto the widget. The returned flag is whatever
     * the measurer left in measured. Because every call reuses the same state object, calls on one
     * instance must not overlap.
     */
    public boolean measureChild(final int depth, final Measurer measurer, final LayoutWidget constraintWidget) {
        ((MeasureState) this.second).widthMode = constraintWidget.behaviors[0];
        ((MeasureState) this.second).heightMode = constraintWidget.behaviors[1];
        ((MeasureState) this.second).width = constraintWidget.getWidth();
        ((MeasureState) this.second).height = constraintWidget.getHeight();
        ((MeasureState) this.second).measured = false;
        ((MeasureState) this.second).depth = depth;
        final boolean widthMatchConstraint = ((MeasureState) this.second).widthMode == 3;
        final boolean heightMatchConstraint = ((MeasureState) this.second).heightMode == 3;
        // For example, width mode 3 with a dimension ratio of 1.5 and constraintBehaviors[0] equal
        // to 4 switches the width mode to 1 before measuring.
        final boolean widthUsesRatio = widthMatchConstraint && constraintWidget.dimensionRatio > 0.0f;
        final boolean heightUsesRatio = heightMatchConstraint && constraintWidget.dimensionRatio > 0.0f;
        if (widthUsesRatio && constraintWidget.constraintBehaviors[0] == 4) {
            ((MeasureState) this.second).widthMode = 1;
        }
        if (heightUsesRatio && constraintWidget.constraintBehaviors[1] == 4) {
            ((MeasureState) this.second).heightMode = 1;
        }
        measurer.measure(constraintWidget, (MeasureState) this.second);
        constraintWidget.setWidth(((MeasureState) this.second).measuredWidth);
        constraintWidget.setHeight(((MeasureState) this.second).measuredHeight);
        constraintWidget.hasBaseline = ((MeasureState) this.second).measuredHasBaseline;
        constraintWidget.setBaseline(((MeasureState) this.second).measuredBaseline);
        ((MeasureState) this.second).depth = 0;
        return ((MeasureState) this.second).measured;
    }

    public SocketSession openSocket(SocketOptions options) {
        SessionConfig config = (SessionConfig) this.third;
        WorkerPool pool = (WorkerPool) this.second;
        Worker[] workers = pool.workers;
        // Picks workers round robin. With 3 workers and a counter of 7, the index is 1. After the
        // counter overflows to a negative value such as -5, -5 % 3 is -2, and abs turns it into
        // index 2.
        Worker worker = workers[Math.abs(pool.counter.getAndIncrement() % workers.length)];
        SocketLogger logger = SocketSession.LOGGER;
        SocketChannel channel;

        try {
            channel = SocketChannel.open();
        }
        catch (IOException e2) {
            throw new UnexpectedResultException("Failed to open a socket.", e2);
        }
        try {
            try {
                channel.configureBlocking(false);
            }
            catch (IOException e) {
                throw new UnexpectedResultException("Failed to enter non-blocking mode.", e);
            }
        } catch (Throwable e) {
            try {
                channel.close();
            }
            catch (IOException e3) {
                if (logger.isEnabled()) {
                    logger.warn("Failed to close a partially initialized socket.", e3);
                }
            }
            throw e;
        }
        SocketSession session = new SocketSession(options, config, channel, worker);
        ((Reactor) session.reactor).register(new RegisterTask(session, 1, Boolean.TRUE));
        return session;
    }

    /**
     * Walks a trie of EmojiNode children keyed by code point, starting each candidate sequence at
     * sequenceStart. It stops at boundary, after count matches, or when the callback returns
     * false. A sequence still open at the boundary is checked once more after the loop, and the
     * callback's result is returned.
     */
    public Object searchEmoji(final CharSequence text, int emojiStart, final int boundary, int count, final boolean skipGlyphChecks, final SearchCallback callback) {
        final EmojiMatcher matcher = new EmojiMatcher((EmojiNode) ((TaskHolder) this.second).root);
        int codePointAt = Character.codePointAt(text, emojiStart);
        int matchCount = 0;
        boolean keepProcessing = true;
        search:
        while (true) {
            final int sequenceStart = emojiStart;

            while (emojiStart < boundary && matchCount < count && keepProcessing) {
                final SparseArray children = matcher.node.children;
                EmojiNode next;
                if (children == null) {
                    next = null;
                } else {
                    next = (EmojiNode) children.get(codePointAt);
                }

                // 1: no match here, 2: keep reading the sequence, 3: a sequence was matched
                int action;
                if (matcher.state != 2) {
                    if (next == null) {
                        matcher.reset();
                        action = 1;
                    } else {
                        matcher.state = 2;
                        matcher.node = next;
                        matcher.count = 1;
                        action = 2;
                    }
                } else if (next != null) {
                    matcher.node = next;
                    ++matcher.count;
                    action = 2;
                } else if (codePointAt == 65038) {
                    matcher.reset();
                    action = 1;
                } else if (codePointAt != 65039) {
                    final EmojiNode node = matcher.node;
                    if (node.table != null) {
                        if (matcher.count == 1) {
                            if (!matcher.hasValidVariation()) {
                                matcher.reset();
                                action = 1;
                            } else {
                                matcher.matched = matcher.node;
                                matcher.reset();
                                action = 3;
                            }
                        } else {
                            matcher.matched = node;
                            matcher.reset();
                            action = 3;
                        }
                    } else {
                        matcher.reset();
                        action = 1;
                    }
                } else {
                    // The code point 65039 is consumed without moving to another node.
                    action = 2;
                }

                matcher.lastCodePoint = codePointAt;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // When glyph checks are on and the platform already has a glyph for the
                        // sequence, it is not reported or counted. The search restarts at the code
                        // point that ended the sequence, which is examined again as a new start.
                        if (!skipGlyphChecks && hasGlyph(text, sequenceStart, emojiStart, matcher.matched.table)) {
                            continue search;
                        }
                        keepProcessing = callback.onMatch(text, sequenceStart, emojiStart, matcher.matched.table);
                        ++matchCount;
                        continue search;
                    }

                    emojiStart += Character.charCount(codePointAt);
                    if (emojiStart < boundary) {
                        codePointAt = Character.codePointAt(text, emojiStart);
                    }
                    continue;
                }
                // After a failed sequence the search restarts one code point past where that
                // sequence began, so a match that starts inside it is not missed.
                emojiStart = sequenceStart + Character.charCount(Character.codePointAt(text, sequenceStart));
                if (emojiStart < boundary) {
                    codePointAt = Character.codePointAt(text, emojiStart);
                }
                continue search;
            }
            // Handles a sequence cut off by the boundary. It is reported only under the same
            // table, variation, count and glyph rules as a match inside the loop.
            if (matcher.state == 2 && matcher.node.table != null && (matcher.count > 1 || matcher.hasValidVariation()) && matchCount < count && keepProcessing && (skipGlyphChecks || !hasGlyph(text, sequenceStart, emojiStart, matcher.node.table))) {
                callback.onMatch(text, sequenceStart, emojiStart, matcher.node.table);
            }
            return callback.result();
        }
    }

    /**
     * Rebuilds the list in first with the children whose horizontal or vertical behavior is 3, the
     * value measureChild checks, and then marks the layout's measure cache invalid.
     */
    public void collectMatchedChildren(ConstraintLayout2 constraintLayout) {
        ((ArrayList<LayoutWidget>) this.first).clear();
        for (int size = constraintLayout.children.size(), i = 0; i < size; ++i) {
            final LayoutWidget constraintWidget = (LayoutWidget) constraintLayout.children.get(i);

            if (constraintWidget.behaviors[0] == 3 || constraintWidget.behaviors[1] == 3) {
                ((ArrayList<LayoutWidget>) this.first).add(constraintWidget);
            }
        }
        constraintLayout.measureCache.invalid = true;
    }

    /**
     * The position is set to zero while the width and height are applied, then restored but
     * clamped to be non-negative: x = -5 becomes 0 and x = 12 stays 12. Afterwards, the measure
     * mode is set on the layout held in third, and that layout is invalidated.
     */
    public void layoutChild(final ConstraintLayout2 constraintLayout, int measureMode, int width, int height) {
        int x = constraintLayout.positionX;
        int y = constraintLayout.positionY;
        constraintLayout.positionX = 0;
        constraintLayout.positionY = 0;
        constraintLayout.setWidth(width);
        constraintLayout.setHeight(height);
        if (x < 0) {
            constraintLayout.positionX = 0;
        }
        else {
            constraintLayout.positionX = x;
        }
        if (y < 0) {
            constraintLayout.positionY = 0;
        }
        else {
            constraintLayout.positionY = y;
        }
        ((ConstraintLayout2) this.third).measureMode = measureMode;
        ((ConstraintLayout2) this.third).invalidateLayout();
    }

    /**
     * Takes the next request from the queue in second and subtracts its size from the session's
     * pending bytes; messages that are not SizedMessage count as 0. Extra work runs only when the
     * count drops from at least maxBytes to below it. For example, with a max of 100, 120 pending
     * and a size of 30, the count falls to 90 and 90 + 30 is 120, so the path continues. The
     * request is returned in every case.
     */
    public SocketMessage pollMessage() {
        SocketMessage request = (SocketMessage) ((ConcurrentLinkedQueue) this.second).poll();
        if (request != null) {
            final Object message = request.getMessage();
            int size;
            if (message instanceof SizedMessage) {
                size = ((MessageSize) (SizedMessage) message).size();
            }
            else {
                size = 0;
            }
            final int addAndGet = ((SocketSession) this.third).pendingBytes.addAndGet(-size);
            final int maxBytes = ((SocketSession) this.third).limits.maxBytes;
            if (addAndGet != 0 && addAndGet >= maxBytes) {
                return request;
            }
            if (addAndGet + size < maxBytes) {
                return request;
            }
            ((SocketSession) this.third).pendingCount.decrementAndGet();
            if (!((SocketSession) this.third).isActive()) {
                return request;
            }
            final SessionBase sessionBase = (SocketSession) this.third;
            int state;
            int n;
            do {
                state = sessionBase.state;
                // The compare-and-set is retried until clearing bit 0 succeeds against concurrent
                // updates.
                n = (state & ~1);
            } while (!SessionBase.STATE_UPDATER.compareAndSet(sessionBase, state, n));
            // notifyIdle runs only if bit 0 was the only bit set in the state.
            if (state == 0) {
                return request;
            }
            if (n != 0) {
                return request;
            }
            ((ThreadFlag) this.first).set(Boolean.TRUE);
            DiffItemCallback.notifyIdle((SocketSession) this.third);
            ((ThreadFlag) this.first).set(Boolean.FALSE);
        }
        return request;
    }

    /**
     * The previous wrapper is run synchronously before the new one is created, and the new wrapper
     * is posted at the front of the handler's queue and remembered in third.
     */
    public void postRunnable(Action action) {
        RunnableWrapper previous = (RunnableWrapper) this.third;
        if (previous != null) {
            previous.run();
        }
        RunnableWrapper wrapper = new RunnableWrapper((LifecycleRegistryHolder) this.first, action);
        this.third = wrapper;
        ((Handler) this.second).postAtFrontOfQueue(wrapper);
    }
}
