/*
 * Each invoke builds a new object chosen by kind, so the wrapping Lazy is what keeps one instance
 * per screen. Kinds 0 to 2 cast target to a FragmentActivity, so they need the two-argument
 * constructor with the activity. Kind 10 never reads target, which is why the one-argument
 * constructor leaves it null. Any kind other than 0, 1, 2 and 10 throws IllegalArgumentException
 * naming that kind.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import fr.obdalin.mirror.R;

/**
 * Lazy initializers of the screens, by kind: 0 to 2 give the autofill screen's device
 * authentication (main-thread executor, prompt, prompt texts), 10 the permission checks.
 */
public final class LazyFactory implements Function0<Object> {
    public final Object target;
    public final int kind;

    public LazyFactory(int kind) {
        this(null, kind);
    }

    public LazyFactory(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ContextCompat.getMainExecutor((FragmentActivity) target);
            case 1: {
                FragmentActivity activity = (FragmentActivity) target;
                // The prompt delivers its results to AutofillAuthCallback on the main thread; it
                // builds its own executor rather than reading kind 0's.
                return new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new AutofillAuthCallback(activity));
            }
            case 2: {
                FragmentActivity activity = (FragmentActivity) target;
                // build() throws without a negative button text when device credentials are not
                // allowed, so the cancel label is required.
                return new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(activity.getString(R.string.autofill_prompt_title))
                        .setSubtitle(activity.getString(R.string.autofill_prompt_subtitle))
                        .setNegativeButtonText(activity.getString(R.string.autofill_prompt_cancel))
                        .build();
            }
            case 10:
                return new SystemChecks();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
