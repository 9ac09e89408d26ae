/*
 * Text watcher on the settings activity that saves the typed log retention as an int under
 * LOGS_RETENTION in the settings preferences, on each text change.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import fr.obdalin.mirror.ui.activities.Activity_Settings;
import kotlin.text.StringsKt;

public final class LogsRetentionWatcher implements TextWatcher {
    public final Activity_Settings activity;


    public LogsRetentionWatcher(Activity_Settings activity) {
        this.activity = activity;
    }


    /**
     * Only onTextChanged acts; this callback and beforeTextChanged are empty.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }


    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }


    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Null or blank text is skipped, so clearing the field keeps the last stored value; so is
        // text that is no decimal int.
        if (charSequence != null && !StringsKt.isBlank(charSequence)) {
            PreferenceHelper preferenceHelper = this.activity.getSettings();
            // Example: "30" stores 30 and "-5" stores -5, since negative numbers parse. "3a", "
            // 30" with a space, or a value beyond the int range gives null and nothing is written.
            Integer retention = kotlin.text.StringsKt.toIntOrNull(charSequence.toString());
            if (retention == null) {
                return;
            }
            SharedPreferences preferences = preferenceHelper.getPreferences();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("LOGS_RETENTION", retention);
            // apply writes asynchronously, so every accepted keystroke queues a write without
            // blocking the UI thread.
            editor.apply();
        }
    }
}
