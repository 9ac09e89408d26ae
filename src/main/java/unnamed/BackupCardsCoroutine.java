package unnamed;

import fr.obdalin.mirror.R;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.text.StringsKt;
import android.content.res.ColorStateList;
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
 * and 1 they hold a BackupTarget, a CardColors or FlagSet, and a CardColors. For 2 they hold
 * hour, minute and a ServerConnectionModel. For 3 they hold a file list, a Worker_Backup and a
 * FileListHolder.
 */
public final class BackupCardsCoroutine extends RawResultSuspendLambda implements CoroutineInvoker {
    public final int index;
    public final Object state;
    public final Object config;
    public final Object viewModel;

    public BackupCardsCoroutine(Object target, Object config, Object viewModel, Continuation continuation, int index) {
        super(2, continuation);
        this.index = index;
        this.state = target;
        this.config = config;
        this.viewModel = viewModel;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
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

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        int i = this.index;
        Object viewModelValue = this.viewModel;
        Object configValue = this.config;
        Object stateValue = this.state;
        // The casts must match the index. A mismatched field fails here with a ClassCastException.
        switch (i) {
            case 0:
                return new BackupCardsCoroutine((BackupTarget) stateValue, (CardColors) configValue, (ItemAdapter) viewModelValue, continuation, 0);
            case 1:
                return new BackupCardsCoroutine((BackupTarget) stateValue, (FlagSet) configValue, (ItemAdapter) viewModelValue, continuation, 1);
            case 2:
                return new BackupCardsCoroutine((Integer) stateValue, (Integer) configValue, (ServerConnectionModel) viewModelValue, continuation, 2);
            default:
                return new BackupCardsCoroutine((List) stateValue, (Worker_Backup) configValue, (Lazy) viewModelValue, continuation, 3);
        }
    }


    @Override
    public final Object invokeSuspendRaw(Object obj) {
        Object positiveStroke = null;
        Object match = null;
        Unit unit = Unit.INSTANCE;
        // Stroke width in pixels for cards that have a stroke. A card without one gets width 0.
        int strokeWidth = 2;
        Object stateValue = this.state;
        Object viewModelValue = this.viewModel;
        Object configValue = this.config;
        int i = this.index;
        switch (i) {
            case 0:
                AppUtils.throwOnFailure(obj);
                BackupCardBinding binding = ((BackupTarget) stateValue).binding;
                MaterialCardView materialCardView = binding.card;
                ItemAdapter cardColors = (ItemAdapter) viewModelValue;
                Lazy lazyValue = cardColors.contentColors;
                Lazy lazyValue2 = cardColors.defaultTint;
                Lazy lazyValue3 = cardColors.accentColors;
                CardColors numberFields = (CardColors) configValue;
                int backgroundIndex = numberFields.backgroundIndex;
                // backgroundIndex must be a valid position in backgroundColors.
                materialCardView.setCardBackgroundColor(((Number) ((List) cardColors.backgroundColors.getValue()).get(backgroundIndex)).intValue());
                Integer num2 = new Integer(numberFields.strokeIndex);
                if (num2.intValue() > 0) {
                    positiveStroke = num2;
                }
                // A strokeIndex of 0 or below falls back to backgroundIndex for the color. For
                // example, strokeIndex 0 with backgroundIndex 3 picks accentColors[3], but the
                // width is then 0.
                int strokeIndex = positiveStroke == null ? backgroundIndex : num2.intValue();
                materialCardView.setStrokeColor(((Number) ((List) lazyValue3.getValue()).get(strokeIndex)).intValue());
                materialCardView.setStrokeWidth(numberFields.strokeIndex > 0 ? strokeWidth : 0);
                int progressIndex = numberFields.progressIndex;
                ProgressBar progressBar = binding.progressBar;
                // A progressIndex above 0 selects an accent color, and 0 or below uses
                // defaultTint.
                progressBar.setProgressTintList(progressIndex > 0 ? ColorStateList.valueOf(((Number) ((List) lazyValue3.getValue()).get(progressIndex)).intValue()) : (ColorStateList) lazyValue2.getValue());
                progressBar.setIndeterminateTintList(progressIndex > 0 ? ColorStateList.valueOf(((Number) ((List) lazyValue3.getValue()).get(progressIndex)).intValue()) : (ColorStateList) lazyValue2.getValue());
                // This lookup uses progressIndex even when it is 0, so secondaryTints must cover
                // index 0, and a negative index throws.
                progressBar.setSecondaryProgressTintList((ColorStateList) ((List) cardColors.secondaryTints.getValue()).get(progressIndex));
                int contentIndex = numberFields.contentIndex;
                // Every icon and text on the card uses the same contentColors entry.
                binding.statusIcon.setColorFilter(((Number) ((List) lazyValue.getValue()).get(contentIndex)).intValue());
                binding.menuIcon.setColorFilter(((Number) ((List) lazyValue.getValue()).get(contentIndex)).intValue());
                binding.titleText.setTextColor(((Number) ((List) lazyValue.getValue()).get(contentIndex)).intValue());
                binding.subtitleText.setTextColor(((Number) ((List) lazyValue.getValue()).get(contentIndex)).intValue());
                binding.firstBadge.setColorFilter(((Number) ((List) lazyValue.getValue()).get(contentIndex)).intValue());
                binding.secondBadge.setColorFilter(((Number) ((List) lazyValue.getValue()).get(contentIndex)).intValue());
                binding.thirdBadge.setColorFilter(((Number) ((List) lazyValue.getValue()).get(contentIndex)).intValue());
                binding.fourthBadge.setColorFilter(((Number) ((List) lazyValue.getValue()).get(contentIndex)).intValue());
                return unit;
            case 1:
                AppUtils.throwOnFailure(obj);
                BackupTarget backupTarget = (BackupTarget) stateValue;
                BackupCardBinding binding2 = backupTarget.binding;
                FlagSet flagSet = (FlagSet) configValue;
                // A badge is shown only on an expanded card whose flag is set. Otherwise it is
                // GONE (8).
                binding2.firstBadge.setVisibility((backupTarget.collapsed || !flagSet.scheduled) ? 8 : 0);
                binding2.secondBadge.setVisibility((backupTarget.collapsed || !flagSet.protectEdition) ? 8 : 0);
                binding2.thirdBadge.setVisibility((backupTarget.collapsed || !flagSet.wifiOnly) ? 8 : 0);
                binding2.fourthBadge.setVisibility((backupTarget.collapsed || !flagSet.chargingOnly) ? 8 : 0);
                // The expand icon appears only on a collapsed card that holds more than one item.
                binding2.expandIcon.setVisibility((!backupTarget.collapsed || ((ItemAdapter) viewModelValue).itemCount() <= 1) ? 8 : 0);
                return unit;
            case 2:
                AppUtils.throwOnFailure(obj);
                Integer hour = (Integer) stateValue;
                Integer minute = (Integer) configValue;
                ServerConnectionModel serverConnectionModel = (ServerConnectionModel) viewModelValue;
                // Without a stored time, default to the next full hour
                LocalTime time = hour != null && minute != null
                        ? LocalTime.of(hour.intValue(), minute.intValue())
                        : LocalTime.now().plusHours(1L).withMinute(0);
                // The default time wraps past midnight, so 23:37 gives hour 0. With explicit
                // values, LocalTime.of accepts only hours 0 to 23 and minutes 0 to 59.
                LiveValue timeData = serverConnectionModel.getScheduledTime();
                timeData.getClass();
                timeData.setValue(time);
                return unit;
            default:
                Worker_Backup worker_Backup = (Worker_Backup) configValue;
                AppUtils.throwOnFailure(obj);
                Lazy fileListHolder = (Lazy) viewModelValue;
                List list = (List) fileListHolder.getValue();
                Iterable iterable = (List) stateValue;
                // Paths go through stripChar with '/' before deduplication, so duplicates are
                // detected in that stripped form.
                ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    arrayList.add(StringsKt.trim(((BackupFile) it.next()).path, new char[]{'/'}));
                }
                ArrayList distinctPaths = new ArrayList();
                // Duplicates are dropped, keeping the first occurrence and the original order.
                HashSet hashSet = new HashSet();
                for (Object path : arrayList) {
                    if (hashSet.add((String) path)) {
                        distinctPaths.add(path);
                    }
                }
                // Empty strings are removed after deduplication, so at most one "" reaches this
                // filter.
                ArrayList nonEmptyPaths = new ArrayList();
                for (Object path : distinctPaths) {
                    if (!Intrinsics.areEqual((String) path, "")) {
                        nonEmptyPaths.add(path);
                    }
                }
                // Appends to the holder's own list in place. New entries are not checked against
                // entries already there.
                list.addAll(nonEmptyPaths);
                BackupData backupData = worker_Backup.backupData;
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
                    Iterator it2 = ((List) fileListHolder.getValue()).iterator();
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        String str = (String) next;
                        BackupData backupData2 = worker_Backup.backupData;
                        if (backupData2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("backupData");
                            throw null;
                        }
                        if (StringsKt.endsWith(str, "/" + backupData2.options.orphanFolder, false)) {
                            match = next;
                            break;
                        }
                    }
                    if (match != null) {
                        String string = worker_Backup.getContext().getString(R.string.orphan_folder_in_source);
                        string.getClass();
                        worker_Backup.logWarning(string);
                    }
                }
                return unit;
        }
    }
}
