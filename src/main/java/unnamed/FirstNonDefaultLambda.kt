/*
 * Emits the first value that is not Success, or Success when all are.
 */
package unnamed

class FirstNonDefaultLambda(
    private val collector: FlowCollector<Any?>,
    private val values: Array<out Any?>
) {

    suspend fun collectFirst() {
        val actual = values.firstOrNull { it != Success } ?: Success
        collector.emit(actual)
    }
}
