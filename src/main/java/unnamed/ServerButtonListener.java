/*
 * Handles clicks on two buttons of the WebDav form. Kind 0 opens the autofill screen for the
 * form's protocol. Any other kind builds an endpoint from the form and, if one is returned, opens
 * the folder explorer with its connection details. Each result comes back through the fragment's
 * matching launcher.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Autofill;
import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;

public final class ServerButtonListener implements View.OnClickListener {
    public final int kind;
    public final WebDavFormFragment fragment;

    public ServerButtonListener(final WebDavFormFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final WebDavFormFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                // Only the protocol is passed, so the autofill screen receives no other form
                // values.
                final Intent intent = new Intent(fragment.getContext(), Activity_Autofill.class).putExtra("PARAM_PROTOCOL", fragment.protocol);
                fragment.autofillLauncher.launch(intent);
                return;
            }
            default: {
                // When buildEndpoint returns null, nothing is launched.
                final BackupEndpoint config = fragment.buildEndpoint(true);
                if (config != null) {
                    // The path field takes the focus before the explorer activity starts.
                    fragment.requestFocus(fragment.binding.pathInput);
                    // Protocol, server, path, port, SSL flag, login and password are copied from
                    // the built endpoint into extras.
                    final Intent intent = new Intent(fragment.getContext(), Activity_FolderExplorer.class)
                            .putExtra("PARAM_PROTOCOL", config.protocol).putExtra("PARAM_SERVER", config.server)
                            .putExtra("PARAM_PATH", config.path).putExtra("PARAM_PORT", config.port)
                            .putExtra("PARAM_SSL", config.ssl).putExtra("PARAM_LOGIN", config.login)
                            .putExtra("PARAM_PASSWORD", config.password);
                    fragment.folderLauncher.launch(intent);
                }
                return;
            }
        }
    }
}
