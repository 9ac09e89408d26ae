package unnamed;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class StyledItemHolder extends RecyclerView.ViewHolder {
    public final LogListAdapter owner;
    public final RowBinding attributes;

    public StyledItemHolder(LogListAdapter logListAdapter, RowBinding binding) {
        super(binding.root);
        this.owner = logListAdapter;
        this.attributes = binding;
    }
}
