package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.room.util.performBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The main view model's backup work (R8 merged the bodies): kind 0 reads the task list at a fresh
 * start; kind 1 starts the backup of one task now; kind 2 loads a saved task into the editor's
 * model once it may be opened (flag: after the device check).
 */
class BackupCoroutine private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val taskId: Int,
    private val viewModel: TaskListViewModel?,
    private val model: EditorViewModel? = null,
) : suspend (CoroutineScope) -> Unit {

    /** Start-up: a recreated screen keeps the list its view model already holds. */
    constructor(isFreshStart: Boolean, viewModel: TaskListViewModel, completion: Continuation<*>?) : this(0, isFreshStart, 0, viewModel)

    /** Starts the backup of task taskId at once (not a scheduled run). */
    constructor(taskId: Int, scheduled: Boolean, viewModel: TaskListViewModel, completion: Continuation<*>?) : this(1, scheduled, taskId, viewModel)

    constructor(kind: Int, completion: Continuation<*>?, model: EditorViewModel, flag: Boolean) : this(kind, flag, 0, null, model)

    override suspend fun invoke(scope: CoroutineScope) {
        execute()
    }

    suspend fun execute() {
        val viewModel = viewModel ?: return loadTask(model!!)
        if (kind == 1) {
            TaskManager().runBackup(taskId, flag)
            return
        }
        if (!flag && viewModel.items.value != null) {
            return
        }
        viewModel.loading.value = true
        withContext(viewModel.reads) { viewModel.show(readTasks(viewModel.repository)) }
        viewModel.loading.value = false
    }

    /**
     * The editor's task (taskId) goes into its forms: endpoints, options, schedule time and
     * colours; its stored state and position are kept for the save. After the device check (flag)
     * the task no longer waits for it.
     */
    private suspend fun loadTask(model: EditorViewModel) {
        val repository = model.repository
        val data = withContext(repository.ioContext) {
            performBlocking(repository.backupDataDao.db, true, false, BackupTask(model.taskId, 3))
        } as BackupData
        if (flag) model.getNeedsDeviceCheck().value = false
        model.disabled = data.disabled
        model.nextPosition = data.position
        model.setScheduledTime(data.options.hour, data.options.minute)
        (model.optionsState.value as MutableLiveData<Any?>).value = data.options
        (model.colorsState.value as MutableLiveData<Any?>).value = data.colors
        model.getSourceEndpoint().value = data.source
        model.getDestinationEndpoint().value = data.destination
    }

    companion object {
        /** Every task of the list, in list order, as the cards show it. */
        @JvmStatic
        fun readTasks(repository: BackupRepository): List<ItemRecord> =
            performBlocking(repository.backupDataDao.db, true, false) { connection ->
                val statement = connection.prepare("SELECT ${ItemRecord.COLUMNS} FROM v_backup_infos ORDER BY position")
                try {
                    val items = ArrayList<ItemRecord>()
                    while (statement.step()) items.add(ItemRecord.read(statement))
                    items
                } finally {
                    statement.close()
                }
            }
    }
}
