package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.jcraft.jsch.HostKey
import com.jcraft.jsch.JSch
import fr.obdalin.mirror.App
import java.io.ByteArrayInputStream
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EditorViewModel(
    val repository: EditorRepository,
) : ViewModel() {
    @JvmField val taskManager = lazy(ObjectFactory(25))
    @JvmField val helperLazy = lazy(ObjectFactory(17))
    @JvmField val sourceTabName = lazy(ObjectFactory(20))
    @JvmField val destinationTabName = lazy(ObjectFactory(21))
    /** Whether the settings form is shown (the settings fragment observes it). */
    @JvmField val state = lazy(ObjectFactory(14))
    /** The time of day a scheduled task runs at. */
    @JvmField val scheduledTimeState = lazy(ObjectFactory(15))
    val scheduledTime: MutableLiveData<Any?>
        get() = scheduledTimeState.value as MutableLiveData<Any?>
    /**
     * The edited task's id; -1 means a new task, not saved yet (updateSchedule tests for it).
     */
    var taskId = -1
    var running = false
    var retryCount = 0
    /** The list position a new task takes: one past the last stored index. */
    var nextPosition = 0
    /** Whether the task being edited is disabled: a save keeps it so. */
    var disabled = false
    var statusText =
        ""

    var hostName =
        ""
    @JvmField val loadingState = lazy(ObjectFactory(22))
    @JvmField val errorState = lazy(ObjectFactory(23))
    @JvmField val sourceEndpointState = lazy(ObjectFactory(24))
    @JvmField val destinationEndpointState = lazy(ObjectFactory(26))
    @JvmField val optionsState = lazy(ObjectFactory(27))
    @JvmField val colorsState = lazy(ObjectFactory(28))
    @JvmField val needsDeviceCheckState = lazy(ObjectFactory(29))
    @JvmField val openRefusedState = lazy(StateFactory(0))
    @JvmField val wifiVisibleState = lazy(StateFactory(1))
    @JvmField val destinationIsLocalState = lazy(StateFactory(2))
    @JvmField val widthState = lazy(StateFactory(3))
    @JvmField val sourceLocalNoteState = lazy(StateFactory(4))
    @JvmField val destinationLocalNoteState = lazy(StateFactory(5))
    @JvmField val yState = lazy(StateFactory(6))
    @JvmField val sourceHasSavedServersState = lazy(ObjectFactory(15))
    @JvmField val destinationHasSavedServersState = lazy(ObjectFactory(16))
    @JvmField val fetchState = lazy(ObjectFactory(18))
    @JvmField val errorTextState = lazy(ObjectFactory(19))

    /**
     * The first IO call yields a long id, and BackupIdLookupCoroutine turns that id into the int kept in
     * taskId.
     */
    suspend fun insertTask(data: BackupData) {
        val repo = repository
        val rowId =
            (CoroutineBuilder.withContext(repo.ioContext, TaskSaveCoroutine(repo, data, null, 0)) as Number).toLong()

        taskId = (CoroutineBuilder.withContext(repo.ioContext, BackupIdLookupCoroutine(repo, rowId, null)) as Number).toInt()
    }

    suspend fun updateSchedule(options: BackupOptions) {
        // A task that was not loaded (a new one) is scheduled, when its schedule is on, with no last
        // date.
        if (taskId == -1 || getSourceEndpoint().value == null || getDestinationEndpoint().value == null) {
            if (options.schedule) {
                val scheduler = taskManager.value as TaskManager
                scheduler.scheduleTask(
                    taskId,
                    options.interval,
                    options.intervalUnit,
                    options.hour,
                    options.minute,
                    options.constWifi,
                    options.constCharging,
                    options.constIdle,
                    null,
                )
            }
            return
        }
        val repo = repository
        val resultId = taskId
        val status =
            CoroutineBuilder.withContext(
                repo.ioContext,
                TaskRowReadCoroutine(
                    repo,
                    resultId,
                    null,
                    2,
                ),
            ) as BackupWorkerStatus?

        if (status == null) {
            // Once taskId is set and both flags hold values, a missing status is treated as an
            // error.
            throw IllegalArgumentException("Failed requirement.")
        }
        val scheduleId = status.schedulerId
        // A schedule the task had (its status carries a scheduler id) is dropped first.
        if (scheduleId != null) {
            val scheduler = taskManager.value as TaskManager
            scheduler.cancelSchedule(taskId, scheduleId)
        }
        // A disabled task is not scheduled even when its schedule is on.
        if (options.schedule && !status.isDisabled) {
            val scheduler = taskManager.value as TaskManager
            scheduler.scheduleTask(
                taskId,
                options.interval,
                options.intervalUnit,
                options.hour,
                options.minute,
                options.constWifi,
                options.constCharging,
                options.constIdle,
                status.lastDate,
            )
        }
    }

    fun isEnabled(): Boolean {
        // An unset flag counts as enabled.
        val enabled = (getNeedsDeviceCheck().value as Boolean?) ?: return true
        return enabled
    }

    fun checkSavedServers(
        protocol: String,
        isSource: Boolean,
    ) {
        val page = SavedServersCheckJob(null, this, protocol, isSource)
        CoroutineBuilder.launch(this.viewModelScope, null, null, page, 3)
    }

    fun getDestinationEndpoint(): MutableLiveData<Any?> = destinationEndpointState.value as MutableLiveData<Any?>

    fun getNeedsDeviceCheck(): MutableLiveData<Any?> = needsDeviceCheckState.value as MutableLiveData<Any?>

    companion object {
        @JvmField
        val Factory: ViewModelProvider.Factory =
            viewModelFactory {
                initializer { EditorViewModel(App.instance.editorRepository.value as EditorRepository) }
            }
    }

    fun getSourceEndpoint(): MutableLiveData<Any?> = sourceEndpointState.value as MutableLiveData<Any?>

    fun getDestinationHasSavedServers(): MutableLiveData<Any?> = destinationHasSavedServersState.value as MutableLiveData<Any?>

    fun getOpenRefused(): MutableLiveData<Any?> = openRefusedState.value as MutableLiveData<Any?>

    suspend fun fetchHostFingerprint(
        host: String,
        port: Int,
        user: String,
        secret: String,
    ): String? {
        // fetchState stays true for the whole lookup, and the finally block clears it on success
        // and on failure.
        val fetching = fetchState.value as MutableLiveData<Any?>
        fetching.value = true
        try {
            val key = CoroutineBuilder.withContext(repository.ioContext, SharedSuspendBlock(user, host, port, secret, null)) as HostKey
            // The result is host, type and key joined by single spaces.
            return key.host + " " + key.type + " " + key.key
        } catch (exception: Exception) {
            val text = errorTextState.value as MutableLiveData<Any?>
            // A null message is stored as the text "null"; the null return tells the caller that
            // the fetch failed.
            text.value = exception.message.toString()
            return null
        } finally {
            (fetchState.value as MutableLiveData<Any?>).value = false
        }
    }

    fun getSourceHasSavedServers(): MutableLiveData<Any?> = sourceHasSavedServersState.value as MutableLiveData<Any?>

    fun getSourceTab(): String = sourceTabName.value as String

    fun getDirtyFlag(): MutableLiveData<Any?> = yState.value as MutableLiveData<Any?>

    // Keeps only the entries whose four values are not all the same
    suspend fun loadColorCombinations(): Serializable {
        val repo = repository
        // Every element must be a BackupColors, or the cast below throws.
        val iterable = CoroutineBuilder.withContext(repo.ioContext, BackupDataReadCoroutine(repo, null, 1)) as Iterable<*>
        val iterator: Iterator<Any?> = iterable.iterator()
        val accumulator = ArrayList<Any?>()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val colors = entry as BackupColors

            val integers = arrayOf(colors.colorBackground, colors.colorBorders, colors.colorIcons, colors.colorProgressbar)

            val list = integers.asList()
            val set = LinkedHashSet(list)
            val distinctColors = set.toList()

            // The set drops duplicates. For example, (1,1,1,1) gives size 1 and is skipped, while
            // (1,1,2,1) gives size 2 and is kept.
            if (distinctColors.size == 1) continue
            accumulator.add(entry)
        }
        return accumulator
    }

    fun setScheduledTime(
        hour: Int?,
        minute: Int?,
    ) {
        // Both values are passed on as given, including null.
        CoroutineLauncher.launch(
            viewModelScope,
            null,
            null,
            BackupCardsCoroutine(hour, minute, this, null, 2),
            3,
        )
    }

    /** The task open in the editor (-1: a new one) and the write that marks it edited. */
    private var editedTask = -1
    private var editing: Job? = null

    /** Task id opens in the editor: its card shows the edit state (FtpOperationCoroutine 1) until the editor is left. */
    fun startEditing(id: Int) {
        editedTask = id
        editing = CoroutineLauncher.launch(this.viewModelScope, null, null, FtpOperationCoroutine(App.instance.backupRepository.value, id, null, 1), 3)
    }

    /** The editor is left, saved or not: the edited task turns idle again, after the write that marked it. */
    override fun onCleared() {
        val id = editedTask
        val marking = editing
        if (id != -1) {
            CoroutineScope(Dispatchers.IO).launch { marking?.join(); RepositoryTask(id, 1, App.instance.backupRepository.value as BackupRepository, false)(this) }
        }
    }

    /**
     * Tests a connection with the form's values; null or blank when it works, else the failure. Its
     * form is the SFTP one (TaskCoroutine 5): it logs in only to the server whose key the form holds,
     * as the backup does.
     */
    suspend fun testConnection(host: String, port: Int, user: String, password: String, hostKey: String): String? = try {
        CoroutineBuilder.withContext(repository.ioContext) {
            val jsch = JSch()
            jsch.setKnownHosts(ByteArrayInputStream(hostKey.toByteArray(Charsets.UTF_8)))
            val session = jsch.getSession(user, host, port)
            session.setConfig("StrictHostKeyChecking", "yes")
            session.setPassword(password)
            session.timeout = 30000
            session.connect()
            session.disconnect()
        }
        null
    } catch (exception: Exception) {
        exception.message.toString()
    }
}

/**
 * The saved colour combinations that are not uniform (loadColorCombinations), a list of
 * BackupColors, or the suspended marker, as a compiled suspend call returns it.
 */
fun EditorViewModel.loadAll(completion: Continuation<Any?>): Any? =
    ::loadColorCombinations.startCoroutineUninterceptedOrReturn(completion)
