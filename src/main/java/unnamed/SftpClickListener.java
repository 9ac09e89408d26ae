package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import fr.obdalin.mirror.ui.activities.Activity_Autofill;
import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;
import kotlin.text.StringsKt;

/**
 * The SFTP form's buttons: kind 0 opens the autofill screen, any other kind the folder explorer; a
 * long press on the latter tests the connection (TaskCoroutine 5).
 */
public final class SftpClickListener implements View.OnClickListener, View.OnLongClickListener {
    public final SftpFormFragment fragment;
    public final int kind;

    public SftpClickListener(SftpFormFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.autofillLauncher.launch(new Intent(fragment.requireContext(), Activity_Autofill.class)
                    .putExtra("PARAM_PROTOCOL", fragment.protocol));
            return;
        }
        // The browse connects with the server's host key: a form without one fetches it into the form instead.
        ScreenBinding binding = fragment.binding;
        if (StringsKt.isBlank(binding.hostKey.getText().toString())
                && !StringsKt.isBlank(fragment.getHelper().cleanHost(binding.host.getText().toString()))) {
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), null, null, new HostKeyFetchTask(this), 3);
            return;
        }
        browse();
    }

    @Override
    public boolean onLongClick(View view) {
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), null, null, new TaskCoroutine(fragment, null, 5), 3);
        return true;
    }

    /** Opens the folder explorer on the form's endpoint. */
    public void browse() {
        // Passing true asks the form to validate; a null result launches nothing.
        BackupEndpoint endpoint = fragment.buildEndpoint(true);
        if (endpoint == null) {
            return;
        }
        fragment.requestFocus(fragment.binding.path);
        fragment.folderLauncher.launch(new Intent(fragment.requireContext(), Activity_FolderExplorer.class)
                .putExtra("PARAM_PROTOCOL", endpoint.protocol)
                .putExtra("PARAM_SERVER", endpoint.server)
                .putExtra("PARAM_PATH", endpoint.path)
                .putExtra("PARAM_PORT", endpoint.port)
                .putExtra("PARAM_HOSTKEY", endpoint.hostKey)
                .putExtra("PARAM_LOGIN", endpoint.login)
                .putExtra("PARAM_PASSWORD", endpoint.password));
    }
}
