/*
 * Runs one of three coroutine bodies, picked by the constructor used: writing a status value for a
 * named work item through the repository's status DAO, checking a task's stored protection before
 * the editor opens it, or listing a backup worker's source or destination tree and logging how
 * many entries it holds. invoke casts its arguments to a scope and a continuation, asks create for
 * a fresh copy with the same constructor values, and runs that copy's invokeSuspendRaw with Unit.
 * Each body is a state machine. Before a call that may suspend, it stores its resume label and any
 * values it needs later in the shared fields, then returns COROUTINE_SUSPENDED. On resume it reads
 * them back, so create must copy the fields that match the variant.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import fr.obdalin.mirror.R
import fr.obdalin.mirror.workers.Worker_Backup
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that carries three different coroutine bodies, selected by [variant].
 * The fields are shared between the bodies, so their meaning depends on [variant]:
 * in the third body [taskId] holds the resume label and [state] the log category.
 */
class WorkStateCoroutine : RawResultSuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Fixed by the constructor: 0 for the status write, 1 for the editor check, 2 for the worker
     * listing; create and invokeSuspendRaw handle 2 in their else branches.
     */
    @JvmField
    val variant: Int
    /**
     * Resume label in the status write and editor bodies, where it is 0 before the first run and
     * then 1 or 2; in the worker body it holds the log category 1 or 2 across the listing
     * suspension.
     */
    @JvmField
    var state: Int = 0
    /**
     * In the status write body it picks the value passed to StatusColumnWrite (true gives 0, false
     * gives 1); in the editor body it is the protection the caller expects; in the worker body
     * true lists the source and false the destination.
     */
    @JvmField
    val flag: Boolean
    /**
     * Holds the BackupRepository or Worker_Backup given to the constructor; the editor body leaves
     * it null until it stores the model there just before suspending.
     */
    @JvmField
    var sHolder: Any? = null
    /**
     * Task id in the status write body, the edited task id in the editor body, and the resume
     * label in the worker body, where it starts at the default 0.
     */
    @JvmField
    var taskId: Int = 0
    /**
     * Work name in the status write body, the EditorViewModel in the editor body, and the listed
     * target path in the worker body, saved before the listing suspends.
     */
    @JvmField
    var workName: Any? = null


    constructor(
        flag: Boolean,
        repository: BackupRepository,
        taskId: Int,
        workName: String,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        variant = 0
        this.flag = flag
        this.sHolder = repository
        this.taskId = taskId
        this.workName = workName
    }

    /**
     * The model goes in workName, which leaves sHolder free for the copy saved across the
     * suspension.
     */
    constructor(
        editedTaskId: Int,
        model: EditorViewModel,
        flag: Boolean,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        variant = 1
        taskId = editedTaskId
        workName = model
        this.flag = flag
    }

    /**
     * taskId and workName keep their defaults, so the body starts at label 0 with no saved target.
     */
    constructor(flag: Boolean, worker: Worker_Backup, completion: Continuation<Any?>?) : super(
        2,
        completion
    ) {
        variant = 2
        this.flag = flag
        this.sHolder = worker
    }

    /**
     * The fresh copy runs with Unit as its first value, so throwOnFailure at label 0 finds no
     * failure to rethrow.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val value = Unit
        val scope = p1 as CoroutineScope
        val completion = p2 as Continuation<Any?>
        return (this.create(completion, scope) as WorkStateCoroutine).invokeSuspendRaw(value)
    }

    /**
     * Only the constructor values are copied, so labels and saved fields start fresh and each run
     * begins at label 0; the value argument is ignored.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val variant = this.variant;
        return when (variant) {
            0 -> WorkStateCoroutine(
                this.flag,
                this.sHolder as BackupRepository,
                this.taskId,
                this.workName as String,
                completion as Continuation<Any?>
            )
            1 -> WorkStateCoroutine(
                this.taskId,
                this.workName as EditorViewModel,
                flag,
                completion as Continuation<Any?>
            )
            else -> WorkStateCoroutine(
                flag,
                this.sHolder as Worker_Backup,
                completion as Continuation<Any?>
            )
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED when a nested call suspends, otherwise the body's result: Unit
     * for the status write and editor bodies, and the listed entries for the worker body. Resuming
     * calls this again with the nested call's outcome, or with a failure that throwOnFailure
     * rethrows.
     */
    override fun invokeSuspendRaw(value: Any?): Any? {
        val variant = this.variant;
        var result: Any? = Unit
        val suspended = COROUTINE_SUSPENDED;
        when (variant) {
            0 -> {
                val workName = this.workName as String;
                val taskId = this.taskId;
                when (this.state) {
                    0 -> {
                        throwOnFailure(value)
                        val dao = (this.sHolder as BackupRepository).backupStatusDao;
                        // Example: flag true stores label 1 and writes with 0; flag false stores
                        // label 2 and writes with 1. If runInContext finishes without suspending,
                        // Unit is returned at once.
                        if (flag) {
                            this.state = 1
                            val outcome =
                                runInContext(this, dao.db, false, true, StatusColumnWrite(workName, taskId, 0));
                            if (outcome !== suspended) {
                                return result
                            }
                        } else {
                            this.state = 2
                            val outcome =
                                runInContext(this, dao.db, false, true, StatusColumnWrite(workName, taskId, 1));
                            if (outcome !== suspended) {
                                return result
                            }
                        }
                        // Reached only when the write suspended; the caller gets
                        // COROUTINE_SUSPENDED and the body later resumes at label 1 or 2.
                        result = suspended
                    }
                    // After the write resumes, any failure is rethrown and otherwise Unit is
                    // returned; labels 1 and 2 differ only in which branch suspended.
                    1 -> throwOnFailure(value)
                    2 -> throwOnFailure(value)
                    else -> {
                        // Any label other than 0, 1 or 2 means the machine was resumed without
                        // having been started.
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                }
                return result
            }
            1 -> {
                var model = this.workName as EditorViewModel
                val outcome: Any?
                when (this.state) {
                    0 -> {
                        throwOnFailure(value)
                        val taskId = this.taskId
                        // A taskId of -1 launches a TaskCoroutine and a range update, then returns
                        // without touching taskId or the flags.
                        if (taskId == -1) {
                            CoroutineBuilder.launch(
                                model.viewModelScope,
                                null,
                                null,
                                TaskCoroutine(
                                    model,
                                    null,
                                    12
                                ), 3
                            )
                            model.setScheduledTime(null, null)
                            return result
                        }
                        // taskId is set before the repository call, so it holds the task id
                        // even while the call is suspended.
                        model.taskId = taskId
                        val repository = model.repository
                        // The model is saved in sHolder before suspending, so label 1 can restore
                        // it after withContext resumes.
                        this.sHolder = model
                        this.state = 1
                        outcome =
                            (suspend { CoroutineBuilder.withContext(
                                repository.ioContext,
                                TaskRowReadCoroutine(
                                    repository,
                                    taskId,
                                    null,
                                    0
                                )
                            ) }).startCoroutineUninterceptedOrReturn(this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    // After the read resumes, the model comes back from sHolder and the resume
                    // value is the read's outcome.
                    1 -> {
                        model = this.sHolder as EditorViewModel
                        throwOnFailure(value)
                        outcome = value
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Reached both from label 0, when withContext returned without suspending, and
                // from label 1; a result that is not a Boolean throws ClassCastException here.
                val storedProtected = outcome as Boolean
                // flag is the protection the task list saw. If the stored one differs, the editor
                // refuses to open; if both say protected, the device check is needed; if neither,
                // both flags are cleared and a BackupCoroutine is launched.
                if (storedProtected != flag) {
                    model.getOpenRefused().value = true
                } else if (storedProtected) {
                    model.getNeedsDeviceCheck().value = true
                } else {
                    model.getNeedsDeviceCheck().value = false
                    model.getOpenRefused().value = false
                    CoroutineBuilder.launch(
                        model.viewModelScope,
                        null,
                        null,
                        BackupCoroutine(
                            2,
                            null,
                            model,
                            false
                        ), 3
                    )
                }
                // Unit is returned in all three outcomes; the results reach the caller only
                // through the values set on the model.
                return result
            }
            else -> {
                val worker = this.sHolder as Worker_Backup;
                val tag = worker.blueTag;
                val target: String
                val category: Int
                val list: List<*>?
                // In this body the resume label lives in taskId.
                when (this.taskId) {
                    0 -> {
                        throwOnFailure(value)
                        // flag selects the source path and the source target; otherwise the
                        // destination pair is used.
                        target = if (flag) worker.srcPath else worker.destPath
                        // Example: flag true gives category 1 with srcPath, and false gives
                        // category 2 with destPath; the same category tags both the "listing"
                        // message and the later summary.
                        category = if (flag) 1 else 2
                        // Each message is sent twice: to logAsync with the target in plain
                        // brackets, and to the worker's logger with the target in markup after
                        // blueTag.
                        Worker_Backup.logAsync(
                            worker, "[" + target + "] " + worker.context.getString(
                                R.string.log_listing
                            ), category
                        )
                        worker.logger.append(
                            tag + "<i>" + target + "</i></font> " + worker.context.getString(
                                R.string.log_listing
                            ), false
                        )
                        if (flag) {
                            val source = worker.targetSrc
                            // A missing target or missing backup data throws the
                            // uninitialized-property error with that property's name before any
                            // listing starts.
                            if (source == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("targetSrc")
                                throw NullPointerException()
                            }
                            val backupData = worker.backupData
                            if (backupData == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("backupData")
                                throw NullPointerException()
                            }
                            val recursive = backupData.options.recursive
                            // Target and category are saved before suspending, because the locals
                            // are lost when the body is re-entered at label 1.
                            this.workName = target
                            this.state = category
                            this.taskId = 1
                            // The source is listed recursively as the task says, files only; the
                            // destination recursively, with its folders.
                            val listing = (suspend { source.listTree(recursive, true) }).startCoroutineUninterceptedOrReturn(this)
                            if (listing === suspended) {
                                return suspended
                            }
                            list = listing as List<*>?
                        } else {
                            val destination = worker.targetDest
                            if (destination == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("targetDest")
                                throw NullPointerException()
                            }
                            this.workName = target
                            this.state = category
                            // Label 2 marks the destination branch; on resume it restores the same
                            // fields as label 1.
                            this.taskId = 2
                            val listing = (suspend { destination.listTree(true, false) }).startCoroutineUninterceptedOrReturn(this)
                            if (listing === suspended) {
                                return suspended
                            }
                            list = listing as List<*>?
                        }
                    }
                    // On resume, the saved category and target come back from state and workName,
                    // and the resume value is the listing.
                    1 -> {
                        category = this.state;
                        target = this.workName as String;
                        throwOnFailure(value)
                        list = value as List<*>?
                    }
                    2 -> {
                        category = this.state;
                        target = this.workName as String;
                        throwOnFailure(value)
                        list = value as List<*>?
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Number of files that are not skipped.
                var count: Int;
                // An empty listing skips the loop and counts 0. Otherwise only entries whose isDir
                // is false are counted, and counting past Int.MAX_VALUE throws
                // ArithmeticException; two files and one folder give 2.
                if (list != null && list.isEmpty()) {
                    count = 0;
                } else {
                    val iterator = list!!.iterator()
                    count = 0
                    while (iterator.hasNext()) {
                        if (!(iterator.next() as BackupFile).isDir && ++count < 0) {
                            throw ArithmeticException("Count overflow has happened.")
                        }
                    }
                }

                // Total size of all files.
                val sizes = list!!.iterator()
                // Unlike the count, this sum also adds the sizes of directory entries; files of
                // 100 and 50 bytes plus a folder reporting 0 give 150.
                var total = 0L
                while (sizes.hasNext()) {
                    total += (sizes.next() as BackupFile).size
                }
                var summary = worker.context.getString(R.string.log_listed_entries) + " " + count
                // The size in parentheses is added only when the total is positive, so an empty
                // listing logs just the label and 0.
                if (total > 0L) {
                    summary += " (" + AppUtils.formatBytes(total) + ")"
                }
                Worker_Backup.logAsync(worker, "[" + target + "] " + summary, category);
                worker.logger.append(tag + "<i>" + target + "</i></font> " + summary, false);
                // The listing itself is the coroutine's result, returned unchanged after both
                // summary lines are logged.
                return list
            }
        }
    }
}
