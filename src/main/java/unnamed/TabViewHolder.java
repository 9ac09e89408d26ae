package unnamed;

import android.view.View;

/**
 * Adds nothing to BaseViewHolder beyond this constructor.
 */
public final class TabViewHolder
extends BaseViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;

    public TabViewHolder(View view) {
        super(view);
    }
}
