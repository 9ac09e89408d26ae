package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * The main screen's view model: the task list and its counts, the colour groups of the toolbar
 * spinner, and whether the list is loading. The list follows the database: a change to a task,
 * its status or its result reads it again.
 */
public final class TaskListViewModel extends ViewModel {
    /** ItemCounts of the task list. */
    public final MutableLiveData itemCounts = new MutableLiveData<>();
    /** The task cards, a List of ItemRecord in list order. */
    public final MutableLiveData items = new MutableLiveData<>();
    /** The colour groups offered by the toolbar spinner: one SpinnerEntry per set of card colours the tasks use. */
    public final MutableLiveData spinnerItems = new MutableLiveData<>();
    /** True while the list is read from the database. */
    public final MutableLiveData loading = new MutableLiveData<>();

    public final BackupRepository repository;
    /** The list's repository: enabling, disabling, deleting and moving tasks. */
    public final TaskListRepository taskListRepository;
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();
    public final Lazy<CoroutineScope> scope = LazyKt.lazy(() -> ViewModelKt.getViewModelScope(this));

    /** The list's reads run here one at a time, in order, so that the list shown last is the newest read. */
    public final ExecutorCoroutineDispatcher reads = ExecutorsKt.from(Executors.newSingleThreadExecutor());

    private final InvalidationTracker.Observer changes = new InvalidationTracker.Observer(new String[] {"t_backup_data", "t_backup_status", "t_backup_result"}) {
        @Override
        public void onInvalidated(Set<String> tables) {
            reads.dispatch(EmptyCoroutineContext.INSTANCE, () -> show(BackupCoroutine.readTasks(repository)));
        }
    };

    public TaskListViewModel(BackupRepository repository, TaskListRepository taskListRepository) {
        this.repository = repository;
        this.taskListRepository = taskListRepository;
        repository.backupDataDao.db.getInvalidationTracker().addObserver(changes);
    }

    /** Shows list: the cards, their counts (idle, running, disabled) and the colour groups they use. */
    public void show(List<ItemRecord> list) {
        int active = 0;
        int disabled = 0;
        Set<List<Integer>> seen = new HashSet<>();
        List<SpinnerEntry> groups = new ArrayList<>();
        for (ItemRecord item : list) {
            if (!"idle".equals(item.status)) {
                active++;
            } else if (item.disabled) {
                disabled++;
            }
            if (seen.add(Arrays.asList(item.colorBackground, item.colorBorders, item.colorProgressbar, item.colorIcons))) {
                String title = App.instance.getString(R.string.main_color_group, groups.size() + 1);
                groups.add(new SpinnerEntry(title, item.colorBackground, item.colorBorders, item.colorIcons, item.colorProgressbar));
            }
        }
        items.postValue(list);
        itemCounts.postValue(new ItemCounts(list.size() - active, active, disabled));
        spinnerItems.postValue(groups);
    }

    @Override
    protected void onCleared() {
        repository.backupDataDao.db.getInvalidationTracker().removeObserver(changes);
        reads.close();
    }
}
