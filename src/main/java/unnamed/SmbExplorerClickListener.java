package unnamed;

import android.content.Intent;
import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Autofill;
import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;

/**
 * type 0 opens the autofill screen. Any other value opens the folder explorer for an SMB endpoint.
 */
public final class SmbExplorerClickListener implements View.OnClickListener {
    public final int type;
    public final SmbFormFragment owner;

    public SmbExplorerClickListener(SmbFormFragment fragment, int type) {
        this.type = type;
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = type;
        SmbFormFragment smbConnectionFormFragment = owner;
        switch (variant) {
            case 0:
                Intent intent = new Intent(smbConnectionFormFragment.getHostContext(), (Class<?>) Activity_Autofill.class);
                android.content.Intent putExtra = intent.putExtra("PARAM_PROTOCOL", smbConnectionFormFragment.protocol);
                // Throws NullPointerException if the intent is null.
                putExtra.getClass();
                smbConnectionFormFragment.loginLauncher.launch(putExtra);
                return;
            default:
                // A null result means the form did not validate, and nothing is launched.
                BackupEndpoint connectionSettings = smbConnectionFormFragment.collectEndpoint(true);
                if (connectionSettings != null) {
                    SmbFormBinding binding = smbConnectionFormFragment.binding;
                    binding.getClass();
                    // The path field is flashed before the explorer opens.
                    smbConnectionFormFragment.flashView(binding.pathField);
                    Intent intent2 = new Intent(smbConnectionFormFragment.getHostContext(), (Class<?>) Activity_FolderExplorer.class);
                    intent2.putExtra("PARAM_PROTOCOL", connectionSettings.protocol);
                    intent2.putExtra("PARAM_SERVER", connectionSettings.server);
                    // SMB extras add domain and share and leave out port and SSL, unlike the other
                    // form's listener.
                    intent2.putExtra("PARAM_DOMAIN", connectionSettings.domain);
                    intent2.putExtra("PARAM_SHARE", connectionSettings.share);
                    intent2.putExtra("PARAM_PATH", connectionSettings.path);
                    intent2.putExtra("PARAM_LOGIN", connectionSettings.login);
                    intent2.putExtra("PARAM_PASSWORD", connectionSettings.password);
                    Intent putExtra2 = intent2;
                    putExtra2.getClass();
                    smbConnectionFormFragment.tabLauncher.launch(putExtra2);
                    return;
                }
                return;
        }
    }
}
