/*
 * Cancels a WorkManager job by id, or runs a work-state update on the repository's dispatcher. The
 * two public constructors take the same values in a different order, and that order alone picks
 * the mode. Cancel mode looks up the work's info, and hands the reason and force flag to the
 * coordinator when the work is inactive or the lookup fails.
 */
package unnamed

import androidx.work.WorkInfo
import androidx.work.WorkManager
import fr.obdalin.mirror.App
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class CancelWorkCoroutine private constructor(
    private val workId: String,
    private val coordinator: TaskManager,
    private val reason: Int,
    private val force: Boolean,
    // 0 cancels the work or falls back to the coordinator, 1 runs the work state update
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(workId: String, coordinator: TaskManager, reason: Int, force: Boolean) :
        this(workId, coordinator, reason, force, 0)

    /**
     * Only the coordinator-first argument order separates this from the constructor above.
     */
    constructor(coordinator: TaskManager, reason: Int, workId: String, force: Boolean) :
        this(workId, coordinator, reason, force, 1)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> cancelWork()
            else -> runWorkState()
        }
    }

    private suspend fun cancelWork() {
        try {
            // get() blocks until the lookup finishes, and a malformed id makes UUID.fromString
            // throw into the catch.
            val workInfo = WorkManager
                .getInstance(App.instance)
                .getWorkInfoById(UUID.fromString(workId))
                .get()
            // A null workInfo throws into the catch below, same as inactive work.
            require(workInfo != null)

            // Any other state, such as SUCCEEDED or CANCELLED, goes to the coordinator.
            if (workInfo.state == WorkInfo.State.RUNNING || workInfo.state == WorkInfo.State.ENQUEUED) {
                WorkManager.getInstance(App.instance)
                    .cancelWorkById(UUID.fromString(workId))
            } else {
                coordinator.handleInactiveWork(reason, force)
            }
        } catch (e: Exception) {
            coordinator.handleInactiveWork(reason, force)
        }
    }

    private suspend fun runWorkState() {
        CoroutineBuilder.withContext(coordinator.repository.dispatcher,
            WorkStateCoroutine(force, coordinator.repository, reason, workId, null))
    }
}
