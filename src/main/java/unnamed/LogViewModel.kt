package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The log viewer's view model: the store the logs are read from, the page shown and the page count
 * (pageState, a LoadState), the message shown when there is no page (statusMessage) and the lines
 * of the page shown (linesState, LogLines).
 */
class LogViewModel(
    @JvmField val store: LogStore,
) : ViewModel() {
    @JvmField val pageState = lazy<Any?> { MutableLiveData<Any?>() }
    @JvmField val statusMessage = lazy<Any?> { MutableLiveData<Any?>() }
    @JvmField val linesState: Lazy<MutableLiveData<Any?>> = lazy { MutableLiveData<Any?>() }
}
