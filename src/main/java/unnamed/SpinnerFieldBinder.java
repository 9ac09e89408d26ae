/*
 * Reacts to observed values for a settings form. Indexes 0 and 1 move the form's spinner to the
 * entry that matches a received string, and any other index shows or hides a label according to a
 * received Boolean.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import kotlin.collections.ArraysKt;

public final class SpinnerFieldBinder implements Function1<Object, Object> {
   public final SettingsFragment fragment;
   public final int index;

   public SpinnerFieldBinder(SettingsFragment fragment, int index) {
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      int index = this.index;
      Unit result;
      SettingsFragment fragment;
      String selected;
      AutofillBinding formBinding;
      switch (index) {
         case 0:
            selected = (String) value;
            fragment = this.fragment;
            // The position comes from a linear search of the options array; a string that is not
            // in the array yields -1, which is passed to setSelection unchanged.
            formBinding = fragment.formBinding;
            ((Spinner) formBinding.settingsSpinner).setSelection(ArraysKt.indexOf((String[]) fragment.optionsLazy.getValue(), selected));
            result = Unit.INSTANCE;
            break;
         case 1:
            selected = (String) value;
            fragment = this.fragment;
            formBinding = fragment.formBinding;
            ((Spinner) formBinding.settingsSpinner).setSelection(ArraysKt.indexOf((String[]) fragment.optionsLazy.getValue(), selected));
            result = Unit.INSTANCE;
            break;
         default:
            // The value is unboxed below, so a null value fails with NullPointerException.
            Boolean visible = (Boolean) value;
            fragment = this.fragment;
            formBinding = fragment.formBinding;
            TextView label = (TextView) formBinding.settingsLabel;
            // GONE also frees the label's layout space, which INVISIBLE would not.
            label.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
            result = Unit.INSTANCE;
      }

      return result;
   }
}
