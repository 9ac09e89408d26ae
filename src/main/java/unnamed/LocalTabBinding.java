package unnamed;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of the LOCAL tab (LocalFormFragment): the folder field and its note. */
public final class LocalTabBinding {
    public final RelativeLayout root;
    public final EditText pathInput;
    public final TextView note;

    public LocalTabBinding(RelativeLayout root, EditText pathInput, TextView note) {
        this.root = root;
        this.pathInput = pathInput;
        this.note = note;
    }
}
