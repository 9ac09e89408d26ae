package unnamed

import fr.obdalin.mirror.ui.activities.Activity_Logs
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads a page of the log viewer (bare declaration: the log viewer's page load is not written yet). */
class LogsLoadCoroutine(
    private val activity: Activity_Logs,
    private val state: LoadState,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = Unit
}
