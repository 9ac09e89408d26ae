package unnamed

import androidx.lifecycle.ViewModel

/** A view model that looks a query up in its repository (bare declaration: the members its callers use). */
class LookupViewModel(
    @JvmField val repository: BackupJob,
) : ViewModel() {
    /** The lookup's result, posted when it is loaded. */
    @JvmField val resultLazy: Lazy<Any?> = lazy { LiveValue() }
}
