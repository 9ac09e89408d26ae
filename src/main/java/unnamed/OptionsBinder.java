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
                // Case 0 reads owner.binding on every step, so the binding must be set before this
                // runs.
                BackupOptions entry = (BackupOptions) value;
                EditFormViews editFormViews = owner.binding;
                editFormViews.optionsProtect.setChecked(entry.protectEdition);
                EditFormViews editFormViews2 = owner.binding;
                editFormViews2.optionsRecursive.setChecked(entry.recursive);
                EditFormViews editFormViews3 = owner.binding;
                editFormViews3.optionsRetryCorrupted.setChecked(entry.retryCorrupted);
                EditFormViews editFormViews4 = owner.binding;
                editFormViews4.optionsDateAuto.setChecked(entry.dateComparisonAuto);
                EditFormViews editFormViews5 = owner.binding;
                // Index 0 when dateComparisonStrict is true, else 1.
                editFormViews5.optionsDateSpinner.setSelection(!entry.dateComparisonStrict ? 1 : 0, false);
                EditFormViews editFormViews6 = owner.binding;
                editFormViews6.optionsNomedia.setChecked(entry.nomedia);
                EditFormViews editFormViews7 = owner.binding;
                editFormViews7.optionsWifi.setChecked(entry.constWifi);
                EditFormViews editFormViews8 = owner.binding;
                // Passing false to setSelection applies the position without animating the
                // spinner.
                editFormViews8.optionsOrphanAction.setSelection(entry.orphanAction, false);
                EditFormViews editFormViews9 = owner.binding;
                editFormViews9.optionsOrphanFolder.setText(entry.orphanFolder);
                EditFormViews editFormViews10 = owner.binding;
                editFormViews10.optionsFilterImages.setChecked(entry.filterImages);
                EditFormViews editFormViews11 = owner.binding;
                editFormViews11.optionsFilterAudio.setChecked(entry.filterAudio);
                EditFormViews editFormViews12 = owner.binding;
                editFormViews12.optionsFilterVideos.setChecked(entry.filterVideos);
                EditFormViews editFormViews13 = owner.binding;
                editFormViews13.optionsFilterDocuments.setChecked(entry.filterDocuments);
                EditFormViews editFormViews14 = owner.binding;
                editFormViews14.optionsFilterOthers.setChecked(entry.filterOthers);
                EditFormViews editFormViews15 = owner.binding;
                editFormViews15.optionsBlacklist.setText(entry.blackList);
                // A formatted size reads "<value> <unit>"; the unit picks the spinner entry.
                Number minSize = entry.minSize;
                if (minSize != null) {
                    // Part 0 goes to the text field and part 1 is looked up in the unit array. The
                    // formatted text needs a space before its unit, or get(1) throws.
                    List minSizeParts = StringsKt.split(AppUtils.formatBytes(minSize.longValue()), new String[]{" "}, false, 0);
                    EditFormViews editFormViews16 = owner.binding;
                    editFormViews16.optionsMinSize.setText((CharSequence) minSizeParts.get(0));
                    EditFormViews editFormViews17 = owner.binding;
                    AbsSpinner minUnitSpinner = editFormViews17.optionsMinUnit;
                    // Both size spinners look up the same string-array resource, so their entries
                    // must match the unit words formatBytes produces.
                    String[] minUnitNames = owner.getResources().getStringArray(R.array.options_size_units);
                    minUnitSpinner.setSelection(ArraysKt.indexOf(minUnitNames, minSizeParts.get(1)), false);
                }
                // A null size leaves its field and spinner unchanged.
                Number maxSize = entry.maxSize;
                if (maxSize != null) {
                    List maxSizeParts = StringsKt.split(AppUtils.formatBytes(maxSize.longValue()), new String[]{" "}, false, 0);
                    EditFormViews editFormViews18 = owner.binding;
                    editFormViews18.optionsMaxSize.setText((CharSequence) maxSizeParts.get(0));
                    EditFormViews editFormViews19 = owner.binding;
                    AbsSpinner maxUnitSpinner = editFormViews19.optionsMaxUnit;
                    String[] maxUnitNames = owner.getResources().getStringArray(R.array.options_size_units);
                    maxUnitSpinner.setSelection(ArraysKt.indexOf(maxUnitNames, maxSizeParts.get(1)), false);
                }
                EditFormViews editFormViews20 = owner.binding;
                editFormViews20.optionsSchedule.setChecked(entry.schedule);
                EditFormViews editFormViews21 = owner.binding;
                // "%d" with the default locale, so the digits follow the device's locale.
                editFormViews21.optionsInterval.setText(String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(entry.interval)}, 1)));
                EditFormViews editFormViews22 = owner.binding;
                editFormViews22.optionsIntervalUnit.setSelection(entry.intervalUnit, false);
                EditFormViews editFormViews23 = owner.binding;
                editFormViews23.optionsCharging.setChecked(entry.constCharging);
                EditFormViews editFormViews24 = owner.binding;
                editFormViews24.optionsIdle.setChecked(entry.constIdle);
                EditFormViews editFormViews25 = owner.binding;
                // Must come after the setChecked calls: it skips the check-mark animation, so
                // restored values show at once.
                editFormViews25.optionsProtect.jumpDrawablesToCurrentState();
                EditFormViews editFormViews26 = owner.binding;
                editFormViews26.optionsRecursive.jumpDrawablesToCurrentState();
                EditFormViews editFormViews27 = owner.binding;
                editFormViews27.optionsRetryCorrupted.jumpDrawablesToCurrentState();
                EditFormViews editFormViews28 = owner.binding;
                editFormViews28.optionsDateAuto.jumpDrawablesToCurrentState();
                EditFormViews editFormViews29 = owner.binding;
                editFormViews29.optionsWifi.jumpDrawablesToCurrentState();
                EditFormViews editFormViews30 = owner.binding;
                editFormViews30.optionsNomedia.jumpDrawablesToCurrentState();
                EditFormViews editFormViews31 = owner.binding;
                editFormViews31.optionsFilterImages.jumpDrawablesToCurrentState();
                EditFormViews editFormViews32 = owner.binding;
                editFormViews32.optionsFilterAudio.jumpDrawablesToCurrentState();
                EditFormViews editFormViews33 = owner.binding;
                editFormViews33.optionsFilterVideos.jumpDrawablesToCurrentState();
                EditFormViews editFormViews34 = owner.binding;
                editFormViews34.optionsFilterDocuments.jumpDrawablesToCurrentState();
                EditFormViews editFormViews35 = owner.binding;
                editFormViews35.optionsFilterOthers.jumpDrawablesToCurrentState();
                EditFormViews editFormViews36 = owner.binding;
                editFormViews36.optionsSchedule.jumpDrawablesToCurrentState();
                EditFormViews editFormViews37 = owner.binding;
                editFormViews37.optionsCharging.jumpDrawablesToCurrentState();
                EditFormViews editFormViews38 = owner.binding;
                editFormViews38.optionsIdle.jumpDrawablesToCurrentState();
                return unit;
            case 1:
                Boolean visible = (Boolean) value;
                EditFormViews editFormViews39 = owner.binding;
                // GONE, so a hidden box takes no space.
                editFormViews39.optionsWifi.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
                return unit;
            case 2:
                Boolean secondVisible = (Boolean) value;
                EditFormViews editFormViews40 = owner.binding;
                editFormViews40.optionsNomedia.setVisibility(secondVisible.booleanValue() ? View.VISIBLE : View.GONE);
                return unit;
            default:
                LocalTime time = (LocalTime) value;
                // SHORT localized style, so the result varies by locale, for example "9:30 PM" or
                // "21:30".
                DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT);
                EditFormViews editFormViews41 = owner.binding;
                editFormViews41.optionsTime.setText(formatter.format(time));
                return unit;
        }
    }
}
