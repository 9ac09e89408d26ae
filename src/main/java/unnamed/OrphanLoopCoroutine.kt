/*
 * Walks a list of backup files as a hand-written state machine. Each file is preceded by a yield,
 * then passed to the worker's target with an orphan action, and its completion is reported by a
 * fire-and-forget TransferDoneLambda. All loop state sits in fields between suspensions, so a
 * resume after either suspension point continues with the same file and iterator. The coroutine
 * ends with Unit once the iterator is exhausted.
 */
package unnamed

import fr.obdalin.mirror.workers.Worker_Backup
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Hands items one at a time to backupSource.targetDest.handleOrphan. Before each file CoroutineLauncher.yield is awaited,
 * and after each one a TransferDoneLambda with that file's size is launched in worker.scope. An
 * empty items list returns at once with no progress update.
 */
class OrphanLoopCoroutine(
    @JvmField val items: List<BackupFile>,
    @JvmField val backupSource: Worker_Backup,
    @JvmField val namePrefix: String,
    @JvmField val restore: Boolean,
    @JvmField val slot: Int,
    completion: Continuation<Any?>?
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * These are lateinit because they are first written just before the first suspension and are
     * read only on resume.
     */
    lateinit var backup: Worker_Backup
    lateinit var prefix: String
    lateinit var iterator: Iterator<BackupFile>
    lateinit var currentItem: BackupFile

    /**
     * Carries restore across suspensions. When it is true, orphan action 3 is forced, and it is
     * also passed on to TransferDoneLambda.
     */
    @JvmField
    var flagValue: Boolean = false

    /**
     * Carries slot across suspensions; it reaches handleOrphan as the fourth argument.
     */
    @JvmField
    var modeValue: Int = 0

    @JvmField
    var indexValue: Int = 0

    @JvmField
    var stepValue: Int = 0

    @JvmField
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutineScope = p1 as CoroutineScope?
        return (create(p2 as Continuation<Any?>, coroutineScope) as OrphanLoopCoroutine).invokeSuspendRaw(Unit)
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        // The scope value is not kept; progress reports are launched into worker.scope instead.
        return OrphanLoopCoroutine(items, backupSource, namePrefix, restore, slot, completion)
    }

    override fun invokeSuspendRaw(result: Any?): Any? {
        val state = this.label
        val suspended = COROUTINE_SUSPENDED
        var index = 0
        var count = 0
        var step = 0
        lateinit var file: BackupFile
        lateinit var files: Iterator<BackupFile>
        lateinit var prefixText: String
        var flag = false
        lateinit var worker: Worker_Backup
        // This block picks the entry point. A fresh start and a resume after handleOrphan both
        // fall through to taking the next file and yielding. A resume after yield breaks out
        // straight to the upload loop.
        l1@ do {
            if (state != 0) {
                // Label 1 means CoroutineLauncher.yield finished after suspending, so execution continues with the
                // upload of currentItem.
                if (state == 1) {
                    step = this.stepValue
                    index = this.indexValue
                    count = this.modeValue
                    flag = this.flagValue
                    file = this.currentItem
                    files = this.iterator
                    prefixText = this.prefix
                    worker = this.backup
                    throwOnFailure(result)
                    break@l1
                }
                if (state != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Label 2: handleOrphan has finished for currentItem. Its completion is reported
                // here, the same way the loop reports it when handleOrphan returns without
                // suspending.
                index = this.indexValue
                count = this.modeValue
                flag = this.flagValue
                val doneFile = this.currentItem
                files = this.iterator
                prefixText = this.prefix
                val resumedWorker = this.backup
                throwOnFailure(result)
                val size = doneFile.size
                worker = resumedWorker
                CoroutineLauncher.launch(resumedWorker.scope, null, null, TransferDoneLambda(worker, size, true, flag, null, null), 3)
            } else {
                throwOnFailure(result)
                // On a fresh start the locals are seeded from the constructor: count takes slot
                // and flag takes restore.
                files = this.items.iterator()
                worker = backupSource
                prefixText = namePrefix
                flag = restore
                count = this.slot
                index = 0
            }
            // Reached after a fresh start or a label-2 resume. For example, a two-file list ends
            // here after the second file's completion is reported.
            if (!files.hasNext()) {
                return Unit
            }
            file = files.next()
            // Every local is copied into fields before a call that can suspend. label records
            // where to resume: 1 after CoroutineLauncher.yield, 2 after the upload.
            this.backup = worker
            this.prefix = prefixText
            this.iterator = files
            this.currentItem = file
            this.flagValue = flag
            this.modeValue = count
            this.indexValue = index
            this.stepValue = 0
            this.label = 1
            if (CoroutineLauncher.yield(this) === suspended) {
                return suspended
            }
            step = 0
        } while (false)
        // Each pass uploads file, reports it, then advances and yields. The loop is left only by
        // returning Unit or by breaking on a suspension, which returns COROUTINE_SUSPENDED.
        while (true) {
            // The progress text is the prefix, a space, the file name and the formatted size in
            // parentheses. For example, prefix "Orphans" and file "a.txt" give "Orphans a.txt ("
            // plus the formatBytes result plus ")".
            worker.progress().update(prefixText + " " + file.name + " (" + AppUtils.formatBytes(file.size) + ")", false)
            // restore forces orphan action 3; otherwise the action comes from the backup config.
            // slot is passed unchanged as the fourth argument of handleOrphan.
            val transferMode = if (flag) 3 else worker.backupData.options.orphanAction
            val target = worker.targetDest
            val orphanFolder = worker.backupData.options.orphanFolder
            this.backup = worker
            this.prefix = prefixText
            this.iterator = files
            this.currentItem = file
            this.flagValue = flag
            this.modeValue = count
            this.indexValue = index
            this.stepValue = step
            this.label = 2
            // The call is started uninterceptedly with this as its continuation, so if it
            // suspends, the later resume re-enters invokeSuspendRaw at label 2.
            if ((suspend { target.handleOrphan(file, transferMode, orphanFolder, count) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                break
            }
            val size = file.size
            // TransferDoneLambda is launched and not awaited, so reporting runs alongside the next
            // file's yield and upload.
            CoroutineLauncher.launch(worker.scope, null, null, TransferDoneLambda(worker, size, true, flag, null, null), 3)
            if (!files.hasNext()) {
                return Unit
            }
            file = files.next()
            this.backup = worker
            this.prefix = prefixText
            this.iterator = files
            this.currentItem = file
            this.flagValue = flag
            this.modeValue = count
            this.indexValue = index
            this.stepValue = 0
            this.label = 1
            if (CoroutineLauncher.yield(this) === suspended) {
                break
            }
            step = 0
        }
        // Only reached by a break after a suspending call, by which point label and every field
        // have already been saved.
        return suspended
    }
}
