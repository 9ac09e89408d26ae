package unnamed

import androidx.lifecycle.ViewModel

/** The log viewer's view model (bare declaration: the members its callers use). */
class LogSyncState(
    @JvmField val session: LogStore,
) : ViewModel() {
    @JvmField val stateHolder = LazyValue<Any?> { LiveValue() }
    @JvmField val statusMessage = LazyValue<Any?> { LiveValue() }
}
