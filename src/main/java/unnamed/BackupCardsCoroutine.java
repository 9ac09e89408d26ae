/*
 * Suspend lambda that runs one of four tasks picked by index: tinting a backup card's views,
 * showing or hiding its badges, seeding the editor's scheduled time, or merging backup file paths
 * into a held list and warning about an orphan folder. invoke casts its two arguments, builds a
 * fresh copy through create with the same three values and index, and runs that copy's
 * invokeSuspendRaw with Unit, so the copy does the work rather than the receiver. create casts the
 * shared Object fields to the types its index expects. A value of the wrong type therefore fails
 * with ClassCastException there, not in the constructor. Every branch of invokeSuspendRaw returns
 * Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import androidx.lifecycle.MutableLiveData;
import fr.obdalin.mirror.R;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.text.StringsKt;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.material.card.MaterialCardView;

import fr.obdalin.mirror.workers.Worker_Backup;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Runs four tasks, chosen by index. The three Object fields change meaning with the index. For 0
 * and 1 they hold a TaskCardHolder, a CardColors or FlagSet, and a CardColors. For 2 they hold
 * hour, minute and a EditorViewModel. For 3 they hold a file list, a Worker_Backup and a
 * FileListHolder.
 */
public final class BackupCardsCoroutine extends RawResultSuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0, 1 and 2 each have their own branch. Any other value runs the file-path task, and create
     * rebuilds it with index 3.
     */
    public final int index;
    /**
     * Cast to TaskCardHolder for 0 and 1, Integer for 2, and List of BackupFile entries otherwise.
     */
    public final Object state;
    /**
     * Cast to CardColors for 0, FlagSet for 1, Integer for 2 and Worker_Backup otherwise.
     */
    public final Object config;
    /**
     * Cast to ItemAdapter for 0 and 1, EditorViewModel for 2, and a Lazy whose value is a mutable
     * List of path strings otherwise.
     */
    public final Object viewModel;

    /**
     * Arity 2 matches the scope and completion arguments invoke takes. The values are stored
     * without checks and are only cast later.
     */
    public BackupCardsCoroutine(Object target, Object config, Object viewModel, Continuation continuation, int index) {
        super(2, continuation);
        this.index = index;
        this.state = target;
        this.config = config;
        this.viewModel = viewModel;
    }


    /**
     * All four branches are identical, so the index does not change what invoke does.
     * Non-CoroutineScope or non-Continuation arguments fail with ClassCastException before create
     * runs.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0:
                ((BackupCardsCoroutine) create(continuation, coroutineScope)).invokeSuspendRaw(unit);
                return unit;
            case 1:
                ((BackupCardsCoroutine) create(continuation, coroutineScope)).invokeSuspendRaw(unit);
                return unit;
            case 2:
                ((BackupCardsCoroutine) create(continuation, coroutineScope)).invokeSuspendRaw(unit);
                return unit;
            default:
                ((BackupCardsCoroutine) create(continuation, coroutineScope)).invokeSuspendRaw(unit);
                return unit;
        }
    }

    /**
     * Returns a new instance bound to the given continuation. The scope argument is not used, and
     * any index other than 0, 1 or 2 becomes 3.
     */
    @Override
    public final Continuation create(Continuation continuation, Object scope) {
        int kind = this.index;
        Object viewModelValue = this.viewModel;
        Object configValue = this.config;
        Object stateValue = this.state;
        switch (kind) {
            case 0:
                return new BackupCardsCoroutine((TaskCardHolder) stateValue, (CardColors) configValue, (ItemAdapter) viewModelValue, continuation, 0);
            case 1:
                return new BackupCardsCoroutine((TaskCardHolder) stateValue, (FlagSet) configValue, (ItemAdapter) viewModelValue, continuation, 1);
            case 2:
                return new BackupCardsCoroutine((Integer) stateValue, (Integer) configValue, (EditorViewModel) viewModelValue, continuation, 2);
            default:
                return new BackupCardsCoroutine((List) stateValue, (Worker_Backup) configValue, (Lazy) viewModelValue, continuation, 3);
        }
    }


    /**
     * The two local Objects start null and are filled only by branch 0 (positive stroke index) and
     * the default branch (orphan match).
     */
    @Override
    public final Object invokeSuspendRaw(Object result) {
        Object positiveStroke = null;
        Object match = null;
        Unit unit = Unit.INSTANCE;
        // Used as the stroke width only when a positive stroke index selects a stroke colour.
        // Otherwise the width is 0.
        int strokeWidth = 2;
        Object stateValue = this.state;
        Object viewModelValue = this.viewModel;
        Object configValue = this.config;
        int kind = this.index;
        switch (kind) {
            case 0:
                AppUtils.throwOnFailure(result);
                BackupCardBinding binding = ((TaskCardHolder) stateValue).binding;
                MaterialCardView card = binding.card;
                ItemAdapter adapter = (ItemAdapter) viewModelValue;
                Lazy contentColors = adapter.contentColors;
                Lazy defaultTint = adapter.defaultTint;
                Lazy accentColors = adapter.accentColors;
                CardColors colors = (CardColors) configValue;
                int backgroundIndex = colors.backgroundIndex;
                // The colour lists are Lazy values, read through getValue on each lookup. An index
                // past the end of a list throws IndexOutOfBoundsException.
                card.setCardBackgroundColor(((Number) ((List) adapter.backgroundColors.getValue()).get(backgroundIndex)).intValue());
                Integer strokeIndexBox = new Integer(colors.strokeIndex);
                // A stroke index of 0 or below means no stroke of its own: the stroke colour falls
                // back to the accent at backgroundIndex and the width is 0. Example:
                // backgroundIndex 3 and strokeIndex 0 give accent 3 at width 0, while strokeIndex
                // 5 gives accent 5 at width 2.
                if (strokeIndexBox.intValue() > 0) {
                    positiveStroke = strokeIndexBox;
                }
                int strokeIndex = positiveStroke == null ? backgroundIndex : strokeIndexBox.intValue();
                card.setStrokeColor(((Number) ((List) accentColors.getValue()).get(strokeIndex)).intValue());
                card.setStrokeWidth(colors.strokeIndex > 0 ? strokeWidth : 0);
                int progressIndex = colors.progressIndex;
                ProgressBar progressBar = binding.progressBar;
                // A progress index of 0 or below uses the adapter's defaultTint. A positive index
                // wraps the accent colour at that index in a ColorStateList. The indeterminate
                // tint follows the same rule.
                progressBar.setProgressTintList(progressIndex > 0 ? ColorStateList.valueOf(((Number) ((List) accentColors.getValue()).get(progressIndex)).intValue()) : (ColorStateList) defaultTint.getValue());
                progressBar.setIndeterminateTintList(progressIndex > 0 ? ColorStateList.valueOf(((Number) ((List) accentColors.getValue()).get(progressIndex)).intValue()) : (ColorStateList) defaultTint.getValue());
                // The secondary tint is looked up at progressIndex with no fallback, so
                // secondaryTints needs an entry at index 0 as well.
                progressBar.setSecondaryProgressTintList((ColorStateList) ((List) adapter.secondaryTints.getValue()).get(progressIndex));
                int contentIndex = colors.contentIndex;
                // All eight content views take the same colour from contentColors at contentIndex.
                binding.statusIcon.setColorFilter(((Number) ((List) contentColors.getValue()).get(contentIndex)).intValue());
                binding.menuIcon.setColorFilter(((Number) ((List) contentColors.getValue()).get(contentIndex)).intValue());
                binding.titleText.setTextColor(((Number) ((List) contentColors.getValue()).get(contentIndex)).intValue());
                binding.subtitleText.setTextColor(((Number) ((List) contentColors.getValue()).get(contentIndex)).intValue());
                binding.scheduleBadge.setColorFilter(((Number) ((List) contentColors.getValue()).get(contentIndex)).intValue());
                binding.protectedBadge.setColorFilter(((Number) ((List) contentColors.getValue()).get(contentIndex)).intValue());
                binding.wifiBadge.setColorFilter(((Number) ((List) contentColors.getValue()).get(contentIndex)).intValue());
                binding.chargingBadge.setColorFilter(((Number) ((List) contentColors.getValue()).get(contentIndex)).intValue());
                return unit;
            case 1:
                AppUtils.throwOnFailure(result);
                TaskCardHolder backupTarget = (TaskCardHolder) stateValue;
                BackupCardBinding cardBinding = backupTarget.binding;
                FlagSet flagSet = (FlagSet) configValue;
                // Each badge is visible only when the card is expanded and its own flag is set, so
                // a collapsed card hides all four.
                cardBinding.scheduleBadge.setVisibility((backupTarget.collapsed || !flagSet.scheduled) ? View.GONE : View.VISIBLE);
                cardBinding.protectedBadge.setVisibility((backupTarget.collapsed || !flagSet.protectEdition) ? View.GONE : View.VISIBLE);
                cardBinding.wifiBadge.setVisibility((backupTarget.collapsed || !flagSet.wifiOnly) ? View.GONE : View.VISIBLE);
                cardBinding.chargingBadge.setVisibility((backupTarget.collapsed || !flagSet.chargingOnly) ? View.GONE : View.VISIBLE);
                // The expand icon is the reverse: it shows only while the card is collapsed and
                // the adapter holds more than one item. Example: collapsed with itemCount 1 hides
                // it, and collapsed with 3 shows it.
                cardBinding.expandIcon.setVisibility((!backupTarget.collapsed || ((ItemAdapter) viewModelValue).itemCount() <= 1) ? View.GONE : View.VISIBLE);
                return unit;
            case 2:
                AppUtils.throwOnFailure(result);
                Integer hour = (Integer) stateValue;
                Integer minute = (Integer) configValue;
                EditorViewModel serverConnectionModel = (EditorViewModel) viewModelValue;
                // Without a stored time, default to the next full hour
                LocalTime time = hour != null && minute != null
                        ? LocalTime.of(hour.intValue(), minute.intValue())
                        : LocalTime.now().plusHours(1L).withMinute(0);
                // If either value is null, both are ignored. The fallback zeroes only the minute,
                // so the current seconds and nanoseconds stay, and plusHours wraps past midnight:
                // 23:20:05 becomes 00:00:05.
                MutableLiveData timeData = serverConnectionModel.getScheduledTime();
                timeData.getClass();
                // LiveData.setValue must be called on the main thread.
                timeData.setValue(time);
                return unit;
            default:
                // The worker is cast before the result check, so a wrong config type fails first.
                Worker_Backup worker = (Worker_Backup) configValue;
                AppUtils.throwOnFailure(result);
                Lazy fileListHolder = (Lazy) viewModelValue;
                // Paths are appended to this list in place, so it keeps whatever entries it
                // already held.
                List heldPaths = (List) fileListHolder.getValue();
                Iterable files = (List) stateValue;
                // The initial capacity is the list's size, because 10 applies only to a
                // non-Collection Iterable.
                ArrayList strippedPaths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(files, 10));
                Iterator fileIterator = files.iterator();
                while (fileIterator.hasNext()) {
                    // Slashes are trimmed from both ends. Example: "/DCIM/Camera/" becomes
                    // "DCIM/Camera", and "/" becomes "", which the filter below drops.
                    strippedPaths.add(StringsKt.trim(((BackupFile) fileIterator.next()).path, new char[]{'/'}));
                }
                ArrayList distinctPaths = new ArrayList();
                // Keeps the first occurrence in input order. Only duplicates within this batch are
                // removed; a path already held in heldPaths is added again.
                HashSet seenPaths = new HashSet();
                for (Object path : strippedPaths) {
                    if (seenPaths.add((String) path)) {
                        distinctPaths.add(path);
                    }
                }
                ArrayList nonEmptyPaths = new ArrayList();
                for (Object path : distinctPaths) {
                    if (!Intrinsics.areEqual((String) path, "")) {
                        nonEmptyPaths.add(path);
                    }
                }
                // Only deduplicated, non-empty, trimmed paths are added.
                heldPaths.addAll(nonEmptyPaths);
                BackupData backupData = worker.backupData;
                // An unset backupData throws inside throwUninitializedPropertyAccessException. The throw null only ends
                // the branch.
                if (backupData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("backupData");
                    throw null;
                }
                // Only orphan action 1 scans the whole list, including earlier entries, for a
                // path ending in "/" plus the orphan folder. The scan stops at the first match and logs a
                // single warning.
                if (backupData.options.orphanAction == 1) {
                    Iterator heldIterator = ((List) fileListHolder.getValue()).iterator();
                    while (heldIterator.hasNext()) {
                        Object next = heldIterator.next();
                        String heldPath = (String) next;
                        // backupData is read again on each element, with the same uninitialized
                        // check.
                        BackupData currentData = worker.backupData;
                        if (currentData == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("backupData");
                            throw null;
                        }
                        // The match is case-sensitive and needs the slash. Example: with
                        // orphanFolder "Orphans", "Backup/Orphans" matches, but a trimmed path
                        // that is just "Orphans" does not.
                        if (StringsKt.endsWith(heldPath, "/" + currentData.options.orphanFolder, false)) {
                            match = next;
                            break;
                        }
                    }
                    if (match != null) {
                        // The warning text comes from the worker's context resources, and
                        // logWarning reports it on the worker.
                        String warning = worker.getContext().getString(R.string.orphan_folder_in_source);
                        warning.getClass();
                        worker.logWarning(warning);
                    }
                }
                return unit;
        }
    }
}
