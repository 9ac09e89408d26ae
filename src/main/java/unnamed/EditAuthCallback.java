package unnamed;

import androidx.biometric.BiometricPrompt;

import androidx.lifecycle.ViewModelKt;
import fr.obdalin.mirror.ui.activities.Activity_Edit;

/**
 * The editor's device check (kind 1, its only kind): a success loads the protected task into the
 * form; an error (cancelled, locked out, no credential) leaves the editor without opening it; a
 * failed attempt keeps the prompt up.
 */
public final class EditAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final Activity_Edit activity;
    public final int kind;

    public EditAuthCallback(Activity_Edit activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        EditorViewModel viewModel = activity.getViewModel();
        CoroutineBuilder.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new BackupCoroutine(2, null, viewModel, true), 3);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        activity.finish();
    }
}
