package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Bare declaration: an editor fragment with a hinted input and an extra view that a switch shows or
 * hides (its screen and layout come with the task editor).
 */
public class HintFragment extends Fragment {
    public Binding binding;

    /** The views the switch listener reaches. */
    public static final class Binding {
        public TextInputLayout inputLayout;
        public View extraView;
    }
}
