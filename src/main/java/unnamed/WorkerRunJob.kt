/*
 * Runs the worker's doWork and returns its result for any nonzero kind, while kind 0 throws
 * IllegalStateException.
 */
package unnamed

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

class WorkerRunJob(private val worker: CoroutineWorker, private val kind: Int) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (kind != 0) {
            return worker.doWork()
        }
        throw IllegalStateException("Not implemented".toString())
    }
}
