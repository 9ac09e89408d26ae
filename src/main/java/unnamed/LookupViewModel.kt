package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A view model that looks a query up in its repository. */
class LookupViewModel(
    @JvmField val repository: BackupRepository,
) : ViewModel() {
    /** The lookup's result, posted when it is loaded. */
    @JvmField val resultLazy: Lazy<Any?> = lazy { MutableLiveData<Any?>() }
}
