package unnamed

import kotlinx.coroutines.MainScope

/** The lazy value of the log viewer's adapter with kind 12: the main-thread scope its rows are styled on. */
class MainScopeSupplier(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = MainScope()
}
