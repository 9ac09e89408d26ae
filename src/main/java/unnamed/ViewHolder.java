package unnamed;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds an item binding and its adapter, with the binding's root LinearLayout as the item view.
 */
public final class ViewHolder extends RecyclerView.ViewHolder {
  public final ItemBinding binding;
  public final ItemAdapter adapter;

  public ViewHolder(ItemAdapter accountsAdapter, ItemBinding accountItemBinding) {
    super((LinearLayout) accountItemBinding.root);
    adapter = accountsAdapter;
    binding = accountItemBinding;
  }
}
