package unnamed

import androidx.lifecycle.ViewModel

/**
 * The log viewer's model as its load body sees it (bare declaration: the members its callers use):
 * the store the logs are read from and the loaded state (a LoadState).
 */
class ScheduledTaskJob2(@JvmField val logStore: LogStore) : ViewModel() {
    @JvmField val logsData = LazyValue<Any?> { ej0() }
}
