package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The log viewer's view model: the store the logs are read from (session), the page shown and the
 * page count (stateHolder, a LoadState), the message shown when there is no page (statusMessage)
 * and the lines of the page shown (liveValueDelegate, ListItems).
 */
class LogViewModel(
    @JvmField val session: LogStore,
) : ViewModel() {
    @JvmField val stateHolder = lazy<Any?> { MutableLiveData<Any?>() }
    @JvmField val statusMessage = lazy<Any?> { MutableLiveData<Any?>() }
    @JvmField val liveValueDelegate: Lazy<MutableLiveData<Any?>> = lazy { MutableLiveData<Any?>() }
}
