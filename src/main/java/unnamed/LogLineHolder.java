/*
 * A RecyclerView holder for a log-list row that keeps its adapter and row binding; the binding's
 * root becomes the item view.
 */
package unnamed;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class LogLineHolder extends RecyclerView.ViewHolder {
    public final LogListAdapter owner;
    public final RowBinding binding;

    public LogLineHolder(LogListAdapter adapter, RowBinding binding) {
        super(binding.root);
        this.owner = adapter;
        this.binding = binding;
    }
}
