/*
 * Writes values into the OptionsFragment's view binding and reads nothing back from the views. The
 * kind-0 path copies each BackupOptions field into its matching check box, spinner or text field.
 * It turns byte sizes into a number plus a unit entry looked up in the options_size_units array.
 * It then snaps the drawable of every check box it set to its final state. The casts on value are
 * unchecked, so a value of the wrong type for the kind throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import fr.obdalin.mirror.R;
import kotlin.Unit;
import android.view.View;
import android.widget.AbsSpinner;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

/**
 * Maps a value onto the owning fragment's form; kind picks the job: 0 binds a BackupOptions, 1 and 2
 * toggle one check box's visibility, and any other kind shows a time. Every kind returns
 * Unit.INSTANCE.
 */
public final class OptionsBinder implements Function1<Object, Object> {
    /**
     * Fixed at construction. Values 0, 1 and 2 have their own branches, and any other value takes
     * the time branch.
     */
    public final int kind;
    public final OptionsFragment owner;

    public OptionsBinder(OptionsFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        OptionsFragment owner = this.owner;
        switch (this.kind) {
            case 0:
                BackupOptions entry = (BackupOptions) value;
                owner.binding.optionsProtect.setChecked(entry.protectEdition);
                owner.binding.optionsRecursive.setChecked(entry.recursive);
                owner.binding.optionsRetryCorrupted.setChecked(entry.retryCorrupted);
                owner.binding.optionsDateAuto.setChecked(entry.dateComparisonAuto);
                // Index 0 when dateComparisonStrict is true, else 1.
                owner.binding.optionsDateSpinner.setSelection(!entry.dateComparisonStrict ? 1 : 0, false);
                owner.binding.optionsNomedia.setChecked(entry.nomedia);
                owner.binding.optionsWifi.setChecked(entry.constWifi);
                // orphanAction here and intervalUnit below are used directly as spinner positions,
                // so their stored values must match the order of the spinner entries. Passing
                // false to setSelection skips the selection animation.
                owner.binding.optionsOrphanAction.setSelection(entry.orphanAction, false);
                owner.binding.optionsOrphanFolder.setText(entry.orphanFolder);
                owner.binding.optionsFilterImages.setChecked(entry.filterImages);
                owner.binding.optionsFilterAudio.setChecked(entry.filterAudio);
                owner.binding.optionsFilterVideos.setChecked(entry.filterVideos);
                owner.binding.optionsFilterDocuments.setChecked(entry.filterDocuments);
                owner.binding.optionsFilterOthers.setChecked(entry.filterOthers);
                owner.binding.optionsBlacklist.setText(entry.blackList);
                // A formatted size reads "<value> <unit>"; the unit picks the spinner entry.
                Number minSize = entry.minSize;
                if (minSize != null) {
                    // If formatBytes returns "1.5 MB", the parts are ["1.5", "MB"]. The text field
                    // gets "1.5" and the spinner gets the index of "MB" in options_size_units. A
                    // unit missing from that array makes indexOf return -1. A null minSize leaves
                    // both views as they were.
                    List minSizeParts = StringsKt.split(AppUtils.formatBytes(minSize.longValue()), new String[]{" "}, false, 0);
                    owner.binding.optionsMinSize.setText((CharSequence) minSizeParts.get(0));
                    AbsSpinner minUnitSpinner = owner.binding.optionsMinUnit;
                    String[] minUnitNames = owner.getResources().getStringArray(R.array.options_size_units);
                    minUnitSpinner.setSelection(ArraysKt.indexOf(minUnitNames, minSizeParts.get(1)), false);
                }
                // Handled the same way as minSize, using the max fields.
                Number maxSize = entry.maxSize;
                if (maxSize != null) {
                    List maxSizeParts = StringsKt.split(AppUtils.formatBytes(maxSize.longValue()), new String[]{" "}, false, 0);
                    owner.binding.optionsMaxSize.setText((CharSequence) maxSizeParts.get(0));
                    AbsSpinner maxUnitSpinner = owner.binding.optionsMaxUnit;
                    String[] maxUnitNames = owner.getResources().getStringArray(R.array.options_size_units);
                    maxUnitSpinner.setSelection(ArraysKt.indexOf(maxUnitNames, maxSizeParts.get(1)), false);
                }
                owner.binding.optionsSchedule.setChecked(entry.schedule);
                // Formats the interval with the default locale's digits. Arrays.copyOf only copies
                // the one-element argument array passed as varargs.
                owner.binding.optionsInterval.setText(String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(entry.interval)}, 1)));
                owner.binding.optionsIntervalUnit.setSelection(entry.intervalUnit, false);
                owner.binding.optionsCharging.setChecked(entry.constCharging);
                owner.binding.optionsIdle.setChecked(entry.constIdle);
                // Runs after every setChecked above, for the same 14 boxes, so each one shows its
                // final state at once instead of animating the toggle.
                owner.binding.optionsProtect.jumpDrawablesToCurrentState();
                owner.binding.optionsRecursive.jumpDrawablesToCurrentState();
                owner.binding.optionsRetryCorrupted.jumpDrawablesToCurrentState();
                owner.binding.optionsDateAuto.jumpDrawablesToCurrentState();
                owner.binding.optionsWifi.jumpDrawablesToCurrentState();
                owner.binding.optionsNomedia.jumpDrawablesToCurrentState();
                owner.binding.optionsFilterImages.jumpDrawablesToCurrentState();
                owner.binding.optionsFilterAudio.jumpDrawablesToCurrentState();
                owner.binding.optionsFilterVideos.jumpDrawablesToCurrentState();
                owner.binding.optionsFilterDocuments.jumpDrawablesToCurrentState();
                owner.binding.optionsFilterOthers.jumpDrawablesToCurrentState();
                owner.binding.optionsSchedule.jumpDrawablesToCurrentState();
                owner.binding.optionsCharging.jumpDrawablesToCurrentState();
                owner.binding.optionsIdle.jumpDrawablesToCurrentState();
                return unit;
            case 1:
                Boolean visible = (Boolean) value;
                // GONE, so a hidden box takes no space.
                owner.binding.optionsWifi.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
                return unit;
            case 2:
                Boolean secondVisible = (Boolean) value;
                owner.binding.optionsNomedia.setVisibility(secondVisible.booleanValue() ? View.VISIBLE : View.GONE);
                return unit;
            default:
                // Any kind other than 0, 1 or 2 expects a LocalTime.
                LocalTime time = (LocalTime) value;
                // The SHORT localized style follows the default locale: 14:30 shows as "2:30 PM"
                // in US English or "14:30" in French.
                DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT);
                owner.binding.optionsTime.setText(formatter.format(time));
                return unit;
        }
    }
}
