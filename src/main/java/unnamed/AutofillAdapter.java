package unnamed;

import kotlin.jvm.functions.Function1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import fr.obdalin.mirror.R;

/** The autofill screen's list of saved servers; a tap hands the entry to the click callback. */
public final class AutofillAdapter extends ListAdapter<TargetCredentials, AutofillAdapter.Holder> {
    public final Function1 onClick;

    public AutofillAdapter(Function1 onClick) {
        super(new DiffUtil.ItemCallback<TargetCredentials>() {
            @Override
            public boolean areItemsTheSame(@NonNull TargetCredentials oldItem, @NonNull TargetCredentials newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull TargetCredentials oldItem, @NonNull TargetCredentials newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.autofill_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TargetCredentials item = getItem(position);
        // The host decoded, as the forms show it, with its port, and TLS before an encrypted one as on the cards.
        String host = item.server != null ? Base64Decoder.decode(item.server) : "";
        holder.server.setText(new Helper().subtitleFor(item.protocol, item.ssl, item.port != null ? host + ":" + item.port : host));
        holder.itemView.setOnClickListener(view -> onClick.invoke(item));
    }

    /** One row: the server's address. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView server;

        public Holder(View itemView) {
            super(itemView);
            this.server = itemView.findViewById(R.id.autofill_item_server);
        }
    }
}
