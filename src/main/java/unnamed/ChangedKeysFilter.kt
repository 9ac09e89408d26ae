/*
 * Turns a flow of int arrays into a flow of key sets that name the keys whose tracked slot changed
 * since the previous array. The shared snapshot holder keeps the last array, so the first emission
 * reports every key and later emissions report only the differences.
 */
package unnamed

import java.util.ArrayList
import kotlinx.coroutines.flow.FlowCollector

class ChangedKeysFilter(
    private val snapshot: CallbackHolder,
    private val collector: FlowCollector<Set<String>>,
    private val keys: Array<String>,
    private val values: IntArray,
) : FlowCollector<IntArray> {
    /**
     * Each key is compared at slot values[index] in both arrays, so values needs one in-range slot
     * per key. Example: keys [a, b], values [0, 3], previous [5,0,0,7] and current [5,0,0,8] give
     * {b}.
     */
    suspend fun emitChanged(current: IntArray): Any? {
        val previous = snapshot.value
        if (previous == null) {
            val set: Set<String> = keys.toSet()
            collector.emit(set)
        } else {
            val list = ArrayList<String>()
            var index = 0
            for (key in keys) {
                val prev = snapshot.value ?: run {
                    throw IllegalStateException("Required value was null.")
                }
                val slot = values[index]
                if ((prev as IntArray)[slot] != current[slot]) {
                    list.add(key)
                }
                index++
            }
            if (!list.isEmpty()) {
                val set: Set<String> = CollectionUtil.toSet(list)
                collector.emit(set)
            }
        }
        // The snapshot is stored even when nothing was emitted, so the next call compares against
        // this array.
        snapshot.value = current
        return Unit
    }

    override suspend fun emit(value: IntArray) {
        emitChanged(value)
    }
}
