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

/**
 * Binding is set in onCreateView and cleared in onDestroyView. Every method here that reads it
 * must run between those two calls, or it throws NullPointerException.
 */
public final class OptionsFragment extends Fragment {
    public EditFormViews binding;
    public final Lazy formViewModelLazy;
    public final ViewModelLazy viewModelLazy;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment instance outlives its view, so dropping the binding releases the destroyed
        // view hierarchy. A fresh binding is built on the next onCreateView.
        binding = null;
    }

    public OptionsFragment() {
        DefaultBuilder builder = new DefaultBuilder(29);
        formViewModelLazy = LazyKt.lazy(builder);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(EditorViewModel.class);
        ProviderSupplier storeProducer = new ProviderSupplier(this, 0);
        ProviderSupplier extrasProducer = new ProviderSupplier(this, 1);
        ProviderSupplier factoryProducer = new ProviderSupplier(this, 2);
        // ViewModelLazy takes store, factory, extras in that order, which differs from the
        // build order above. Swapping arguments still compiles but gives a producer the wrong
        // role.
        viewModelLazy = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    public final EditorViewModel getViewModel() {
        return (EditorViewModel) viewModelLazy.getValue();
    }

    public final Helper getFormState() {
        return (Helper) formViewModelLazy.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A null saved state means the view is built for the first time rather than restored.
        boolean freshForm = savedInstanceState == null;

        // Lets links in this label's text respond to taps. Without a movement method they render
        // but do nothing.
        binding.firstLabel.setMovementMethod(LinkMovementMethod.getInstance());
        // Six collectors, one per index 0 to 5, start on every view creation, including after a
        // restore, before the early return below.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new OptionsFormSetup(this, null, 0), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new OptionsFormSetup(this, null, 3), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new OptionsFormSetup(this, null, 5), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new OptionsFormSetup(this, null, 1), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new OptionsFormSetup(this, null, 2), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new OptionsFormSetup(this, null, 4), 3);
        // On a restored view the defaults below apply only when the view model is enabled.
        // Otherwise the restored selections stay and no fingerprint observer is added.
        if (!freshForm && !getViewModel().isEnabled()) {
            return;
        }

        // Selects position 2 without animation, overwriting whatever position the spinner held.
        binding.secondSpinner.setSelection(2, false);
        LiveData fingerprint = (LiveData) getViewModel().fingerprintHolder.getValue();
        LifecycleOwner owner = getViewLifecycleOwner();
        SettingsBinder callback = new SettingsBinder(this, 0);
        // Tied to the view lifecycle owner, which ends with each view, rather than to the
        // fragment's longer lifecycle.
        fingerprint.observe(owner, callback::invoke);
    }

    /**
     * Reads the current form into a BackupOptions. Blank size fields become null, a typed count
     * overrides the count spinner, and an invalid address may be swapped for a fixed string.
     */
    public final BackupOptions buildEntry() {
        int selectedMode = binding.firstSpinner.getSelectedItemPosition();
        int maxCount = 1;
        // direct is true only for the first entry of firstSpinner.
        boolean direct = selectedMode == 0;
        Helper formState = getFormState();
        String text = binding.fourthEditText.getText().toString();
        String address = formState.normalize(text);
        // A failing address is replaced only when fourthSpinner is at position 1. Otherwise the
        // normalized but invalid text is passed on unchanged.
        if (!getFormState().isValidPath(address, false)) {
            if (binding.fourthSpinner.getSelectedItemPosition() == 1) {
                address = getString(R.string.options_default_orphan_folder);
            }
        }

        String thirdText = binding.thirdEditText.getText().toString();
        // Whitespace-only text counts as no value and yields a null size instead of a parse
        // attempt.
        if (StringsKt.isBlank(thirdText)) {
            thirdText = null;
        }

        Long thirdSize;
        if (thirdText != null) {
            String trimmed = StringsKt.trim(thirdText).toString();
            // Number and unit are joined with one space. For example, "  10 " with the selected
            // item "MB" gives "10 MB"; the unit is the selected item's string form.
            thirdSize = AppUtils.parseSizeToBytes(trimmed + " " + binding.thirdSpinner.getSelectedItem());
        } else {
            thirdSize = null;
        }

        String secondText = binding.secondEditText.getText().toString();
        if (StringsKt.isBlank(secondText)) {
            secondText = null;
        }

        Long secondSize = null;
        if (secondText != null) {
            String trimmed = StringsKt.trim(secondText).toString();
            // Same rule as the third field, using the second spinner's unit.
            secondSize = AppUtils.parseSizeToBytes(trimmed + " " + binding.secondSpinner.getSelectedItem());
        }

        // Any number this parses wins over the spinner and is used unchanged, with no range check
        // here. Blank or non-numeric text falls back to the spinner.
        Integer typedInterval = StringsKt.toIntOrNull(
                StringsKt.trim(binding.fifthEditText.getText().toString()).toString());
        if (typedInterval != null) {
            maxCount = typedInterval;
        } else {
            // Spinner fallback: position 0 keeps 1, position 1 gives 12, any later position gives
            // 30.
            int limitPos = binding.fifthSpinner.getSelectedItemPosition();
            if (limitPos != 0) {
                maxCount = limitPos != 1 ? 30 : 12;
            }
        }

        boolean protectEdition = binding.fourteenthCheckBox.isChecked();
        boolean recursive = binding.thirdCheckBox.isChecked();
        boolean retryCorrupted = binding.fourthCheckBox.isChecked();
        boolean firstChecked = binding.firstCheckBox.isChecked();
        boolean nomedia = binding.secondCheckBox.isChecked();
        int orphanAction = binding.fourthSpinner.getSelectedItemPosition();
        boolean filterImages = binding.eighthCheckBox.isChecked();
        boolean filterAudio = binding.sixthCheckBox.isChecked();
        boolean tenthChecked = binding.tenthCheckBox.isChecked();
        boolean seventhChecked = binding.seventhCheckBox.isChecked();
        boolean ninthChecked = binding.ninthCheckBox.isChecked();
        String blackList = binding.firstEditText.getText().toString();
        boolean schedule = binding.twelfthCheckBox.isChecked();
        // The raw spinner position is passed as well, even when a typed number decided maxCount.
        int maxLimitPos = binding.fifthSpinner.getSelectedItemPosition();
        boolean fifthChecked = binding.fifthCheckBox.isChecked();
        boolean eleventhChecked = binding.eleventhCheckBox.isChecked();
        boolean thirteenthChecked = binding.thirteenthCheckBox.isChecked();

        // Arguments are positional and must follow BackupOptions' constructor order. The two nulls
        // fill slots this form never sets.
        return new BackupOptions(
                protectEdition, recursive, retryCorrupted, firstChecked, direct, nomedia, orphanAction, address,
                filterImages, filterAudio, tenthChecked, seventhChecked, ninthChecked, thirdSize, secondSize,
                blackList, schedule, maxCount, maxLimitPos, null, null, fifthChecked, eleventhChecked,
                thirteenthChecked
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_options, container, false);
        int id;
        // Looks up every child in layout order; the first one that is missing gets reported.
        missingId:
        {
            // id is assigned before each lookup so the failure message below names exactly the
            // view that was absent.
            id = R.id.options_date_auto;
            // A kept view present with the wrong type throws ClassCastException at its assignment.
            // Only absence reaches the message below.
            CheckBox firstCheckBox = ViewBindings.findChildViewById(view, id);
            if (firstCheckBox == null) {
                break missingId;
            }
            id = R.id.options_nomedia;
            CheckBox secondCheckBox = ViewBindings.findChildViewById(view, id);
            if (secondCheckBox == null) {
                break missingId;
            }
            id = R.id.options_recursive;
            CheckBox thirdCheckBox = ViewBindings.findChildViewById(view, id);
            if (thirdCheckBox == null) {
                break missingId;
            }
            id = R.id.options_retry_corrupted;
            CheckBox fourthCheckBox = ViewBindings.findChildViewById(view, id);
            if (fourthCheckBox == null) {
                break missingId;
            }
            id = R.id.options_wifi;
            CheckBox fifthCheckBox = ViewBindings.findChildViewById(view, id);
            if (fifthCheckBox == null) {
                break missingId;
            }
            id = R.id.options_copy_divider;
            // Some views are only checked for presence and never kept. The layout is still
            // rejected if they are missing.
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_date_flow;
            Flow firstFlow = ViewBindings.findChildViewById(view, id);
            if (firstFlow == null) {
                break missingId;
            }
            id = R.id.options_copy_layout;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_date_spinner;
            Spinner firstSpinner = ViewBindings.findChildViewById(view, id);
            if (firstSpinner == null) {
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
            CheckBox sixthCheckBox = ViewBindings.findChildViewById(view, id);
            if (sixthCheckBox == null) {
                break missingId;
            }
            id = R.id.options_filter_documents;
            CheckBox seventhCheckBox = ViewBindings.findChildViewById(view, id);
            if (seventhCheckBox == null) {
                break missingId;
            }
            id = R.id.options_filter_images;
            CheckBox eighthCheckBox = ViewBindings.findChildViewById(view, id);
            if (eighthCheckBox == null) {
                break missingId;
            }
            id = R.id.options_filter_others;
            CheckBox ninthCheckBox = ViewBindings.findChildViewById(view, id);
            if (ninthCheckBox == null) {
                break missingId;
            }
            id = R.id.options_filter_videos;
            CheckBox tenthCheckBox = ViewBindings.findChildViewById(view, id);
            if (tenthCheckBox == null) {
                break missingId;
            }
            id = R.id.options_filter_divider;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_blacklist;
            EditText firstEditText = ViewBindings.findChildViewById(view, id);
            if (firstEditText == null) {
                break missingId;
            }
            id = R.id.options_max_size;
            EditText secondEditText = ViewBindings.findChildViewById(view, id);
            if (secondEditText == null) {
                break missingId;
            }
            id = R.id.options_min_size;
            EditText thirdEditText = ViewBindings.findChildViewById(view, id);
            if (thirdEditText == null) {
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
            id = R.id.options_max_unit;
            Spinner secondSpinner = ViewBindings.findChildViewById(view, id);
            if (secondSpinner == null) {
                break missingId;
            }
            id = R.id.options_min_unit;
            Spinner thirdSpinner = ViewBindings.findChildViewById(view, id);
            if (thirdSpinner == null) {
                break missingId;
            }
            id = R.id.options_blacklist_help;
            TextView firstLabel = ViewBindings.findChildViewById(view, id);
            if (firstLabel == null) {
                break missingId;
            }
            id = R.id.options_max_label;
            TextView secondLabel = ViewBindings.findChildViewById(view, id);
            if (secondLabel == null) {
                break missingId;
            }
            id = R.id.options_min_label;
            TextView thirdLabel = ViewBindings.findChildViewById(view, id);
            if (thirdLabel == null) {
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
            EditText fourthEditText = ViewBindings.findChildViewById(view, id);
            if (fourthEditText == null) {
                break missingId;
            }
            id = R.id.options_orphan_action_flow;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_orphan_folder_flow;
            Flow secondFlow = ViewBindings.findChildViewById(view, id);
            if (secondFlow == null) {
                break missingId;
            }
            id = R.id.options_orphan_layout;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_orphan_action;
            Spinner fourthSpinner = ViewBindings.findChildViewById(view, id);
            if (fourthSpinner == null) {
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
            TextView fourthLabel = ViewBindings.findChildViewById(view, id);
            if (fourthLabel == null) {
                break missingId;
            }
            id = R.id.options_orphan_title;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_charging;
            CheckBox eleventhCheckBox = ViewBindings.findChildViewById(view, id);
            if (eleventhCheckBox == null) {
                break missingId;
            }
            id = R.id.options_schedule;
            CheckBox twelfthCheckBox = ViewBindings.findChildViewById(view, id);
            if (twelfthCheckBox == null) {
                break missingId;
            }
            id = R.id.options_idle;
            CheckBox thirteenthCheckBox = ViewBindings.findChildViewById(view, id);
            if (thirteenthCheckBox == null) {
                break missingId;
            }
            id = R.id.options_schedule_details;
            ConstraintLayout firstLayout = ViewBindings.findChildViewById(view, id);
            if (firstLayout == null) {
                break missingId;
            }
            id = R.id.options_schedule_divider;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_interval;
            EditText fifthEditText = ViewBindings.findChildViewById(view, id);
            if (fifthEditText == null) {
                break missingId;
            }
            id = R.id.options_time;
            EditText sixthEditText = ViewBindings.findChildViewById(view, id);
            if (sixthEditText == null) {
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
            LinearLayout firstLinearLayout = ViewBindings.findChildViewById(view, id);
            if (firstLinearLayout == null) {
                break missingId;
            }
            id = R.id.options_interval_unit;
            Spinner fifthSpinner = ViewBindings.findChildViewById(view, id);
            if (fifthSpinner == null) {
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
            TextView fifthLabel = ViewBindings.findChildViewById(view, id);
            if (fifthLabel == null) {
                break missingId;
            }
            id = R.id.options_minutes_note;
            TextView sixthLabel = ViewBindings.findChildViewById(view, id);
            if (sixthLabel == null) {
                break missingId;
            }
            id = R.id.options_protect;
            CheckBox fourteenthCheckBox = ViewBindings.findChildViewById(view, id);
            if (fourteenthCheckBox == null) {
                break missingId;
            }
            id = R.id.options_security_divider;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.options_security_row;
            LinearLayout secondLinearLayout = ViewBindings.findChildViewById(view, id);
            if (secondLinearLayout == null) {
                break missingId;
            }
            id = R.id.options_protect_note;
            TextView seventhLabel = ViewBindings.findChildViewById(view, id);
            if (seventhLabel == null) {
                break missingId;
            }
            id = R.id.options_security_title;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }

            // The layout root must be a ScrollView; any other root type fails this cast.
            ScrollView root = (ScrollView) view;
            // Arguments must match EditFormViews' constructor order. Views of the same type sit
            // side by side here, so a swap would still compile.
            binding = new EditFormViews(root, firstCheckBox, secondCheckBox, thirdCheckBox, fourthCheckBox,
                    fifthCheckBox, firstFlow, firstSpinner, sixthCheckBox, seventhCheckBox, eighthCheckBox,
                    ninthCheckBox, tenthCheckBox, firstEditText, secondEditText, thirdEditText, secondSpinner,
                    thirdSpinner, firstLabel, secondLabel, thirdLabel, fourthEditText, secondFlow, fourthSpinner,
                    fourthLabel, eleventhCheckBox, twelfthCheckBox, thirteenthCheckBox, firstLayout, fifthEditText,
                    sixthEditText, firstLinearLayout, fifthSpinner, fifthLabel, sixthLabel, fourteenthCheckBox,
                    secondLinearLayout, seventhLabel);
            return root;
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
