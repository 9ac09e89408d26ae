package unnamed;

import android.widget.LinearLayout;

public final class StyledItemHolder extends BaseViewHolder {
    public final LogListAdapter owner;
    public final SecureAuthHelper attributes;

    public StyledItemHolder(LogListAdapter logListAdapter, SecureAuthHelper secureAuthHelper) {
        // The helper's store must be a LinearLayout, or this cast throws.
        super((LinearLayout)secureAuthHelper.store);
        this.owner = logListAdapter;
        this.attributes = secureAuthHelper;
    }
}
