package unnamed;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import fr.obdalin.mirror.ui.activities.Activity_Main;

import java.util.ArrayList;
import java.util.List;

/**
 * Reordering the task cards by dragging (the drag starts from a card's long press): a card moves up,
 * down or sideways in the grid, and the new order is written to t_backup_data.position. A swipe
 * puts the card back.
 */
public final class TaskDragCallback extends ItemTouchHelper.Callback {
    public final Activity_Main activity;

    public TaskDragCallback(Activity_Main activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int directions = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(directions, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        ListAdapter adapter = (ListAdapter) recyclerView.getAdapter();
        List<Object> items = new ArrayList<>(adapter.getCurrentList());
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        int start = ((ItemRecord) items.get(from)).position;
        int end = ((ItemRecord) items.get(to)).position;
        items.add(to, items.remove(from));
        TaskListViewModel viewModel = activity.getViewModel();
        viewModel.items.setValue(items);
        // The dragged task takes the target's position; the tasks between shift by one.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new RangeUpdateJob(start, end, viewModel.taskListRepository, null), 3);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        RecyclerView.Adapter adapter = viewHolder.getBindingAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(viewHolder.getBindingAdapterPosition());
        }
    }
}
