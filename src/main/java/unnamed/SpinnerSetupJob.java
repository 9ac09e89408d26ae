/*
 * Runs one of five setup jobs on a ColorsFragment as a coroutine body, chosen by variant. Variant
 * 0 gives four color labels one shared width. Variants 1 to 4 fill the background, border, icons
 * and progress spinners with ColoredArrayAdapters and attach a SpinnerItemSelectedListener to
 * each. invoke builds a fresh instance through create and runs its invokeSuspend once with Unit.
 * No job body suspends, so each runs to the end in that call.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class SpinnerSetupJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Values other than 0 to 3 all behave as 4, because create and invokeSuspend send them to
     * their default branches.
     */
    public final int variant;
    public final ColorsFragment host;

    public SpinnerSetupJob(ColorsFragment fragment, Continuation completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.host = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Every branch does the same thing; the new instance carries this variant, so the work
        // still differs by variant.
        switch (this.variant) {
            case 0:
                ((SpinnerSetupJob) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((SpinnerSetupJob) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ((SpinnerSetupJob) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                ((SpinnerSetupJob) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((SpinnerSetupJob) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object scope) {
        switch (this.variant) {
            case 0:
                return new SpinnerSetupJob(this.host, continuation, 0);
            case 1:
                return new SpinnerSetupJob(this.host, continuation, 1);
            case 2:
                return new SpinnerSetupJob(this.host, continuation, 2);
            case 3:
                return new SpinnerSetupJob(this.host, continuation, 3);
            default:
                return new SpinnerSetupJob(this.host, continuation, 4);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0:
                return alignLabelWidths(this.host, result);
            case 1:
                return setupFirstSpinner(this.host, result);
            case 2:
                return setupSecondSpinner(this.host, result);
            case 3:
                return setupThirdSpinner(this.host, result);
            default:
                return setupFourthSpinner(this.host, result);
        }
    }

    private static Unit alignLabelWidths(ColorsFragment host, Object result) {
        AppUtils.throwOnFailure(result);
        // measure(0, 0) passes an UNSPECIFIED spec of size 0 in both directions, so each label
        // reports its natural width.
        host.binding.colorsBackgroundLabel.measure(0, 0);
        host.binding.colorsBorderLabel.measure(0, 0);
        host.binding.colorsIconsLabel.measure(0, 0);
        host.binding.colorsProgressLabel.measure(0, 0);
        // The widths are boxed so ArraysKt.asList can wrap the array as a List for the iterator
        // below.
        Integer[] widths = new Integer[4];
        widths[0] = new Integer(host.binding.colorsBackgroundLabel.getMeasuredWidth());
        widths[1] = new Integer(host.binding.colorsBorderLabel.getMeasuredWidth());
        widths[2] = new Integer(host.binding.colorsIconsLabel.getMeasuredWidth());
        widths[3] = new Integer(host.binding.colorsProgressLabel.getMeasuredWidth());
        // the widest label sets the common width of all four
        Iterator iterator = ArraysKt.asList(widths).iterator();
        // The array always has four entries, so this branch is never reached.
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        int maxWidth = ((Number) iterator.next()).intValue();
        while (iterator.hasNext()) {
            int width = ((Number) iterator.next()).intValue();
            if (maxWidth < width) {
                maxWidth = width;
            }
        }
        // Example: measured widths 120, 90, 150 and 100 give all four labels a width of 150
        // pixels.
        host.binding.colorsBackgroundLabel.getLayoutParams().width = maxWidth;
        host.binding.colorsBorderLabel.getLayoutParams().width = maxWidth;
        host.binding.colorsIconsLabel.getLayoutParams().width = maxWidth;
        host.binding.colorsProgressLabel.getLayoutParams().width = maxWidth;
        return Unit.INSTANCE;
    }

    /**
     * Fills spinner one from the settings list. Each SpinnerEntry carries its list position in the first
     * int slot, with the other slots 0 or null, and the listener gets id 0.
     */
    private static Unit setupFirstSpinner(ColorsFragment host, Object result) {
        AppUtils.throwOnFailure(result);
        Iterable items = (List) host.colorNames.getValue();
        // collectionSizeOrDefault presizes the list to the item count when items is a Collection,
        // and to 10 otherwise.
        ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        int index = 0;
        for (Object item : items) {
            int nextIndex = index + 1;
            // index turns negative only after more than Integer.MAX_VALUE items, when
            // throwIndexOverflow stops the loop.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // A null entry fails here with NullPointerException, so the entries must hold only
            // non-null strings.
            entries.add(new SpinnerEntry(Objects.requireNonNull((String) item), index, 0, null, null));
            index = nextIndex;
        }
        ColoredArrayAdapter arrayAdapter = new ColoredArrayAdapter(host.requireContext(), entries);
        ((Spinner) host.binding.colorsBackgroundSpinner).setAdapter(arrayAdapter);
        ((Spinner) host.binding.colorsBackgroundSpinner).setOnItemSelectedListener(new SpinnerItemSelectedListener(host, 0));
        return Unit.INSTANCE;
    }

    /**
     * Works like the first spinner, but reads borderNames, puts the list position in the second
     * int slot and gives the listener id 1.
     */
    private static Unit setupSecondSpinner(ColorsFragment host, Object result) {
        AppUtils.throwOnFailure(result);
        Iterable items = (List) host.borderNames.getValue();
        ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        int index = 0;
        for (Object item : items) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // Items must be non-null strings here too, or requireNonNull throws.
            entries.add(new SpinnerEntry(Objects.requireNonNull((String) item), 0, index, null, null));
            index = nextIndex;
        }
        ColoredArrayAdapter arrayAdapter = new ColoredArrayAdapter(host.requireContext(), entries);
        ((Spinner) host.binding.colorsBorderSpinner).setAdapter(arrayAdapter);
        ((Spinner) host.binding.colorsBorderSpinner).setOnItemSelectedListener(new SpinnerItemSelectedListener(host, 1));
        return Unit.INSTANCE;
    }

    /**
     * Reads colorNames like the first spinner, but puts the position as a boxed Integer in the
     * fourth constructor argument and uses listener id 2; both int slots stay 0.
     */
    private static Unit setupThirdSpinner(ColorsFragment host, Object result) {
        AppUtils.throwOnFailure(result);
        Iterable items = (List) host.colorNames.getValue();
        ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        int index = 0;
        for (Object item : items) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            entries.add(new SpinnerEntry(Objects.requireNonNull((String) item), 0, 0, new Integer(index), null));
            index = nextIndex;
        }
        ColoredArrayAdapter arrayAdapter = new ColoredArrayAdapter(host.requireContext(), entries);
        ((Spinner) host.binding.colorsIconsSpinner).setAdapter(arrayAdapter);
        ((Spinner) host.binding.colorsIconsSpinner).setOnItemSelectedListener(new SpinnerItemSelectedListener(host, 2));
        return Unit.INSTANCE;
    }

    /**
     * Same as the third spinner, except that the position goes in the fifth constructor argument
     * and the listener id is 3.
     */
    private static Unit setupFourthSpinner(ColorsFragment host, Object result) {
        AppUtils.throwOnFailure(result);
        Iterable items = (List) host.colorNames.getValue();
        ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        int index = 0;
        for (Object item : items) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // With colorNames = ["Red", "Blue"] this adds ("Red", 0, 0, null, 0) and ("Blue", 0,
            // 0, null, 1).
            entries.add(new SpinnerEntry(Objects.requireNonNull((String) item), 0, 0, null, new Integer(index)));
            index = nextIndex;
        }
        ColoredArrayAdapter arrayAdapter = new ColoredArrayAdapter(host.requireContext(), entries);
        ((Spinner) host.binding.colorsProgressSpinner).setAdapter(arrayAdapter);
        ((Spinner) host.binding.colorsProgressSpinner).setOnItemSelectedListener(new SpinnerItemSelectedListener(host, 3));
        return Unit.INSTANCE;
    }
}
