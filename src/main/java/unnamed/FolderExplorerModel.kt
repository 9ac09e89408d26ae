package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation

/** The folder explorer's view model (bare declaration: the members its callers use). */
class FolderExplorerModel : ViewModel() {
    /** Loads the folder shown. */
    suspend fun loadContent(): Any? = TODO("folder explorer: a later issue")

    /** Loads the folder at path; the caller's state machine hands its continuation in. */
    fun load(path: String, completion: Continuation<Any?>): Any? = TODO("folder explorer: a later issue")
}
