/*
 * Holds one list row's binding together with its adapter; the binding's root, a LinearLayout,
 * becomes the row's itemView.
 */
package unnamed;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolder extends RecyclerView.ViewHolder {
  public final ItemBinding binding;
  public final ItemAdapter adapter;

  public ViewHolder(ItemAdapter itemAdapter, ItemBinding itemBinding) {
    super((LinearLayout) itemBinding.root);
    adapter = itemAdapter;
    binding = itemBinding;
  }
}
