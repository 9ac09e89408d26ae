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
   public final CheckBox checkBox1;
   public final CheckBox checkBox2;
   public final CheckBox checkBox3;
   public final CheckBox checkBox4;
   public final CheckBox checkBox5;
   public final Flow flow1;
   public final Spinner spinner1;
   public final CheckBox checkBox6;
   public final CheckBox checkBox7;
   public final CheckBox checkBox8;
   public final CheckBox checkBox9;
   public final CheckBox checkBox10;
   public final EditText editText1;
   public final EditText editText2;
   public final EditText editText3;
   public final Spinner spinner2;
   public final Spinner spinner3;
   public final TextView textView1;
   public final TextView textView2;
   public final TextView textView3;
   public final EditText editText4;
   public final Flow flow2;
   public final Spinner spinner4;
   public final TextView textView4;
   public final CheckBox checkBox11;
   public final CheckBox checkBox12;
   public final CheckBox checkBox13;
   public final ConstraintLayout contentLayout;
   public final EditText editText5;
   public final EditText editText6;
   public final LinearLayout linearLayout1;
   public final Spinner spinner5;
   public final TextView textView5;
   public final TextView textView6;
   public final CheckBox checkBox14;
   public final LinearLayout linearLayout2;
   public final TextView textView7;

   /**
    * The parameters are assigned positionally to fields of the same name. Many share a type, so
    * swapping two checkboxes, spinners or text fields at a call site still compiles but binds the
    * wrong view. The root view is taken as a parameter but not kept.
    */
   public EditFormViews(ScrollView rootView, CheckBox checkBox1, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5, Flow flow1, Spinner spinner1,
         CheckBox checkBox6, CheckBox checkBox7, CheckBox checkBox8, CheckBox checkBox9, CheckBox checkBox10, EditText editText1, EditText editText2, EditText editText3, Spinner spinner2,
         Spinner spinner3, TextView textView1, TextView textView2, TextView textView3, EditText editText4, Flow flow2, Spinner spinner4, TextView textView4, CheckBox checkBox11,
         CheckBox checkBox12, CheckBox checkBox13, ConstraintLayout contentLayout, EditText editText5, EditText editText6, LinearLayout linearLayout1,
         Spinner spinner5, TextView textView5, TextView textView6, CheckBox checkBox14, LinearLayout linearLayout2, TextView textView7) {
      this.checkBox1 = checkBox1;
      this.checkBox2 = checkBox2;
      this.checkBox3 = checkBox3;
      this.checkBox4 = checkBox4;
      this.checkBox5 = checkBox5;
      this.flow1 = flow1;
      this.spinner1 = spinner1;
      this.checkBox6 = checkBox6;
      this.checkBox7 = checkBox7;
      this.checkBox8 = checkBox8;
      this.checkBox9 = checkBox9;
      this.checkBox10 = checkBox10;
      this.editText1 = editText1;
      this.editText2 = editText2;
      this.editText3 = editText3;
      this.spinner2 = spinner2;
      this.spinner3 = spinner3;
      this.textView1 = textView1;
      this.textView2 = textView2;
      this.textView3 = textView3;
      this.editText4 = editText4;
      this.flow2 = flow2;
      this.spinner4 = spinner4;
      this.textView4 = textView4;
      this.checkBox11 = checkBox11;
      this.checkBox12 = checkBox12;
      this.checkBox13 = checkBox13;
      this.contentLayout = contentLayout;
      this.editText5 = editText5;
      this.editText6 = editText6;
      this.linearLayout1 = linearLayout1;
      this.spinner5 = spinner5;
      this.textView5 = textView5;
      this.textView6 = textView6;
      this.checkBox14 = checkBox14;
      this.linearLayout2 = linearLayout2;
      this.textView7 = textView7;
   }
}
