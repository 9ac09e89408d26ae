package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * The main screen's view model: the task list and its counts, the colour groups of the toolbar
 * spinner, and whether the list is loading.
 */
public final class SyncContext extends ViewModel {
    /** ItemCounts of the task list. */
    public final LiveValue firstItems = new LiveValue();
    /** The task cards, a List of BackupItem in list order. */
    public final LiveValue items = new LiveValue();
    /** The colour groups offered by the toolbar spinner. */
    public final LiveValue spinnerItems = new LiveValue();
    /** True while the list is read from the database. */
    public final LiveValue loading = new LiveValue();

    public final BackupJob repository;
    public final WorkHolder runner;
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();
    public final LazyValue<CoroutineScope> scope = new LazyValue<>(() -> ViewModelKt.getViewModelScope(this));

    public SyncContext(BackupJob repository, WorkHolder runner) {
        this.repository = repository;
        this.runner = runner;
    }
}
