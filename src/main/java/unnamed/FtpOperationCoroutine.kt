/*
 * Groups short coroutine bodies that each hand work to another component and finish with it. They
 * complete a pending FTP command, run a RepositoryTask or SyncRepositoryTask on a repository's
 * dispatcher, run a TaskCoroutine on a LogStore's write dispatcher, run a BackupTask through
 * runInContext, or load logs for a LogViewModel. Each body is a small state machine: at label 0 it
 * sets the next label and passes this object on as the continuation, so a resume goes straight to
 * a step that rethrows a failure or uses the delivered value. invoke always runs a fresh instance
 * from create.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.obdalin.mirror.App
import fr.obdalin.mirror.R

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import org.apache.commons.net.ftp.FTPClient
import org.apache.commons.net.ftp.FTPSClient

/**
 * Six bodies are chosen by kind, and target's type follows kind: 0 FtpTarget, 1 BackupRepository, 2
 * LogStore, 3 BackupStatusDao, 4 LogViewModel, others TaskListViewModel. userId travels with each.
 */
class FtpOperationCoroutine : RawResultSuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * The resume state starts at 0 in every new instance; kind 0 also uses 2, for the plain-FTP
     * resume.
     */
    var label: Int = 0
    val kind: Int
    val userId: Int
    val target: Any?

    constructor(
        userId: Int,
        completion: Continuation<Any?>?,
        store: LogStore
    ) : super(2, completion) {
        kind = 2
        this.userId = userId
        target = store
    }

    constructor(
        target: Any?,
        userId: Int,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : super(2, completion) {
        this.kind = kind
        this.target = target
        this.userId = userId
    }

    /**
     * Every kind returns the body's result as it is, so the caller gets either COROUTINE_SUSPENDED
     * or the finished value.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val unit = Unit
        val coroutineScope = scope as CoroutineScope
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            0 -> (create(continuation, coroutineScope) as FtpOperationCoroutine).invokeSuspendRaw(unit)
            1 -> (create(continuation, coroutineScope) as FtpOperationCoroutine).invokeSuspendRaw(unit)
            2 -> (create(continuation, coroutineScope) as FtpOperationCoroutine).invokeSuspendRaw(unit)
            3 -> (create(continuation, coroutineScope) as FtpOperationCoroutine).invokeSuspendRaw(unit)
            4 -> (create(continuation, coroutineScope) as FtpOperationCoroutine).invokeSuspendRaw(unit)
            else -> (create(continuation, coroutineScope) as FtpOperationCoroutine).invokeSuspendRaw(unit)
        }
    }

    /**
     * The target is cast to the type its kind needs, so a target of the wrong type fails here with
     * a ClassCastException.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (kind) {
            0 -> FtpOperationCoroutine(target as FtpTarget, userId, completion, 0)
            1 -> FtpOperationCoroutine(target as BackupRepository, userId, completion, 1)
            2 -> FtpOperationCoroutine(userId, completion, target as LogStore)
            3 -> FtpOperationCoroutine(target as BackupStatusDao, userId, completion, 3)
            4 -> FtpOperationCoroutine(target as LogViewModel, userId, completion, 4)
            else -> FtpOperationCoroutine(target as TaskListViewModel, userId, completion, 5)
        }
    }

    override fun invokeSuspendRaw(value: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (kind) {
            0 -> return completePending(value)

            1 -> {
                return when (label) {
                    0 -> {
                        throwOnFailure(value)
                        val repository = target as BackupRepository
                        label = 1
                        val dispatcher = repository.dispatcher
                        // RepositoryTask runs on the repository's dispatcher with true, the
                        // repository and userId. Any result that is not a suspension is discarded
                        // and Unit returned.
                        val outcome = CoroutineLauncher.withContext(
                            dispatcher,
                            RepositoryTask(true, repository, userId, null, null) as Function2<Any?, Any?, Any?>,
                            this
                        )
                        if (outcome == suspended) suspended else Unit
                    }
                    1 -> {
                        throwOnFailure(value)
                        Unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }

            2 -> {
                val store = target as LogStore
                return when (label) {
                    0 -> {
                        throwOnFailure(value)
                        // For example, userId 5 with shownPage() 3 gives offset 2 for
                        // TaskCoroutine.
                        val offset = userId - store.shownPage()
                        label = 1
                        // withContext's result is returned directly: either COROUTINE_SUSPENDED,
                        // or the TaskCoroutine result that branch 1 also passes on after a resume.
                        CoroutineLauncher.withContext(store.writeDispatcher, TaskCoroutine(offset, null, store) as Function2<Any?, Any?, Any?>, this)
                    }
                    1 -> {
                        throwOnFailure(value)
                        value
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }

            3 -> {
                return when (label) {
                    0 -> {
                        throwOnFailure(value)
                        val dao = target as BackupStatusDao
                        label = 1
                        // runInContext gets dao.db, true, false and a BackupTask built from userId
                        // and 9. Its return value passes straight out, as in kind 2.
                        runInContext(this, dao.db, true, false, BackupTask(userId, 9))
                    }
                    1 -> {
                        throwOnFailure(value)
                        value
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }

            4 -> {
                val viewModel = target as LogViewModel
                val store = viewModel.store
                val loaded: Any?
                when (label) {
                    0 -> {
                        throwOnFailure(value)
                        // The store's id and log directory are set before the load starts; for
                        // example, userId 4 gives filesDir + "/4/logs/".
                        store.idDelegate.c(LogStore.delegatedProperties[0], userId)
                        store.logDir = App.instance.filesDir.toString() + "/" + userId + "/logs/"
                        label = 1
                        // If the load suspends, this returns; otherwise the loaded value flows
                        // into the shared code below.
                        loaded = CoroutineLauncher.withContext(store.readDispatcher, LogLoadTask(0, null, store), this)
                        if (loaded == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        throwOnFailure(value)
                        // The resumed value is treated as the load result, so both paths reach the
                        // same update.
                        loaded = value
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // The state may be null, and it is still posted to pageState.
                val state = loaded as LoadState?
                val data = viewModel.pageState.value as MutableLiveData<Any?>
                data.value = state
                // Only a pageCount above 0 starts BackupFileTask; a null state or 0 pages only
                // posts the value.
                if ((state?.pageCount ?: 0) > 0) {
                    CoroutineLauncher.launch(
                        viewModel.viewModelScope,
                        null,
                        null,
                        BackupFileTask(viewModel, null, 17),
                        3
                    )
                }
                return Unit
            }

            else -> {
                return when (label) {
                    0 -> {
                        throwOnFailure(value)
                        val repository = (target as TaskListViewModel).repository
                        label = 1
                        // SyncRepositoryTask gets userId, 1 and the repository; any result that is
                        // not a suspension is discarded and Unit returned.
                        val outcome = CoroutineLauncher.withContext(repository.dispatcher, SyncRepositoryTask(userId, 1, repository, null), this)
                        if (outcome == suspended) suspended else Unit
                    }
                    1 -> {
                        throwOnFailure(value)
                        Unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
        }
    }

    /**
     * Label 0 starts the work, label 1 resumes with an FTPS client and label 2 with a plain FTP
     * client; any other label fails at once.
     */
    private fun completePending(value: Any?): Any? {
        val ftp = target as FtpTarget
        val suspended = COROUTINE_SUSPENDED
        if (label != 0 && label != 1 && label != 2) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Only a fresh start rethrows here. A resume rethrows inside the try, so a failure
        // delivered on resume is wrapped too.
        if (label == 0) {
            throwOnFailure(value)
        }
        val completed = try {
            when (label) {
                // isSecure picks the client type, and label is set before the acquire call so a
                // resume takes the matching cast.
                0 -> if (ftp.isSecure()) {
                    label = 1
                    // The acquire call gets this object as its continuation and returns either the
                    // client or COROUTINE_SUSPENDED. After a suspension, the client comes back as
                    // value in branch 1.
                    val client = FtpTarget.acquireSecureClient(ftp, userId, this)
                    if (client == suspended) {
                        return suspended
                    }
                    (client as FTPSClient).completePendingCommand()
                } else {
                    label = 2
                    val client = FtpTarget.acquirePlainClient(ftp, userId, this)
                    if (client == suspended) {
                        return suspended
                    }
                    (client as FTPClient).completePendingCommand()
                }
                1 -> {
                    throwOnFailure(value)
                    (value as FTPSClient).completePendingCommand()
                }
                else -> {
                    throwOnFailure(value)
                    (value as FTPClient).completePendingCommand()
                }
            }
        } catch (e: Exception) {
            // Every exception here, including a ConnectException from acquiring the client,
            // becomes a new ConnectException with no label and Pending_Failed. An existing
            // ConnectException keeps its detail instead of its message.
            throw ConnectException(
                null,
                ftp.context.getString(R.string.Pending_Failed),
                (e as? ConnectException)?.detail ?: e.message,
            )
        }
        // The Boolean from completePendingCommand is returned as it is.
        return completed
    }
}
