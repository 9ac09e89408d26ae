package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

/**
 * An editor fragment with a hinted input and an extra view that a switch shows or hides.
 */
public class HintFragment extends Fragment {
    public Binding binding;

    /** The views the switch listener reaches. */
    public static final class Binding {
        public TextInputLayout inputLayout;
        public View extraView;
    }
}
