package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import fr.obdalin.mirror.ui.activities.Activity_Autofill;
import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;

/**
 * type 0 opens the autofill screen. Any other value opens the folder explorer.
 */
public final class ExplorerClickListener implements View.OnClickListener {
    public final int type;
    public final FtpFormFragment owner;

    public ExplorerClickListener(FtpFormFragment connectionFormFragment, int type) {
        this.type = type;
        this.owner = connectionFormFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.type;
        FtpFormFragment connectionFormFragment = owner;
        switch (variant) {
            case 0:
                Intent intent = new Intent(connectionFormFragment.requireContext(), (Class<?>) Activity_Autofill.class);
                android.content.Intent putExtra = intent.putExtra("PARAM_PROTOCOL", connectionFormFragment.protocol);
                // Throws NullPointerException if the intent is null.
                putExtra.getClass();
                connectionFormFragment.loginLauncher.launch(putExtra);
                return;
            default:
                // Passing true asks the form to validate. A null result ends the click with
                // nothing launched.
                BackupEndpoint settings = connectionFormFragment.buildEndpoint(true);
                if (settings != null) {
                    LayoutBinding binding = connectionFormFragment.binding;
                    binding.getClass();
                    // The path field is flashed before the explorer opens.
                    connectionFormFragment.flashView((EditText) binding.pathInput);
                    Intent intent2 = new Intent(connectionFormFragment.requireContext(), (Class<?>) Activity_FolderExplorer.class);
                    // These extras carry the full endpoint, login and password included, to the
                    // explorer.
                    intent2.putExtra("PARAM_PROTOCOL", settings.protocol);
                    intent2.putExtra("PARAM_SERVER", settings.server);
                    intent2.putExtra("PARAM_PATH", settings.path);
                    intent2.putExtra("PARAM_PORT", settings.port);
                    intent2.putExtra("PARAM_SSL", settings.ssl);
                    intent2.putExtra("PARAM_LOGIN", settings.login);
                    intent2.putExtra("PARAM_PASSWORD", settings.password);
                    Intent putExtra2 = intent2;
                    putExtra2.getClass();
                    connectionFormFragment.tabLauncher.launch(putExtra2);
                    return;
                }
                return;
        }
    }
}
