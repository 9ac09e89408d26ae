package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView holder that keeps its item view under the name its users read (view). */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final View view;

    public BaseViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
