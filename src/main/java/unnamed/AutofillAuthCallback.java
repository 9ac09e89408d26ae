package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The autofill screen's device authentication: the saved servers are loaded (into the screen's
 * AutofillViewModel, which onCreate has already made) only once it succeeds; an error or a cancel leaves
 * the screen with a cancelled result.
 */
public final class AutofillAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final FragmentActivity activity;

    public AutofillAuthCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        // 0 is RESULT_CANCELED, as in the screen's cancelAndFinish
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        new ViewModelProvider(activity).get(AutofillViewModel.class).load();
    }
}
