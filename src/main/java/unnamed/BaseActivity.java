package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An AppCompat activity that leaves through finishOrReturn (its back and close actions).
 */
public abstract class BaseActivity extends AppCompatActivity {
    public abstract void finishOrReturn();
}
