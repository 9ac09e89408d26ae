package unnamed

// Kotlin and kotlinx.coroutines runtime types under the minified or invented names the Kotlin
// coroutine bodies use.
typealias lp = kotlin.coroutines.Continuation<Any?>
typealias ContinuationStep = kotlin.coroutines.Continuation<Any?>
typealias fq = kotlinx.coroutines.CoroutineScope
typealias TwoArgFunction = Function2<Any?, Any?, Any?>

/** kotlin.coroutines.intrinsics' suspended marker under its minified holder's name. */
object gq {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
