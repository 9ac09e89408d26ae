/*
 * Runs a worker's job and stores its outcome. Variant 0 only calls WorkerRunner.runWork. Any other
 * variant runs a variant-0 instance in the worker's context, turns a stop request into a retry and
 * cancellation or any other throwable into a failure, then hands that result to WorkerStateHandler
 * inside a database transaction.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class ServiceStartCoroutine(val owner: WorkerRunner, val variant: Int) :
    suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        if (variant == 0) {
            return WorkerRunner.runWork(owner)
        } else {
            val result: WorkResult =
                try {
                    val context = owner.workerContext
                    val progressUpdater = ServiceStartCoroutine(owner, 0)
                    CoroutineBuilder.withContext(context, progressUpdater) as WorkResult
                } catch (stopException: StopRequestedException) {
                    RetryResult(stopException.reason)
                } catch (cancellationException: CancellationException) {
                    FailureResult2()
                } catch (throwable: Throwable) {
                    // The logger is fetched, but nothing is written to it
                    WorkLog.get()
                    FailureResult2()
                }
            val database = owner.database
            val handler = WorkerStateHandler(result, owner)
            // The result is written after the try, so a failed or stopped run is stored as well.
            return database.runInTransaction(IndexedCallback(10, handler))
        }
    }
}
