/*
 * Runs one of two coroutine bodies, chosen by kind. Kind 0 starts three launches and returns
 * without waiting for them: a DeleteTaskCoroutine in the scope given at start, and a
 * FileUploadTask and a CancelTaskNotificationCoroutine on the view model's dispatcher. Kind 1
 * queues a file list on a Worker_Backup and calls Worker_Backup.loadFiles with 1, 2 or 3 depending
 * on the list size. Alongside that call it runs zero, one or two WorkerBackupJob helpers, waits
 * for each helper, then empties the queue. The fields double as saved state across suspensions,
 * and label picks where a resumed kind-1 body continues.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import fr.obdalin.mirror.workers.Worker_Backup

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class BackupUploadCoroutine : RawResultSuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Set by create to the scope passed at start. Kind 1 needs it only to launch helpers and nulls
     * it before every suspension.
     */
    var scope: Any? = null
    val kind: Int
    /**
     * Kind 0 keeps the view model here. In kind 1 it holds the only helper Job (4 to 8 files) or
     * the first of two helpers (9 or more), and is nulled once that join starts.
     */
    var owner: Any? = null
    /**
     * Kind 0 keeps the local file to upload here. In kind 1 it holds the second helper Job until
     * the wait on it begins.
     */
    var file: Any? = null
    /**
     * Kind 0 keeps the task id here for the delete and notification coroutines. Kind 1 stores the
     * list size so it survives a resume.
     */
    var count: Int = 0
    /**
     * Kind 0 stores the workerId string here and kind 1 stores the file list; fileName likewise
     * holds either schedulerId or the Worker_Backup.
     */
    val remoteDir: Any?
    val fileName: Any?
    var label: Int = 0

    constructor(
        viewModel: TaskListViewModel,
        localFile: File,
        taskId: Int,
        workerId: String?,
        schedulerId: String?,
        position: Int,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 0
        owner = viewModel
        file = localFile
        count = taskId
        remoteDir = workerId
        fileName = schedulerId
        // For kind 0, label holds position rather than a resume state. Kind 0 never branches on it.
        label = position
    }

    constructor(
        files: List<*>,
        worker: Worker_Backup,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        // Kind 1 leaves owner, file, count and label at their defaults, so label 0 is where its
        // body starts.
        kind = 1
        this.remoteDir = files
        fileName = worker
    }

    /**
     * Each start builds a fresh instance through create and runs it at once. Kind 0 ignores the
     * body's result and returns Unit, while kind 1 returns whatever the body gave, which can be
     * COROUTINE_SUSPENDED.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val unit = Unit
        val coroutineScope = scope as CoroutineScope
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            0 -> {
                (create(continuation, coroutineScope) as BackupUploadCoroutine).invokeSuspendRaw(unit)
                unit
            }
            else -> (create(continuation, coroutineScope) as BackupUploadCoroutine).invokeSuspendRaw(unit)
        }
    }

    /**
     * create copies the stored arguments into a new instance bound to completion, so the instance
     * invoke is called on never runs a body itself.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (kind) {
            0 -> {
                val task = BackupUploadCoroutine(
                    owner as TaskListViewModel,
                    file as File,
                    count,
                    remoteDir as String?,
                    fileName as String?,
                    label,
                    completion
                )
                // The scope given at start is kept so that invokeSuspendRaw can launch into it.
                task.scope = value
                task
            }
            else -> {
                val task = BackupUploadCoroutine(remoteDir as List<*>, fileName as Worker_Backup, completion)
                task.scope = value
                task
            }
        }
    }

    override fun invokeSuspendRaw(
        result: Any?
    ): Any? {
        if (kind == 0) {
            // The scope comes from create; throwOnFailure then rethrows a failure passed in as the
            // start value.
            val launchScope = scope as CoroutineScope?
            throwOnFailure(result)
            val viewModel = owner as TaskListViewModel
            // This task is launched in the caller's scope. The two tasks below run on
            // viewModel.dispatcher in a scope obtained from viewModel.
            CoroutineLauncher.launch(
                launchScope, null, null, DeleteTaskCoroutine(
                    remoteDir as String?,
                    fileName as String?,
                    viewModel,
                    count,
                    label,
                    null
                ), 3
            )
            val localFile = file as File
            val dispatcher = viewModel.dispatcher
            // The upload and notification launches share one dispatcher but run independently.
            // Nothing here orders them against each other or against the delete task.
            CoroutineLauncher.launch(viewModel.viewModelScope, dispatcher, null, FileUploadTask(localFile, null, 9), 2)
            CoroutineLauncher.launch(viewModel.viewModelScope, dispatcher, null, CancelTaskNotificationCoroutine(count, null), 2)
            // Kind 0 never suspends, so a single call always completes it.
            return Unit
        }
        val files = remoteDir as List<*>
        val worker = fileName as Worker_Backup
        val scope = scope as CoroutineScope?
        val suspended = COROUTINE_SUSPENDED
        // label picks the resume point. 0 is the start; 1, 3 and 6 lead to the final clear; 2
        // follows loadFiles with one helper; 4 follows loadFiles with two helpers; 5 follows the
        // first of the two joins.
        return when (label) {
            0 -> {
                throwOnFailure(result)
                val size = files.size
                // An empty list returns before anything is queued, so loadFiles is never called
                // and no helper starts.
                if (size == 0) {
                    return Unit
                }
                @Suppress("UNCHECKED_CAST")
                worker.pendingFiles().addAll(files as Collection<Nothing>)
                // For example, 3 files start no helper: loadFiles(worker, 1) runs, then the queue
                // is cleared.
                if (size in 1..3) {
                    this.scope = null
                    count = size
                    // label is set before the call, so if loadFiles suspends, the resume lands in
                    // the clear branch.
                    label = 1
                    // loadFiles runs with this object as its continuation. If it suspends, the
                    // resume re-enters at label 1; if not, the same clean-up runs inline.
                    if ((suspend { Worker_Backup.loadFiles(worker, 1) }).startCoroutineUninterceptedOrReturn(this) == suspended) {
                        return suspended
                    }
                    worker.pendingFiles().clear()
                    return Unit
                }
                // For example, 6 files start one WorkerBackupJob(3) in the start scope, run
                // loadFiles(worker, 2), and then wait for the helper.
                if (size in 4..8) {
                    val job = CoroutineLauncher.launch(scope, null, null, WorkerBackupJob(3, null, worker), 3)
                    this.scope = null
                    // The helper is launched before loadFiles, so both run at once. Storing the
                    // Job in owner lets branch 2 join it after a resume.
                    owner = job
                    count = size
                    label = 2
                    if ((suspend { Worker_Backup.loadFiles(worker, 2) }).startCoroutineUninterceptedOrReturn(this) == suspended) {
                        return suspended
                    }
                    return joinSingle(worker, job, size)
                }
                // With 9 or more files, two helpers (4 and 5) are started and loadFiles(worker, 3)
                // runs. The helpers are then joined one after the other, first before second.
                val firstHelper = CoroutineLauncher.launch(scope, null, null, WorkerBackupJob(4, null, worker), 3)
                val secondHelper = CoroutineLauncher.launch(scope, null, null, WorkerBackupJob(5, null, worker), 3)
                this.scope = null
                owner = firstHelper
                file = secondHelper
                count = size
                label = 4
                if ((suspend { Worker_Backup.loadFiles(worker, 3) }).startCoroutineUninterceptedOrReturn(this) == suspended) {
                    return suspended
                }
                joinFirst(worker, firstHelper, secondHelper, size)
            }
            1, 3, 6 -> {
                throwOnFailure(result)
                worker.pendingFiles().clear()
                Unit
            }
            // This resumes after loadFiles suspended on the one-helper path. Size and Job are read
            // back from fields before the rethrow check.
            2 -> {
                val size = count
                val job = owner as Job
                throwOnFailure(result)
                joinSingle(worker, job, size)
            }
            4 -> {
                val size = count
                val secondHelper = file as Job
                val firstHelper = owner as Job
                throwOnFailure(result)
                joinFirst(worker, firstHelper, secondHelper, size)
            }
            // This resumes after the join on the first helper suspended, so only the second Job
            // remains to wait for.
            5 -> {
                val size = count
                val secondHelper = file as Job
                throwOnFailure(result)
                joinSecond(worker, secondHelper, size)
            }
            else -> {
                // Any other label means a resume reached this object without a valid start.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }

    // Waits for the single helper job, then empties the queue.
    private fun joinSingle(worker: Worker_Backup, job: Job, size: Int): Any? {
        // The fields are nulled and label set to 3 before joining, so a resume after the join goes
        // straight to clearing the queue.
        scope = null
        owner = null
        count = size
        label = 3
        // join uses this as the continuation and returns COROUTINE_SUSPENDED when the Job is still
        // running.
        if (CoroutineLauncher.join(job, this) == COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        worker.pendingFiles().clear()
        return Unit
    }

    // Waits for the first of two helper jobs, then for the second.
    private fun joinFirst(worker: Worker_Backup, first: Job, second: Job, size: Int): Any? {
        scope = null
        owner = null
        // The second Job is kept in file, and label 5 lets a resume after the first join carry on
        // with it.
        file = second
        count = size
        label = 5
        if (CoroutineLauncher.join(first, this) == COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return joinSecond(worker, second, size)
    }

    private fun joinSecond(worker: Worker_Backup, second: Job, size: Int): Any? {
        scope = null
        owner = null
        file = null
        count = size
        // label 6 sends a resume after the last join to the branch that clears the queue.
        label = 6
        if (CoroutineLauncher.join(second, this) == COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        worker.pendingFiles().clear()
        return Unit
    }
}
