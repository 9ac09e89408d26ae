/*
 * Checkbox listener for the options form, where mode picks the reaction. Modes 0 and 1 uncheck a
 * conflicting option when this box is checked, and mode 1 also shows a note. Mode 2 hides the date
 * flow while checked, and any other mode shows the schedule details while checked.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

public final class OptionsToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0, 1 and 2 each have their own branch; every other value shares the default branch.
     */
    public final int mode;
    public final OptionsFragment fragment;


    public OptionsToggleListener(OptionsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // getClass throws NullPointerException if the fragment's binding is null.
        EditFormViews binding = this.fragment.binding;
        binding.getClass();
        switch (this.mode) {
            case 0:
                boolean thirteenthChecked = binding.optionsIdle.isChecked();
                // Checking this box clears optionsIdle, and unchecking it leaves optionsIdle as it
                // was. Example: checked true sets false, and checked false keeps the current
                // state.
                binding.optionsIdle.setChecked(!checked && thirteenthChecked);
                return;
            case 1:
                boolean eleventhChecked = binding.optionsCharging.isChecked();
                // Applies the same exclusion to eleventhCheckBox. fifthLabel is VISIBLE only while
                // checked and GONE otherwise.
                binding.optionsCharging.setChecked(!checked && eleventhChecked);
                binding.optionsIdleNote.setVisibility(checked ? View.VISIBLE : View.GONE);
                return;
            case 2:
                // Inverted visibility: the date flow is shown only while the box is unchecked.
                binding.optionsDateFlow.setVisibility(!checked ? View.VISIBLE : View.GONE);
                return;
            default:
                binding.optionsScheduleDetails.setVisibility(checked ? View.VISIBLE : View.GONE);
                return;
        }
    }
}
