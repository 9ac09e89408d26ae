package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The saved colour presets are read through the editor's view model. */
typealias PresetStore = ServerConnectionModel

/**
 * The saved colour combinations that are not uniform (filterDistinctEntries), a list of
 * BackupColors, or the suspended marker, as a compiled suspend call returns it.
 */
fun PresetStore.loadAll(completion: Continuation<Any?>): Any? =
    ::filterDistinctEntries.startCoroutineUninterceptedOrReturn(completion)
