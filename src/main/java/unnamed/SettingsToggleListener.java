package unnamed;

import android.widget.CompoundButton;

/**
 * One listener class serves several toggles, and mode picks the reaction. Any mode other than 0, 1
 * or 2 takes the default branch.
 */
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final OptionsFragment fragment;


    public SettingsToggleListener(OptionsFragment searchFormFragment, int mode) {
        this.mode = mode;
        this.fragment = searchFormFragment;
    }


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.mode) {
            case 0:
                EditFormViews editFormViews = this.fragment.binding;
                editFormViews.getClass();
                boolean thirteenthChecked = editFormViews.thirteenthCheckBox.isChecked();
                EditFormViews editFormViews2 = this.fragment.binding;
                editFormViews2.getClass();
                // Checking this toggle clears thirteenthCheckBox, and unchecking leaves it
                // unchanged, so this path never leaves both set.
                editFormViews2.thirteenthCheckBox.setChecked(!checked && thirteenthChecked);
                return;
            case 1:
                EditFormViews editFormViews3 = this.fragment.binding;
                editFormViews3.getClass();
                boolean eleventhChecked = editFormViews3.eleventhCheckBox.isChecked();
                EditFormViews editFormViews4 = this.fragment.binding;
                editFormViews4.getClass();
                // Applies the same exclusion to eleventhCheckBox. fifthLabel is VISIBLE (0) only
                // while checked and GONE (8) otherwise.
                editFormViews4.eleventhCheckBox.setChecked(!checked && eleventhChecked);
                EditFormViews editFormViews5 = this.fragment.binding;
                editFormViews5.getClass();
                editFormViews5.fifthLabel.setVisibility(checked ? 0 : 8);
                return;
            case 2:
                EditFormViews editFormViews6 = this.fragment.binding;
                editFormViews6.getClass();
                // This is the inverse case: firstFlow is shown only while the toggle is unchecked.
                editFormViews6.firstFlow.setVisibility(!checked ? 0 : 8);
                return;
            default:
                EditFormViews editFormViews7 = this.fragment.binding;
                editFormViews7.getClass();
                editFormViews7.firstLayout.setVisibility(checked ? 0 : 8);
                return;
        }
    }
}
