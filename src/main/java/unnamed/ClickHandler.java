package unnamed;

import android.content.Intent;
import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;

/**
 * Click listeners of the editor's tabs, by kind: 2 opens the colours tab's preset spinner from its
 * container, 4 opens the folder explorer for the LOCAL tab.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            ((ColorsFragment) target).binding.colorsPresetSpinner.performClick();
        }
        if (kind == 4) {
            LocalFormFragment fragment = (LocalFormFragment) target;
            fragment.launcher.launch(new Intent(fragment.requireContext(), Activity_FolderExplorer.class)
                    .putExtra("PARAM_PROTOCOL", fragment.protocol)
                    .putExtra("PARAM_PATH", fragment.binding.pathInput.getText().toString()));
        }
    }
}
