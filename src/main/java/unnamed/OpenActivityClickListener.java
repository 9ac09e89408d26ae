/*
 * Handles two buttons of the NFS form, chosen by mode. Mode 0 opens the autofill screen for the
 * fragment's protocol. Any other mode reads the endpoint from the form and opens the folder
 * explorer with its protocol, server, uid, gid, share and path. Results come back through the
 * fragment's two launchers.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Autofill;
import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;

public final class OpenActivityClickListener implements View.OnClickListener {
    public final NfsFormFragment fragment;
    public final int mode;

    public OpenActivityClickListener(NfsFormFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        NfsFormFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                Intent autofillIntent = new Intent(this.fragment.requireContext(), Activity_Autofill.class)
                        .putExtra("PARAM_PROTOCOL", fragment.protocol);
                fragment.autofillLauncher.launch(autofillIntent);
                return;
            default:
                // When readEndpoint returns null the click does nothing and the focus stays where
                // it was.
                BackupEndpoint endpoint = fragment.readEndpoint(true);
                if (endpoint != null) {
                    // The path field takes the focus before the explorer opens over the form.
                    fragment.requestFocus(fragment._binding.nfsPath);

                    Intent explorerIntent = new Intent(fragment.requireContext(), Activity_FolderExplorer.class)
                            .putExtra("PARAM_PROTOCOL", endpoint.protocol)
                            .putExtra("PARAM_SERVER", endpoint.server)
                            .putExtra("PARAM_UID", endpoint.uid)
                            .putExtra("PARAM_GID", endpoint.gid)
                            .putExtra("PARAM_SHARE", endpoint.share)
                            .putExtra("PARAM_PATH", endpoint.path);
                    // The explorer has its own launcher, separate from the autofill one, so each
                    // screen's result returns to its own callback.
                    fragment.folderLauncher.launch(explorerIntent);
                }
        }
    }
}
