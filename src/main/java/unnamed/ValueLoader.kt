package unnamed

import kotlin.coroutines.Continuation

/** Loads one value; the result, or the suspended marker, as a compiled suspend call returns it. */
interface ValueLoader {
    fun load(completion: Continuation<Any?>): Any?
}
