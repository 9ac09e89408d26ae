package unnamed;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class StyledItemHolder extends RecyclerView.ViewHolder {
    public final LogListAdapter owner;
    public final RowBinding binding;

    public StyledItemHolder(LogListAdapter adapter, RowBinding binding) {
        super(binding.root);
        this.owner = adapter;
        this.binding = binding;
    }
}
