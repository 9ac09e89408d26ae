package unnamed

import androidx.lifecycle.MutableLiveData
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The log viewer's store: the task whose logs are read, the folder they are read from, its log
 * files newest first (one page each), the page shown (1-based) and the page count, whether a page
 * is being read, and the dispatchers reads and writes run on.
 */
class LogStore {
    @JvmField val idDelegate = IdDelegate()
    var id: Int by idDelegate
    @JvmField var logDir: String = ""
    @JvmField var files: List<String> = emptyList()
    @JvmField var currentPage: Int = 0
    @JvmField var pageCount: Int = 0
    @JvmField val loading = MutableLiveData<Any?>()
    @JvmField val readDispatcher: CoroutineDispatcher = Dispatchers.IO
    @JvmField val writeDispatcher: CoroutineDispatcher = Dispatchers.IO
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** The page shown. */
    fun shownPage(): Int = currentPage

    /** The task id, set through c (the delegate's setValue under its minified name). */
    class IdDelegate : ReadWriteProperty<Any?, Int> {
        private var value = 0

        override fun getValue(thisRef: Any?, property: KProperty<*>): Int = value

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            this.value = value
        }

        fun c(property: KProperty<*>, value: Int) = setValue(null, property, value)
    }

    companion object {
        @JvmField val delegatedProperties: Array<KProperty<*>> = arrayOf(LogStore::id)
    }
}
