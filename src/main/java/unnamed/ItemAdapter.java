package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

import fr.obdalin.mirror.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * The main screen's task cards (ItemRecord items, ItemDiffCallback 3 with its change payloads).
 * It holds what the cards share: the list's context, the formatter of a card's ends, the colour
 * lists cards pick from by index (ResourceListSupplier 0 to 4), the result colours (5) and the
 * state icons (6). A card's actions go to the action callback as a BackupEvent; a long press starts
 * dragging it through the drag callback.
 */
public final class ItemAdapter extends ListAdapter<Object, TaskCardHolder> {
    public final Function1 onAction;
    public final Function1 onStartDrag;
    public final Function0 onListChanged;
    /** The list's context, set when it builds its first card. */
    public Context context;
    public final Lazy helperLazy = LazyKt.lazy(Helper::new);
    public final Lazy backgroundColors = LazyKt.lazy(new ResourceListSupplier(this, 0));
    public final Lazy accentColors = LazyKt.lazy(new ResourceListSupplier(this, 1));
    public final Lazy contentColors = LazyKt.lazy(new ResourceListSupplier(this, 2));
    public final Lazy secondaryTints = LazyKt.lazy(new ResourceListSupplier(this, 3));
    public final Lazy defaultTint = LazyKt.lazy(new ResourceListSupplier(this, 4));
    public final Lazy resultColors = LazyKt.lazy(new ResourceListSupplier(this, 5));
    public final Lazy stateIcons = LazyKt.lazy(new ResourceListSupplier(this, 6));
    /** Where the cards' bodies run: the main thread, at once. */
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    public ItemAdapter(Function1 onAction, Function1 onStartDrag, Function0 onListChanged) {
        super(new ItemDiffCallback(3));
        this.onAction = onAction;
        this.onStartDrag = onStartDrag;
        this.onListChanged = onListChanged;
    }

    /** The number of cards (one card alone shows no expand icon). */
    public int itemCount() {
        return getItemCount();
    }

    /** Runs one of a card's bodies. */
    public void run(Function2 body) {
        CoroutineLauncher.launch(scope, kotlinx.coroutines.Dispatchers.getMain().getImmediate(), null, body, 2);
    }

    @Override
    public long getItemId(int position) {
        return ((ItemRecord) getItem(position)).id;
    }

    @Override
    public TaskCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        TaskCardHolder holder = new TaskCardHolder(new BackupCardBinding(LayoutInflater.from(context).inflate(R.layout.item_backup_card, parent, false)), this);
        run(new FileUploadTask(holder, null, 5));
        return holder;
    }

    @Override
    public void onBindViewHolder(TaskCardHolder holder, int position) {
        ItemRecord item = (ItemRecord) getItem(position);
        holder.record = item;
        run(new SettingsSyncCoroutine(holder, item, null, 0));
        run(new SettingsSyncCoroutine(holder, item, null, 1));
        showRun(holder, item);
    }

    /** A changed card gets only what changed (ItemDiffCallback 3's payloads). */
    @Override
    public void onBindViewHolder(TaskCardHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        ItemRecord item = (ItemRecord) getItem(position);
        holder.record = item;
        for (Object payload : payloads) {
            if (payload instanceof ProgressAndStatus) {
                run(new BackupTaskCoroutine(payload, holder, null, 0));
                holder.updateProgress(((ProgressAndStatus) payload).progress);
            } else if (payload instanceof ResultAndStatus) {
                run(new BackupTaskCoroutine(payload, holder, null, 1));
                holder.updateResult(((ResultAndStatus) payload).result);
            } else if (payload instanceof SettingsAndStatus) {
                run(new BackupTaskCoroutine(payload, holder, null, 2));
                holder.updateSettings(((SettingsAndStatus) payload).settings);
            } else {
                holder.updateStatus((Status) payload);
                showRun(holder, item);
            }
        }
    }

    /** A running task shows its progress, an idle one its last run. */
    private static void showRun(TaskCardHolder holder, ItemRecord item) {
        if ("copy".equals(item.status) || "init".equals(item.status)) {
            holder.updateProgress(new Progress(item.progressCurrent, item.progressTotal, item.detail1, item.detail2, item.detail3));
        } else {
            holder.updateResult(new RunResultPayload(item.result, item.lastDate, item.filesCount, item.filesSize, item.orphansCount, item.orphansSize));
        }
    }

    @Override
    public void onCurrentListChanged(List<Object> previousList, List<Object> currentList) {
        onListChanged.invoke();
    }
}
