package unnamed

import androidx.lifecycle.ViewModel

/** A view model holding one loaded value (liveValueDelegate) read from its repository. */
class EntryViewModel(
    @JvmField val repository: BackupJob,
) : ViewModel() {
    @JvmField val liveValueDelegate: Lazy<LiveValue> = lazy { LiveValue() }
}
