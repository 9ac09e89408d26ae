/*
 * Shows the backup options form and reads it back. onCreateView inflates the layout, checks that
 * each expected child exists, and keeps the needed ones in binding. onViewCreated starts six
 * OptionsFormSetup coroutines in the lifecycle scope. For a fresh form or an enabled view model,
 * it also observes the view model's options state through OptionsBinder. buildEntry turns the
 * current widgets into a BackupOptions. binding lives only between onCreateView and onDestroyView,
 * so every method that reads it must run within that span.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;
import fr.obdalin.mirror.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

public final class OptionsFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView. Reading it outside that span throws
     * NullPointerException.
     */
    public EditFormViews binding;
    /**
     * Created on the first getHelper call from the DefaultBuilder made in the constructor, then
     * reused for this fragment's lifetime.
     */
    public final Lazy helperLazy;
    /**
     * Resolves the EditorViewModel on the first getViewModel call, using the three
     * ProviderSupplier producers built in the constructor.
     */
    public final ViewModelLazy viewModelLazy;

    @Override
    public final void onDestroyView() {
        // Nulling binding after the superclass call drops this fragment's references to the
        // destroyed view hierarchy.
        super.onDestroyView();
        binding = null;
    }

    public OptionsFragment() {
        // Only builds the helper's initializer; nothing runs until getHelper is first called.
        DefaultBuilder builder = new DefaultBuilder(29);
        helperLazy = LazyKt.lazy(builder);
        // The Kotlin class object names which ViewModel type the lazy resolves.
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(EditorViewModel.class);
        // The three producers share this fragment and differ only in the kind number.
        ProviderSupplier storeProducer = new ProviderSupplier(this, 0);
        ProviderSupplier extrasProducer = new ProviderSupplier(this, 1);
        ProviderSupplier factoryProducer = new ProviderSupplier(this, 2);
        // ViewModelLazy takes store, factory, extras in that order, which differs from the
        // build order above. Swapping arguments still compiles but gives a producer the wrong
        // role.
        viewModelLazy = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    public final EditorViewModel getViewModel() {
        // The first call creates or fetches the view model, and later calls return the same
        // instance.
        return (EditorViewModel) viewModelLazy.getValue();
    }

    /**
     * Same caching as getViewModel: the helper is built once and shared by buildEntry's normalize
     * and validity calls.
     */
    public final Helper getHelper() {
        return (Helper) helperLazy.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // False when the fragment is being recreated from saved state.
        boolean freshForm = savedInstanceState == null;

        // LinkMovementMethod makes links in the help text respond to taps.
        binding.optionsBlacklistHelp.setMovementMethod(LinkMovementMethod.getInstance());
        // Six setup coroutines with kinds 0, 3, 5, 1, 2 and 4 start in the fragment's lifecycle
        // scope. They start before the early return below, so they also run for recreated forms.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new OptionsFormSetup(this, null, 0), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new OptionsFormSetup(this, null, 3), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new OptionsFormSetup(this, null, 5), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new OptionsFormSetup(this, null, 1), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new OptionsFormSetup(this, null, 2), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new OptionsFormSetup(this, null, 4), 3);
        // A recreated fragment stops here unless the view model reports enabled. The max-unit
        // reset and the options observer below therefore run only for a fresh form or an enabled
        // view model. Example: non-null savedInstanceState with isEnabled false returns here.
        if (!freshForm && !getViewModel().isEnabled()) {
            return;
        }

        // Selects the third entry of the max-size unit spinner. The false argument turns off the
        // selection animation.
        binding.optionsMaxUnit.setSelection(2, false);
        // optionsState is itself a lazy holder, and its value is the LiveData to observe.
        LiveData fingerprint = (LiveData) getViewModel().optionsState.getValue();
        // getViewLifecycleOwner throws when no view exists; here the view has just been created.
        LifecycleOwner owner = getViewLifecycleOwner();
        OptionsBinder callback = new OptionsBinder(this, 0);
        // LiveData delivers to this observer only while the view lifecycle is at least started,
        // and removes it when that lifecycle is destroyed. A new view registers a fresh observer
        // here.
        fingerprint.observe(owner, callback::invoke);
    }

    /**
     * Reads the current form into a BackupOptions. Blank size fields become null, a typed count
     * overrides the count spinner, and an invalid address may be swapped for a fixed string.
     */
    public final BackupOptions buildEntry() {
        int datePosition = binding.optionsDateSpinner.getSelectedItemPosition();
        // Fallback interval, used when no number is typed and the interval unit spinner is at
        // position 0.
        int interval = 1;
        // dateComparisonStrict is true only for the first entry of optionsDateSpinner.
        boolean dateComparisonStrict = datePosition == 0;
        // The same helper instance normalizes the folder here and, through getHelper again,
        // validates it below.
        Helper formState = getHelper();
        String text = binding.optionsOrphanFolder.getText().toString();
        // The normalized text, not the raw field text, is what gets validated and stored.
        String orphanFolder = formState.normalize(text);
        // A failing orphan folder is replaced only when optionsOrphanAction is at position 1. Otherwise the
        // normalized but invalid text is passed on unchanged.
        if (!getHelper().isValidPath(orphanFolder, false)) {
            if (binding.optionsOrphanAction.getSelectedItemPosition() == 1) {
                orphanFolder = getString(R.string.options_default_orphan_folder);
            }
        }

        String minText = binding.optionsMinSize.getText().toString();
        // Blank means empty or whitespace only. Such text becomes null, so no minimum size is
        // sent. Example: "   " gives minSize null.
        if (StringsKt.isBlank(minText)) {
            minText = null;
        }

        Long minSize;
        if (minText != null) {
            String trimmed = StringsKt.trim(minText).toString();
            // Text and unit are joined with one space, and the unit is the selected item's string
            // form. Example: " 12 " is trimmed to "12" before the unit is appended, and the parsed
            // result becomes minSize.
            minSize = AppUtils.parseSizeToBytes(trimmed + " " + binding.optionsMinUnit.getSelectedItem());
        } else {
            minSize = null;
        }

        String maxText = binding.optionsMaxSize.getText().toString();
        if (StringsKt.isBlank(maxText)) {
            maxText = null;
        }

        // Starts null, so a blank maximum leaves maxSize null.
        Long maxSize = null;
        if (maxText != null) {
            String trimmed = StringsKt.trim(maxText).toString();
            // Same rule as the minimum, with the maximum's unit.
            maxSize = AppUtils.parseSizeToBytes(trimmed + " " + binding.optionsMaxUnit.getSelectedItem());
        }

        // Trimmed text that is not a whole number, including empty text, gives null. Any int is
        // accepted, so "0" or "-5" pass through unchanged as the interval.
        Integer typedInterval = StringsKt.toIntOrNull(
                StringsKt.trim(binding.optionsInterval.getText().toString()).toString());
        if (typedInterval != null) {
            interval = typedInterval;
        } else {
            // Without a typed number, the unit spinner picks a default: position 0 keeps 1,
            // position 1 gives 12, and any other position gives 30. Example: empty text with
            // position 2 yields interval 30.
            int unitPosition = binding.optionsIntervalUnit.getSelectedItemPosition();
            if (unitPosition != 0) {
                interval = unitPosition != 1 ? 30 : 12;
            }
        }

        boolean protectEdition = binding.optionsProtect.isChecked();
        boolean recursive = binding.optionsRecursive.isChecked();
        boolean retryCorrupted = binding.optionsRetryCorrupted.isChecked();
        // dateComparisonAuto comes from a checkbox, while dateComparisonStrict came from the date
        // spinner; both are passed side by side.
        boolean dateComparisonAuto = binding.optionsDateAuto.isChecked();
        boolean nomedia = binding.optionsNomedia.isChecked();
        // The orphan action is passed as a raw spinner position, the same position checked earlier
        // for the orphan-folder fallback.
        int orphanAction = binding.optionsOrphanAction.getSelectedItemPosition();
        boolean filterImages = binding.optionsFilterImages.isChecked();
        boolean filterAudio = binding.optionsFilterAudio.isChecked();
        boolean filterVideos = binding.optionsFilterVideos.isChecked();
        boolean filterDocuments = binding.optionsFilterDocuments.isChecked();
        boolean filterOthers = binding.optionsFilterOthers.isChecked();
        // Blacklist text is passed verbatim, unlike the size fields: it gets no trimming and no
        // blank check.
        String blackList = binding.optionsBlacklist.getText().toString();
        boolean schedule = binding.optionsSchedule.isChecked();
        // The raw spinner position is passed as well, even when a typed number decided interval.
        int intervalUnit = binding.optionsIntervalUnit.getSelectedItemPosition();
        boolean constWifi = binding.optionsWifi.isChecked();
        boolean constCharging = binding.optionsCharging.isChecked();
        boolean constIdle = binding.optionsIdle.isChecked();

        // Arguments are positional and must follow BackupOptions' constructor order. The two nulls
        // fill slots this form never sets.
        return new BackupOptions(
                protectEdition, recursive, retryCorrupted, dateComparisonAuto, dateComparisonStrict, nomedia, orphanAction, orphanFolder,
                filterImages, filterAudio, filterVideos, filterDocuments, filterOthers, minSize, maxSize,
                blackList, schedule, interval, intervalUnit, null, null, constWifi, constCharging,
                constIdle
        );
    }

    /**
     * Builds binding by hand. It inflates the layout and looks up each child by id. It then either
     * stores a complete EditFormViews and returns the root, or throws naming the first absent id.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_options, container, false);
        // Reassigned before each lookup so that, after a break, it still holds the id that failed.
        int id;
        // Looks up every child in layout order; the first one that is missing gets reported.
        missingId:
        {
            id = R.id.options_date_auto;
            // A kept view present with the wrong type throws ClassCastException at its assignment.
            // Only absence reaches the message below.
            CheckBox optionsDateAuto = ViewBindings.findChildViewById(view, id);
            // Each check breaks out of the labeled block on the first null and skips the remaining
            // lookups.
            if (optionsDateAuto == null) {
                break missingId;
            }
            id = R.id.options_nomedia;
            CheckBox optionsNomedia = ViewBindings.findChildViewById(view, id);
            if (optionsNomedia == null) {
                break missingId;
            }
            id = R.id.options_recursive;
            CheckBox optionsRecursive = ViewBindings.findChildViewById(view, id);
            if (optionsRecursive == null) {
                break missingId;
            }
            id = R.id.options_retry_corrupted;
            CheckBox optionsRetryCorrupted = ViewBindings.findChildViewById(view, id);
            if (optionsRetryCorrupted == null) {
                break missingId;
            }
            id = R.id.options_wifi;
            CheckBox optionsWifi = ViewBindings.findChildViewById(view, id);
            if (optionsWifi == null) {
                break missingId;
            }
            // Some children, like this divider, are only checked for presence and are not kept in
            // binding. Removing one from the layout still fails here.
            id = R.id.options_copy_divider;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_date_flow;
            Flow optionsDateFlow = ViewBindings.findChildViewById(view, id);
            if (optionsDateFlow == null) {
                break missingId;
            }
            id = R.id.options_copy_layout;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_date_spinner;
            Spinner optionsDateSpinner = ViewBindings.findChildViewById(view, id);
            if (optionsDateSpinner == null) {
                break missingId;
            }
            id = R.id.options_date_label;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_copy_title;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_filter_audio;
            CheckBox optionsFilterAudio = ViewBindings.findChildViewById(view, id);
            if (optionsFilterAudio == null) {
                break missingId;
            }
            id = R.id.options_filter_documents;
            CheckBox optionsFilterDocuments = ViewBindings.findChildViewById(view, id);
            if (optionsFilterDocuments == null) {
                break missingId;
            }
            id = R.id.options_filter_images;
            CheckBox optionsFilterImages = ViewBindings.findChildViewById(view, id);
            if (optionsFilterImages == null) {
                break missingId;
            }
            id = R.id.options_filter_others;
            CheckBox optionsFilterOthers = ViewBindings.findChildViewById(view, id);
            if (optionsFilterOthers == null) {
                break missingId;
            }
            id = R.id.options_filter_videos;
            CheckBox optionsFilterVideos = ViewBindings.findChildViewById(view, id);
            if (optionsFilterVideos == null) {
                break missingId;
            }
            id = R.id.options_filter_divider;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            // The EditText fields kept from here on include the ones buildEntry reads for the
            // blacklist and the size limits.
            id = R.id.options_blacklist;
            EditText optionsBlacklist = ViewBindings.findChildViewById(view, id);
            if (optionsBlacklist == null) {
                break missingId;
            }
            id = R.id.options_max_size;
            EditText optionsMaxSize = ViewBindings.findChildViewById(view, id);
            if (optionsMaxSize == null) {
                break missingId;
            }
            id = R.id.options_min_size;
            EditText optionsMinSize = ViewBindings.findChildViewById(view, id);
            if (optionsMinSize == null) {
                break missingId;
            }
            id = R.id.options_types_flow;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_max_flow;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_min_flow;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_filter_layout;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_max_row;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_min_row;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            // Unit spinners supply the suffix that buildEntry joins to each size before parsing.
            id = R.id.options_max_unit;
            Spinner optionsMaxUnit = ViewBindings.findChildViewById(view, id);
            if (optionsMaxUnit == null) {
                break missingId;
            }
            id = R.id.options_min_unit;
            Spinner optionsMinUnit = ViewBindings.findChildViewById(view, id);
            if (optionsMinUnit == null) {
                break missingId;
            }
            id = R.id.options_blacklist_help;
            TextView optionsBlacklistHelp = ViewBindings.findChildViewById(view, id);
            if (optionsBlacklistHelp == null) {
                break missingId;
            }
            id = R.id.options_max_label;
            TextView optionsMaxLabel = ViewBindings.findChildViewById(view, id);
            if (optionsMaxLabel == null) {
                break missingId;
            }
            id = R.id.options_min_label;
            TextView optionsMinLabel = ViewBindings.findChildViewById(view, id);
            if (optionsMinLabel == null) {
                break missingId;
            }
            id = R.id.options_filter_title;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_orphan_divider;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_orphan_folder;
            EditText optionsOrphanFolder = ViewBindings.findChildViewById(view, id);
            if (optionsOrphanFolder == null) {
                break missingId;
            }
            id = R.id.options_orphan_action_flow;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_orphan_folder_flow;
            Flow optionsOrphanFolderFlow = ViewBindings.findChildViewById(view, id);
            if (optionsOrphanFolderFlow == null) {
                break missingId;
            }
            id = R.id.options_orphan_layout;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_orphan_action;
            Spinner optionsOrphanAction = ViewBindings.findChildViewById(view, id);
            if (optionsOrphanAction == null) {
                break missingId;
            }
            id = R.id.options_orphan_action_label;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_orphan_folder_label;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_orphan_folder_invalid;
            TextView optionsOrphanFolderInvalid = ViewBindings.findChildViewById(view, id);
            if (optionsOrphanFolderInvalid == null) {
                break missingId;
            }
            id = R.id.options_orphan_title;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_charging;
            CheckBox optionsCharging = ViewBindings.findChildViewById(view, id);
            if (optionsCharging == null) {
                break missingId;
            }
            id = R.id.options_schedule;
            CheckBox optionsSchedule = ViewBindings.findChildViewById(view, id);
            if (optionsSchedule == null) {
                break missingId;
            }
            id = R.id.options_idle;
            CheckBox optionsIdle = ViewBindings.findChildViewById(view, id);
            if (optionsIdle == null) {
                break missingId;
            }
            id = R.id.options_schedule_details;
            // Each lookup searches the inflated tree from its root, so ids nested inside this
            // container are also found by the later calls.
            ConstraintLayout optionsScheduleDetails = ViewBindings.findChildViewById(view, id);
            if (optionsScheduleDetails == null) {
                break missingId;
            }
            id = R.id.options_schedule_divider;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_interval;
            EditText optionsInterval = ViewBindings.findChildViewById(view, id);
            if (optionsInterval == null) {
                break missingId;
            }
            id = R.id.options_time;
            EditText optionsTime = ViewBindings.findChildViewById(view, id);
            if (optionsTime == null) {
                break missingId;
            }
            id = R.id.options_interval_flow;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_schedule_layout;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_content;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_time_row;
            LinearLayout optionsTimeRow = ViewBindings.findChildViewById(view, id);
            if (optionsTimeRow == null) {
                break missingId;
            }
            // buildEntry reads this spinner's position twice: once for the interval fallback and
            // once as the stored unit.
            id = R.id.options_interval_unit;
            Spinner optionsIntervalUnit = ViewBindings.findChildViewById(view, id);
            if (optionsIntervalUnit == null) {
                break missingId;
            }
            id = R.id.options_interval_label;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_time_label;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_schedule_title;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_idle_note;
            TextView optionsIdleNote = ViewBindings.findChildViewById(view, id);
            if (optionsIdleNote == null) {
                break missingId;
            }
            id = R.id.options_minutes_note;
            TextView optionsMinutesNote = ViewBindings.findChildViewById(view, id);
            if (optionsMinutesNote == null) {
                break missingId;
            }
            id = R.id.options_protect;
            CheckBox optionsProtect = ViewBindings.findChildViewById(view, id);
            if (optionsProtect == null) {
                break missingId;
            }
            id = R.id.options_security_divider;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_security_row;
            LinearLayout optionsSecurityRow = ViewBindings.findChildViewById(view, id);
            if (optionsSecurityRow == null) {
                break missingId;
            }
            id = R.id.options_protect_note;
            TextView optionsProtectNote = ViewBindings.findChildViewById(view, id);
            if (optionsProtectNote == null) {
                break missingId;
            }
            id = R.id.options_security_title;
            // This is the last presence check; reaching the code after it means every listed id
            // resolved.
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }

            // The inflated root itself must be a ScrollView, otherwise the cast throws
            // ClassCastException. It becomes EditFormViews' first argument.
            ScrollView root = (ScrollView) view;
            // Arguments are positional and must match EditFormViews' constructor order. Two views
            // of the same type swapped here would still compile and bind the wrong widget. Only
            // the kept views appear here, not the presence-only ones.
            binding = new EditFormViews(root, optionsDateAuto, optionsNomedia, optionsRecursive, optionsRetryCorrupted,
                    optionsWifi, optionsDateFlow, optionsDateSpinner, optionsFilterAudio, optionsFilterDocuments, optionsFilterImages,
                    optionsFilterOthers, optionsFilterVideos, optionsBlacklist, optionsMaxSize, optionsMinSize, optionsMaxUnit,
                    optionsMinUnit, optionsBlacklistHelp, optionsMaxLabel, optionsMinLabel, optionsOrphanFolder, optionsOrphanFolderFlow, optionsOrphanAction,
                    optionsOrphanFolderInvalid, optionsCharging, optionsSchedule, optionsIdle, optionsScheduleDetails, optionsInterval,
                    optionsTime, optionsTimeRow, optionsIntervalUnit, optionsIdleNote, optionsMinutesNote, optionsProtect,
                    optionsSecurityRow, optionsProtectNote);
            return root;
        }
        // Reached only through a break. getResourceName turns the failing id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
