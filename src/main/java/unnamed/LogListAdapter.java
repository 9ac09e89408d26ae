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
    public final Lazy scope$delegate;
    public final Lazy markupColor$delegate;
    public final Lazy plainColor$delegate;

    public LogListAdapter(ItemBinder binder) {
        super(new ItemDiffCallback(1));
        this.binder = binder;
        MainScopeSupplier scopeSupplier = new MainScopeSupplier(12);
        this.scope$delegate = LazyKt.lazy(scopeSupplier);
        LogLineColorSupplier markupColorSupplier = new LogLineColorSupplier(this, 0);
        this.markupColor$delegate = LazyKt.lazy(markupColorSupplier);
        LogLineColorSupplier plainColorSupplier = new LogLineColorSupplier(this, 1);
        this.plainColor$delegate = LazyKt.lazy(plainColorSupplier);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogLineHolder viewHolder = (LogLineHolder) holder;
        // getItem(position) is cast to LogLine, so every item in the list must be a LogLine.
        Object item = getItem(position);
        LogLine logItem = (LogLine) item;
        String text = logItem.text;
        boolean markedUp = logItem.markedUp;
        LogListAdapter adapter = viewHolder.owner;
        // All three tasks are launched on the scope held by scope$delegate. Each task captures
        // markedUp as it is at bind time, so a later change needs a rebind.
        Lazy scope = adapter.scope$delegate;
        CoroutineLauncher.launch((CoroutineScope) scope.getValue(), null, null, new BindItemTask(markedUp, viewHolder, adapter, text, null), 3);
        boolean markedUpForColour = logItem.markedUp;
        CoroutineLauncher.launch((CoroutineScope) scope.getValue(), null, null, new BindItemTask(markedUpForColour, text, adapter, viewHolder, null), 3);
        boolean markedUpForSelection = logItem.markedUp;
        CoroutineLauncher.launch((CoroutineScope) scope.getValue(), null, null, new BindItemTask(viewHolder, markedUpForSelection, text, adapter, null), 3);
        ((TextView) viewHolder.binding.text).setText(text);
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
