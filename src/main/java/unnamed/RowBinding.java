package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import fr.obdalin.mirror.R;

/** The views of a log row (layout R.layout.item_log_line): the row and its text (a TextView). */
public final class RowBinding {
    public LinearLayout root;
    public View text;
}
