package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** The screens' base class: AppCompat's activity, under the name the screens extend. */
public class RequestKey extends AppCompatActivity {
}
