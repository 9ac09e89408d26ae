/*
 * Click handler that serves two actions of an SmbFormFragment, picked by the type fixed at
 * construction. Type 0 opens Activity_Autofill with the fragment's protocol through
 * autofillLauncher. Any other type collects a BackupEndpoint from the form and, if one comes back,
 * focuses the path field and opens Activity_FolderExplorer through folderLauncher, passing
 * protocol, server, domain, share, path and credentials as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Autofill;
import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;

public final class SmbButtonListener implements View.OnClickListener {
    public final int type;
    public final SmbFormFragment owner;

    public SmbButtonListener(SmbFormFragment fragment, int type) {
        this.type = type;
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SmbFormFragment fragment = owner;
        switch (type) {
            case 0:
                Intent intent = new Intent(fragment.getHostContext(), Activity_Autofill.class);
                Intent autofillIntent = intent.putExtra("PARAM_PROTOCOL", fragment.protocol);
                autofillIntent.getClass();
                fragment.autofillLauncher.launch(autofillIntent);
                return;
            default:
                // A null result from collectEndpoint(true) ends the click with nothing launched,
                // so the explorer opens only when the form yields an endpoint.
                BackupEndpoint endpoint = fragment.collectEndpoint(true);
                if (endpoint != null) {
                    SmbFormBinding binding = fragment.binding;
                    // Throws NullPointerException if the fragment's binding is null, before focus
                    // moves or any intent is built.
                    binding.getClass();
                    fragment.requestFocus(binding.pathField);
                    Intent explorerIntent = new Intent(fragment.getHostContext(), Activity_FolderExplorer.class);
                    explorerIntent.putExtra("PARAM_PROTOCOL", endpoint.protocol);
                    explorerIntent.putExtra("PARAM_SERVER", endpoint.server);
                    explorerIntent.putExtra("PARAM_DOMAIN", endpoint.domain);
                    explorerIntent.putExtra("PARAM_SHARE", endpoint.share);
                    explorerIntent.putExtra("PARAM_PATH", endpoint.path);
                    explorerIntent.putExtra("PARAM_LOGIN", endpoint.login);
                    explorerIntent.putExtra("PARAM_PASSWORD", endpoint.password);
                    explorerIntent.getClass();
                    fragment.folderLauncher.launch(explorerIntent);
                    return;
                }
                return;
        }
    }
}
