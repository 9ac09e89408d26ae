package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/** The views of a log row (layout 2131493008): the row and its text (context, a TextView). */
public final class RowBinding {
    public LinearLayout root;
    public LinearLayout layout;
    public View context;
}
