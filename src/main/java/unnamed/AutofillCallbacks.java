package unnamed;

import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.ListAdapter;

import fr.obdalin.mirror.ui.activities.Activity_Autofill;

import java.io.Serializable;
import java.util.List;

import kotlin.Unit;

/**
 * The autofill screen's callbacks: kind 1 returns the tapped saved server to the form that opened
 * the screen ("CREDENTIALS", stored values passed on unchanged), kind 2 puts a new list into the
 * adapter, kind 5 shows a task's colours (BackupColors) in the editor's colours tab.
 */
public final class AutofillCallbacks implements Function1<Object, Object> {
    public final int kind;
    public final Object target;

    public AutofillCallbacks(int kind, Activity_Autofill activity) {
        this.kind = kind;
        this.target = activity;
    }

    public AutofillCallbacks(int kind, ColorsFragment fragment) {
        this.kind = kind;
        this.target = fragment;
    }

    public AutofillCallbacks(int kind, ListAdapter adapter) {
        this.kind = kind;
        this.target = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object value) {
        if (kind == 5) {
            // The colour spinners' positions are the colour indexes.
            BackupColors colors = (BackupColors) value;
            ColorsBinding binding = ((ColorsFragment) target).binding;
            if (colors != null && binding != null) {
                binding.colorsBackgroundSpinner.setSelection(colors.colorBackground);
                binding.colorsBorderSpinner.setSelection(colors.colorBorders);
                binding.colorsIconsSpinner.setSelection(colors.colorIcons);
                binding.colorsProgressSpinner.setSelection(colors.colorProgressbar);
            }
            return Unit.INSTANCE;
        }
        if (kind == 2) {
            ((ListAdapter) target).submitList((List) value);
            return Unit.INSTANCE;
        }
        Activity_Autofill activity = (Activity_Autofill) target;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("CREDENTIALS", (Serializable) value));
        activity.finish();
        return Unit.INSTANCE;
    }
}
