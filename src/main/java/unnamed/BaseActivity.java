package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;

/**
 * An AppCompat activity that leaves through finishOrReturn (its back and close actions) and
 * registers its result launchers with the callback first.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public abstract void finishOrReturn();

    public final PermissionLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return new PermissionLauncher(registerForActivityResult(contract, callback));
    }
}
