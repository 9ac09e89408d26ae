package unnamed

import kotlin.coroutines.Continuation

/**
 * The saved colour presets (bare declaration: the members its callers use); loadAll's result, or
 * the suspended marker, is a list of BackupColors.
 */
interface PresetStore {
    fun loadAll(completion: Continuation<Any?>): Any?
}
