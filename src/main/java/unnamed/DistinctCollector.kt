package unnamed

class DistinctCollector private constructor(
    private val mode: Int,
    private val downstream: FlowCollector<Any?>,
    private val previousState: kr0
) : FlowCollector<Any?> {

    // Passes a value on only when it differs from the previous one
    constructor(owner: cw, previousState: kr0, downstream: FlowCollector<Any?>) :
        this(0, downstream, previousState)

    // Passes every value on and records a failure thrown downstream
    constructor(downstream: FlowCollector<Any?>, previousState: kr0) :
        this(1, downstream, previousState)

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val prev = previousState.b
                // ls.d marks "nothing seen yet", so the first value always passes; later values
                // are compared with equals.
                if (prev === ls.d || prev != value) {
                    previousState.b = value
                    downstream.emit(value)
                }
            }

            else -> try {
                downstream.emit(value)
            } catch (t: Throwable) {
                // The failure is recorded before it is rethrown.
                previousState.b = t
                throw t
            }
        }
    }
}
