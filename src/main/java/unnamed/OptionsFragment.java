package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;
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
public final class OptionsFragment extends FragmentBase {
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
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ServerConnectionModel.class);
        ProviderSupplier storeProducer = new ProviderSupplier(this, 0);
        ProviderSupplier extrasProducer = new ProviderSupplier(this, 1);
        ProviderSupplier factoryProducer = new ProviderSupplier(this, 2);
        // ViewModelLazy takes store, factory, extras in that order, which differs from the
        // build order above. Swapping arguments still compiles but gives a producer the wrong
        // role.
        viewModelLazy = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    public final ServerConnectionModel getViewModel() {
        return (ServerConnectionModel) viewModelLazy.getValue();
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
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FormCollector(this, null, 0), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FormCollector(this, null, 3), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FormCollector(this, null, 5), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FormCollector(this, null, 1), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FormCollector(this, null, 2), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FormCollector(this, null, 4), 3);
        // On a restored view the defaults below apply only when the view model is enabled.
        // Otherwise the restored selections stay and no fingerprint observer is added.
        if (!freshForm && !getViewModel().isEnabled()) {
            return;
        }

        // Selects position 2 without animation, overwriting whatever position the spinner held.
        binding.secondSpinner.setSelection(2, false);
        ObservableData fingerprint = (ObservableData) getViewModel().fingerprintHolder.getValue();
        LifecycleOwner owner = getViewLifecycleOwner();
        SettingsBinder callback = new SettingsBinder(this, 0);
        // Tied to the view lifecycle owner, which ends with each view, rather than to the
        // fragment's longer lifecycle.
        fingerprint.observe(owner, new ObserverAdapter(callback, 4));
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
                address = getString(2131820943);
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
        Integer maxUploadsInt = StringsKt.toIntOrNull(
                StringsKt.trim(binding.fifthEditText.getText().toString()).toString());
        if (maxUploadsInt != null) {
            maxCount = maxUploadsInt;
        } else {
            // Spinner fallback: position 0 keeps 1, position 1 gives 12, any later position gives
            // 30.
            int limitPos = binding.fifthSpinner.getSelectedItemPosition();
            if (limitPos != 0) {
                maxCount = limitPos != 1 ? 30 : 12;
            }
        }

        boolean enableFastVal = binding.fourteenthCheckBox.isChecked();
        boolean deleteAfterVal = binding.thirdCheckBox.isChecked();
        boolean notifyVal = binding.fourthCheckBox.isChecked();
        boolean firstChecked = binding.firstCheckBox.isChecked();
        boolean secureVal = binding.secondCheckBox.isChecked();
        int pasvPos = binding.fourthSpinner.getSelectedItemPosition();
        boolean randomVal = binding.eighthCheckBox.isChecked();
        boolean renameOnExistVal = binding.sixthCheckBox.isChecked();
        boolean tenthChecked = binding.tenthCheckBox.isChecked();
        boolean seventhChecked = binding.seventhCheckBox.isChecked();
        boolean ninthChecked = binding.ninthCheckBox.isChecked();
        String stoppedVal = binding.firstEditText.getText().toString();
        boolean useRelativeVal = binding.twelfthCheckBox.isChecked();
        // The raw spinner position is passed as well, even when a typed number decided maxCount.
        int maxLimitPos = binding.fifthSpinner.getSelectedItemPosition();
        boolean fifthChecked = binding.fifthCheckBox.isChecked();
        boolean eleventhChecked = binding.eleventhCheckBox.isChecked();
        boolean thirteenthChecked = binding.thirteenthCheckBox.isChecked();

        // Arguments are positional and must follow BackupOptions' constructor order. The two nulls
        // fill slots this form never sets.
        return new BackupOptions(
                enableFastVal, deleteAfterVal, notifyVal, firstChecked, direct, secureVal, pasvPos, address,
                randomVal, renameOnExistVal, tenthChecked, seventhChecked, ninthChecked, thirdSize, secondSize,
                stoppedVal, useRelativeVal, maxCount, maxLimitPos, null, null, fifthChecked, eleventhChecked,
                thirteenthChecked
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters.
        View view = inflater.inflate(2131492918, container, false);
        int id;
        // Looks up every child in layout order; the first one that is missing gets reported.
        missingId:
        {
            // id is assigned before each lookup so the failure message below names exactly the
            // view that was absent.
            id = 2131296737;
            // A view present with the wrong type throws ClassCastException at its cast. Only
            // absence reaches the message below.
            CheckBox firstCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (firstCheckBox == null) {
                break missingId;
            }
            id = 2131296738;
            CheckBox secondCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (secondCheckBox == null) {
                break missingId;
            }
            id = 2131296739;
            CheckBox thirdCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (thirdCheckBox == null) {
                break missingId;
            }
            id = 2131296740;
            CheckBox fourthCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (fourthCheckBox == null) {
                break missingId;
            }
            id = 2131296741;
            CheckBox fifthCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (fifthCheckBox == null) {
                break missingId;
            }
            id = 2131296742;
            // Some views are only checked for presence and never kept. The layout is still
            // rejected if they are missing.
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296743;
            Flow firstFlow = (Flow) ViewBindings.findChildViewById(view, id);
            if (firstFlow == null) {
                break missingId;
            }
            id = 2131296744;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296745;
            Spinner firstSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
            if (firstSpinner == null) {
                break missingId;
            }
            id = 2131296746;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296747;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296748;
            CheckBox sixthCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (sixthCheckBox == null) {
                break missingId;
            }
            id = 2131296749;
            CheckBox seventhCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (seventhCheckBox == null) {
                break missingId;
            }
            id = 2131296750;
            CheckBox eighthCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (eighthCheckBox == null) {
                break missingId;
            }
            id = 2131296751;
            CheckBox ninthCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (ninthCheckBox == null) {
                break missingId;
            }
            id = 2131296752;
            CheckBox tenthCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (tenthCheckBox == null) {
                break missingId;
            }
            id = 2131296753;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296754;
            EditText firstEditText = (EditText) ViewBindings.findChildViewById(view, id);
            if (firstEditText == null) {
                break missingId;
            }
            id = 2131296755;
            EditText secondEditText = (EditText) ViewBindings.findChildViewById(view, id);
            if (secondEditText == null) {
                break missingId;
            }
            id = 2131296756;
            EditText thirdEditText = (EditText) ViewBindings.findChildViewById(view, id);
            if (thirdEditText == null) {
                break missingId;
            }
            id = 2131296757;
            if ((Flow) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296758;
            if ((Flow) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296759;
            if ((Flow) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296760;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296761;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296762;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296763;
            Spinner secondSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
            if (secondSpinner == null) {
                break missingId;
            }
            id = 2131296764;
            Spinner thirdSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
            if (thirdSpinner == null) {
                break missingId;
            }
            id = 2131296765;
            TextView firstLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (firstLabel == null) {
                break missingId;
            }
            id = 2131296766;
            TextView secondLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (secondLabel == null) {
                break missingId;
            }
            id = 2131296767;
            TextView thirdLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (thirdLabel == null) {
                break missingId;
            }
            id = 2131296768;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296769;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296770;
            EditText fourthEditText = (EditText) ViewBindings.findChildViewById(view, id);
            if (fourthEditText == null) {
                break missingId;
            }
            id = 2131296771;
            if ((Flow) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296772;
            Flow secondFlow = (Flow) ViewBindings.findChildViewById(view, id);
            if (secondFlow == null) {
                break missingId;
            }
            id = 2131296773;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296774;
            Spinner fourthSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
            if (fourthSpinner == null) {
                break missingId;
            }
            id = 2131296775;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296776;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296777;
            TextView fourthLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (fourthLabel == null) {
                break missingId;
            }
            id = 2131296778;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296779;
            CheckBox eleventhCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (eleventhCheckBox == null) {
                break missingId;
            }
            id = 2131296780;
            CheckBox twelfthCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (twelfthCheckBox == null) {
                break missingId;
            }
            id = 2131296781;
            CheckBox thirteenthCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (thirteenthCheckBox == null) {
                break missingId;
            }
            id = 2131296782;
            ConstraintLayout firstLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (firstLayout == null) {
                break missingId;
            }
            id = 2131296783;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296784;
            EditText fifthEditText = (EditText) ViewBindings.findChildViewById(view, id);
            if (fifthEditText == null) {
                break missingId;
            }
            id = 2131296785;
            EditText sixthEditText = (EditText) ViewBindings.findChildViewById(view, id);
            if (sixthEditText == null) {
                break missingId;
            }
            id = 2131296786;
            if ((Flow) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296787;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296788;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296789;
            LinearLayout firstLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (firstLinearLayout == null) {
                break missingId;
            }
            id = 2131296790;
            Spinner fifthSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
            if (fifthSpinner == null) {
                break missingId;
            }
            id = 2131296791;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296792;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296793;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296794;
            TextView fifthLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (fifthLabel == null) {
                break missingId;
            }
            id = 2131296795;
            TextView sixthLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (sixthLabel == null) {
                break missingId;
            }
            id = 2131296796;
            CheckBox fourteenthCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (fourteenthCheckBox == null) {
                break missingId;
            }
            id = 2131296797;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = 2131296798;
            LinearLayout secondLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (secondLinearLayout == null) {
                break missingId;
            }
            id = 2131296799;
            TextView seventhLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (seventhLabel == null) {
                break missingId;
            }
            id = 2131296800;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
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
        ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // Reached only if fail returns normally.
        return null;
    }
}
