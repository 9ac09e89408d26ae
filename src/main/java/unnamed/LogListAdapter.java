package unnamed;

import androidx.viewbinding.ViewBindings;
import fr.obdalin.mirror.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds LogLine rows. Each bind starts three tasks from the item's checked flag and then sets the
 * name text directly.
 */
public final class LogListAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {
    public Context context;
    public final ItemBinder binder;
    public final Lazy nameState$delegate;
    public final Lazy dateState$delegate;
    public final Lazy sizeState$delegate;

    public LogListAdapter(ItemBinder binder) {
        super(new ItemDiffCallback(1));
        this.binder = binder;
        MainScopeSupplier scopeSupplier = new MainScopeSupplier(12);
        this.nameState$delegate = LazyKt.lazy(scopeSupplier);
        LogLineColorSupplier dateSupplier = new LogLineColorSupplier(this, 0);
        this.dateState$delegate = LazyKt.lazy(dateSupplier);
        LogLineColorSupplier sizeSupplier = new LogLineColorSupplier(this, 1);
        this.sizeState$delegate = LazyKt.lazy(sizeSupplier);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogLineHolder viewHolder = (LogLineHolder) holder;
        // getItem(position) is cast to LogLine, so every item in the list must be a LogLine.
        Object item = getItem(position);
        LogLine logItem = (LogLine) item;
        String name = logItem.name;
        boolean checked = logItem.checked;
        LogListAdapter adapter = viewHolder.owner;
        // All three tasks are launched on the scope held by nameState$delegate. Each task captures
        // checked as it is at bind time, so a later change needs a rebind.
        Lazy scope = adapter.nameState$delegate;
        CoroutineLauncher.launch((CoroutineScope) scope.getValue(), null, null, new BindItemTask(checked, viewHolder, adapter, name, null), 3);
        boolean checkedForColour = logItem.checked;
        CoroutineLauncher.launch((CoroutineScope) scope.getValue(), null, null, new BindItemTask(checkedForColour, name, adapter, viewHolder, null), 3);
        boolean checkedForSelection = logItem.checked;
        CoroutineLauncher.launch((CoroutineScope) scope.getValue(), null, null, new BindItemTask(viewHolder, checkedForSelection, name, adapter, null), 3);
        ((TextView) viewHolder.binding.text).setText(name);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Overwritten on every inflate, so this field holds the context of the most recent parent.
        this.context = context;
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log_line, parent, false);
        LinearLayout layout = (LinearLayout) row;
        // The text view is required. If it is absent, a NullPointerException names the resource.
        TextView lineText = ViewBindings.findChildViewById(row, R.id.log_line_text);
        if (lineText != null) {
            RowBinding binding = new RowBinding();
            binding.root = layout;
            binding.text = lineText;
            return new LogLineHolder(this, binding);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(row.getResources().getResourceName(R.id.log_line_text)));
    }
}
