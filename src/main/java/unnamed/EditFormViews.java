package unnamed;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds direct references to the views of the edit form. Every field is final and set once in the
 * constructor, so no view lookup happens later.
 */
public final class EditFormViews {
   public final CheckBox firstCheckBox;
   public final CheckBox secondCheckBox;
   public final CheckBox thirdCheckBox;
   public final CheckBox fourthCheckBox;
   public final CheckBox fifthCheckBox;
   public final Flow firstFlow;
   public final Spinner firstSpinner;
   public final CheckBox sixthCheckBox;
   public final CheckBox seventhCheckBox;
   public final CheckBox eighthCheckBox;
   public final CheckBox ninthCheckBox;
   public final CheckBox tenthCheckBox;
   public final EditText firstEditText;
   public final EditText secondEditText;
   public final EditText thirdEditText;
   public final Spinner secondSpinner;
   public final Spinner thirdSpinner;
   public final TextView firstLabel;
   public final TextView secondLabel;
   public final TextView thirdLabel;
   public final EditText fourthEditText;
   public final Flow secondFlow;
   public final Spinner fourthSpinner;
   public final TextView fourthLabel;
   public final CheckBox eleventhCheckBox;
   public final CheckBox twelfthCheckBox;
   public final CheckBox thirteenthCheckBox;
   public final ConstraintLayout firstLayout;
   public final EditText fifthEditText;
   public final EditText sixthEditText;
   public final LinearLayout firstLinearLayout;
   public final Spinner fifthSpinner;
   public final TextView fifthLabel;
   public final TextView sixthLabel;
   public final CheckBox fourteenthCheckBox;
   public final LinearLayout secondLinearLayout;
   public final TextView seventhLabel;

   /**
    * The parameters are assigned positionally to fields of the same name. Many share a type, so
    * swapping two checkboxes, spinners or text fields at a call site still compiles but binds the
    * wrong view. The root view is taken as a parameter but not kept.
    */
   public EditFormViews(ScrollView rootView, CheckBox firstCheckBox, CheckBox secondCheckBox, CheckBox thirdCheckBox, CheckBox fourthCheckBox, CheckBox fifthCheckBox, Flow firstFlow, Spinner firstSpinner,
         CheckBox sixthCheckBox, CheckBox seventhCheckBox, CheckBox eighthCheckBox, CheckBox ninthCheckBox, CheckBox tenthCheckBox, EditText firstEditText, EditText secondEditText, EditText thirdEditText, Spinner secondSpinner,
         Spinner thirdSpinner, TextView firstLabel, TextView secondLabel, TextView thirdLabel, EditText fourthEditText, Flow secondFlow, Spinner fourthSpinner, TextView fourthLabel, CheckBox eleventhCheckBox,
         CheckBox twelfthCheckBox, CheckBox thirteenthCheckBox, ConstraintLayout firstLayout, EditText fifthEditText, EditText sixthEditText, LinearLayout firstLinearLayout,
         Spinner fifthSpinner, TextView fifthLabel, TextView sixthLabel, CheckBox fourteenthCheckBox, LinearLayout secondLinearLayout, TextView seventhLabel) {
      this.firstCheckBox = firstCheckBox;
      this.secondCheckBox = secondCheckBox;
      this.thirdCheckBox = thirdCheckBox;
      this.fourthCheckBox = fourthCheckBox;
      this.fifthCheckBox = fifthCheckBox;
      this.firstFlow = firstFlow;
      this.firstSpinner = firstSpinner;
      this.sixthCheckBox = sixthCheckBox;
      this.seventhCheckBox = seventhCheckBox;
      this.eighthCheckBox = eighthCheckBox;
      this.ninthCheckBox = ninthCheckBox;
      this.tenthCheckBox = tenthCheckBox;
      this.firstEditText = firstEditText;
      this.secondEditText = secondEditText;
      this.thirdEditText = thirdEditText;
      this.secondSpinner = secondSpinner;
      this.thirdSpinner = thirdSpinner;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.thirdLabel = thirdLabel;
      this.fourthEditText = fourthEditText;
      this.secondFlow = secondFlow;
      this.fourthSpinner = fourthSpinner;
      this.fourthLabel = fourthLabel;
      this.eleventhCheckBox = eleventhCheckBox;
      this.twelfthCheckBox = twelfthCheckBox;
      this.thirteenthCheckBox = thirteenthCheckBox;
      this.firstLayout = firstLayout;
      this.fifthEditText = fifthEditText;
      this.sixthEditText = sixthEditText;
      this.firstLinearLayout = firstLinearLayout;
      this.fifthSpinner = fifthSpinner;
      this.fifthLabel = fifthLabel;
      this.sixthLabel = sixthLabel;
      this.fourteenthCheckBox = fourteenthCheckBox;
      this.secondLinearLayout = secondLinearLayout;
      this.seventhLabel = seventhLabel;
   }
}
