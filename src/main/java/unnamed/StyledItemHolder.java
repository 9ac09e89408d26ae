package unnamed;

import android.widget.LinearLayout;

public final class StyledItemHolder extends BaseViewHolder {
    public final LogListAdapter owner;
    public final RowBinding attributes;

    public StyledItemHolder(LogListAdapter logListAdapter, RowBinding binding) {
        super(binding.root);
        this.owner = logListAdapter;
        this.attributes = binding;
    }
}
