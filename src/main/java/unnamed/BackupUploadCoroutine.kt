package unnamed

import androidx.lifecycle.viewModelScope
import fr.obdalin.mirror.workers.Worker_Backup

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Kind 0 launches cleanup and follow-up tasks without waiting for them. Kind 1 uploads a list
 * through Worker_Backup and waits for every part, keeping owner, file and count as storage across
 * suspensions.
 */
class BackupUploadCoroutine : RawResultSuspendLambda, Function2<Any?, Any?, Any?> {
    var scope: Any? = null
    val kind: Int
    var owner: Any? = null
    var file: Any? = null
    var count: Int = 0
    val remoteDir: Any?
    val fileName: Any?
    var label: Int = 0

    constructor(
        ctx: SyncContext,
        localFile: File,
        baseInfo: Int,
        remoteRoot: String?,
        remoteRoot2: String?,
        jobInfo: Int,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 0
        owner = ctx
        file = localFile
        count = baseInfo
        remoteDir = remoteRoot
        fileName = remoteRoot2
        // For kind 0, label holds jobInfo rather than a resume state. Kind 0 never branches on it.
        label = jobInfo
    }

    constructor(
        remoteDir: List<*>,
        ws: Worker_Backup,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 1
        this.remoteDir = remoteDir
        fileName = ws
    }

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

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (kind) {
            0 -> {
                val task = BackupUploadCoroutine(
                    owner as SyncContext,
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
            val se = scope as CoroutineScope?
            throwOnFailure(result)
            val ctx = owner as SyncContext
            // This task is launched in the caller's scope. The two tasks below run on
            // ctx.dispatcher in a scope obtained from ctx.
            CoroutineLauncher.launch(
                se, null, null, DeleteFileTask(
                    remoteDir as String?,
                    fileName as String?,
                    ctx,
                    count,
                    label,
                    null
                ), 3
            )
            val localFile = file as File
            val dispatcher = ctx.dispatcher
            CoroutineLauncher.launch(ctx.viewModelScope, dispatcher, null, FileUploadTask(localFile, null, 9), 2)
            CoroutineLauncher.launch(ctx.viewModelScope, dispatcher, null, SyncCountTask(count, null), 2)
            return Unit
        }
        val remoteDir = remoteDir as List<*>
        val ws = fileName as Worker_Backup
        val scope = scope as CoroutineScope?
        val suspended = COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                throwOnFailure(result)
                val size = remoteDir.size
                // An empty list returns without touching the pending queue.
                if (size == 0) {
                    return Unit
                }
                @Suppress("UNCHECKED_CAST")
                ws.pendingFiles().addAll(remoteDir as Collection<Nothing>)
                // Size picks the split. 1 to 3 files run one part in place. 4 to 8 files run part
                // 2 plus helper job 3. 9 or more files run part 3 plus helper jobs 4 and 5.
                if (size in 1..3) {
                    this.scope = null
                    count = size
                    label = 1
                    if ((suspend { Worker_Backup.loadFiles(ws, 1) }).startCoroutineUninterceptedOrReturn(this) == suspended) {
                        return suspended
                    }
                    ws.pendingFiles().clear()
                    return Unit
                }
                if (size in 4..8) {
                    val job = CoroutineLauncher.launch(scope, null, null, WorkerBackupJob(3, null, ws), 3)
                    this.scope = null
                    // Jobs are saved in owner and file so that the label 2 and 4 branches can
                    // restore them after resuming.
                    owner = job
                    count = size
                    label = 2
                    if ((suspend { Worker_Backup.loadFiles(ws, 2) }).startCoroutineUninterceptedOrReturn(this) == suspended) {
                        return suspended
                    }
                    return joinSingle(ws, job, size)
                }
                val d = CoroutineLauncher.launch(scope, null, null, WorkerBackupJob(4, null, ws), 3)
                val e = CoroutineLauncher.launch(scope, null, null, WorkerBackupJob(5, null, ws), 3)
                this.scope = null
                owner = d
                file = e
                count = size
                label = 4
                if ((suspend { Worker_Backup.loadFiles(ws, 3) }).startCoroutineUninterceptedOrReturn(this) == suspended) {
                    return suspended
                }
                joinFirst(ws, d, e, size)
            }
            // These are the final resumes after every wait. The queue is cleared only once all
            // parts and helpers are done.
            1, 3, 6 -> {
                throwOnFailure(result)
                ws.pendingFiles().clear()
                Unit
            }
            2 -> {
                val size = count
                val job = owner as Job
                throwOnFailure(result)
                joinSingle(ws, job, size)
            }
            4 -> {
                val size = count
                val e = file as Job
                val d = owner as Job
                throwOnFailure(result)
                joinFirst(ws, d, e, size)
            }
            5 -> {
                val size = count
                val e = file as Job
                throwOnFailure(result)
                joinSecond(ws, e, size)
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }

    // Waits for the single helper job, then empties the queue.
    private fun joinSingle(ws: Worker_Backup, job: Job, size: Int): Any? {
        scope = null
        owner = null
        count = size
        label = 3
        if (CoroutineLauncher.join(job, this) == COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        ws.pendingFiles().clear()
        return Unit
    }

    // Waits for the first of two helper jobs, then for the second.
    private fun joinFirst(ws: Worker_Backup, first: Job, second: Job, size: Int): Any? {
        scope = null
        owner = null
        // owner is cleared, so the second job is kept in file for the label 5 resume.
        file = second
        count = size
        label = 5
        if (CoroutineLauncher.join(first, this) == COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return joinSecond(ws, second, size)
    }

    private fun joinSecond(ws: Worker_Backup, second: Job, size: Int): Any? {
        scope = null
        owner = null
        file = null
        count = size
        label = 6
        if (CoroutineLauncher.join(second, this) == COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        ws.pendingFiles().clear()
        return Unit
    }
}
