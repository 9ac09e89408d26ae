package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * One listener class serves several toggles, and mode picks the reaction. Any mode other than 0, 1
 * or 2 takes the default branch.
 */
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final OptionsFragment fragment;


    public SettingsToggleListener(OptionsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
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
                // Applies the same exclusion to eleventhCheckBox. fifthLabel is VISIBLE only while
                // checked and GONE otherwise.
                editFormViews4.eleventhCheckBox.setChecked(!checked && eleventhChecked);
                EditFormViews editFormViews5 = this.fragment.binding;
                editFormViews5.getClass();
                editFormViews5.fifthLabel.setVisibility(checked ? View.VISIBLE : View.GONE);
                return;
            case 2:
                EditFormViews editFormViews6 = this.fragment.binding;
                editFormViews6.getClass();
                // This is the inverse case: firstFlow is shown only while the toggle is unchecked.
                editFormViews6.firstFlow.setVisibility(!checked ? View.VISIBLE : View.GONE);
                return;
            default:
                EditFormViews editFormViews7 = this.fragment.binding;
                editFormViews7.getClass();
                editFormViews7.firstLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
                return;
        }
    }
}
