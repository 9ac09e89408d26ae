package unnamed;

import android.content.Intent;
import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Autofill;
import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;

/** The SFTP form's buttons: kind 0 opens the autofill screen, any other kind the folder explorer. */
public final class SftpClickListener implements View.OnClickListener {
    public final ConnectionFragment fragment;
    public final int kind;

    public SftpClickListener(ConnectionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.launcherTab.launch(new Intent(fragment.requireContext(), Activity_Autofill.class)
                    .putExtra("PARAM_PROTOCOL", fragment.protocol));
            return;
        }
        // Passing true asks the form to validate; a null result launches nothing.
        BackupEndpoint endpoint = fragment.buildEndpoint(true);
        if (endpoint == null) {
            return;
        }
        fragment.showSnackbar(fragment.binding.path);
        fragment.launcherPick.launch(new Intent(fragment.requireContext(), Activity_FolderExplorer.class)
                .putExtra("PARAM_PROTOCOL", endpoint.protocol)
                .putExtra("PARAM_SERVER", endpoint.server)
                .putExtra("PARAM_PATH", endpoint.path)
                .putExtra("PARAM_PORT", endpoint.port)
                .putExtra("PARAM_HOSTKEY", endpoint.hostKey)
                .putExtra("PARAM_LOGIN", endpoint.login)
                .putExtra("PARAM_PASSWORD", endpoint.password));
    }
}
