package unnamed

import androidx.lifecycle.ViewModel

/** A view model that shows a job's status notification. */
class MainViewModel(
    @JvmField val notifierLazy: Lazy<Any?>,
) : ViewModel()
