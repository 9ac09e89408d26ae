package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

/**
 * The editor's tab fragments' base class: AndroidX's Fragment, with the names they call for its
 * arguments and its result launchers (callback first).
 */
public class FragmentBase extends Fragment {
    public final Bundle requireArgs() {
        return requireArguments();
    }

    public final ResultLauncher registerLauncher(ActivityResultCallback callback, ActivityResultContract contract) {
        return new ResultLauncher(registerForActivityResult(contract, callback));
    }

    /** registerLauncher under the library's name, as NfsFormFragment calls it. */
    public final ResultLauncher registerForActivityResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerLauncher(callback, contract);
    }
}
