package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import fr.obdalin.mirror.R;

import java.util.List;
import java.util.Objects;

/**
 * The main screen's task cards. Each card shows where a task copies from and to and its state; its
 * buttons send a BackupEvent to the action callback, and a long press on the card starts dragging
 * it through the drag callback.
 */
public final class ItemAdapter extends ListAdapter<BackupItem, ItemAdapter.CardHolder> {
    public final Transformer onAction;
    public final Transformer onStartDrag;
    public final Factory onListChanged;

    public ItemAdapter(Transformer onAction, Transformer onStartDrag, Factory onListChanged) {
        super(new DiffUtil.ItemCallback<BackupItem>() {
            @Override
            public boolean areItemsTheSame(BackupItem oldItem, BackupItem newItem) {
                return oldItem.id == newItem.id;
            }

            @Override
            public boolean areContentsTheSame(BackupItem oldItem, BackupItem newItem) {
                return oldItem.index == newItem.index && oldItem.isDisabled == newItem.isDisabled
                        && oldItem.status.equals(newItem.status) && oldItem.isProtected == newItem.isProtected
                        && oldItem.autoStart == newItem.autoStart && Objects.equals(oldItem.scheduledAt, newItem.scheduledAt)
                        && oldItem.sourcePath.equals(newItem.sourcePath) && oldItem.targetPath.equals(newItem.targetPath);
            }
        });
        this.onAction = onAction;
        this.onStartDrag = onStartDrag;
        this.onListChanged = onListChanged;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_backup_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        BackupItem item = getItem(position);
        boolean idle = "idle".equals(item.status);
        holder.source.setText(item.sourcePath);
        holder.target.setText(item.targetPath);
        holder.status.setText(item.isDisabled ? holder.itemView.getContext().getString(R.string.card_disabled) : item.status);
        holder.launch.setImageResource(idle ? R.drawable.ic_menu_start : R.drawable.ic_menu_stop);
        holder.launch.setEnabled(!item.isDisabled || !idle);
        holder.launch.setOnClickListener(view -> onAction.invoke(new BackupEvent(item, idle ? "launch" : "cancel")));
        holder.enable.setImageResource(item.isDisabled ? R.drawable.ic_card_enable : R.drawable.ic_card_disable);
        holder.enable.setOnClickListener(view -> onAction.invoke(new BackupEvent(item, item.isDisabled ? "enable" : "disable")));
        holder.edit.setOnClickListener(view -> onAction.invoke(new BackupEvent(item, "edit")));
        holder.delete.setOnClickListener(view -> onAction.invoke(new BackupEvent(item, "delete")));
        holder.log.setOnClickListener(view -> onAction.invoke(new BackupEvent(item, "log")));
        holder.itemView.setOnLongClickListener(view -> {
            onStartDrag.invoke(holder);
            return true;
        });
    }

    @Override
    public void onCurrentListChanged(List<BackupItem> previousList, List<BackupItem> currentList) {
        onListChanged.create();
    }

    /** One task card. */
    public static final class CardHolder extends RecyclerView.ViewHolder {
        public final TextView source;
        public final TextView target;
        public final TextView status;
        public final ImageButton launch;
        public final ImageButton enable;
        public final ImageButton edit;
        public final ImageButton delete;
        public final ImageButton log;

        public CardHolder(View view) {
            super(view);
            source = view.findViewById(R.id.card_source);
            target = view.findViewById(R.id.card_target);
            status = view.findViewById(R.id.card_status);
            launch = view.findViewById(R.id.card_launch);
            enable = view.findViewById(R.id.card_enable);
            edit = view.findViewById(R.id.card_edit);
            delete = view.findViewById(R.id.card_delete);
            log = view.findViewById(R.id.card_log);
        }
    }
}
