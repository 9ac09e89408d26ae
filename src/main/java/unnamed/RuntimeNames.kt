package unnamed

// Kotlin and kotlinx.coroutines runtime types under the minified or invented names the Kotlin
// coroutine bodies use.
typealias lp = kotlin.coroutines.Continuation<Any?>
typealias ContinuationStep = kotlin.coroutines.Continuation<Any?>
typealias fq = kotlinx.coroutines.CoroutineScope
typealias TwoArgFunction = Function2<Any?, Any?, Any?>

/** Rethrows the failure a state machine was resumed with (kotlin.ResultKt.throwOnFailure). */
fun throwOnFailure(result: Any?) = AppUtils.throwOnFailure(result)

fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)

/** Room's DBUtil.performSuspending as the state machines call it: their continuation first. */
fun runInContext(completion: kotlin.coroutines.Continuation<*>, db: androidx.room.RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: Transformer): Any? =
    rh0.J(completion, db, readOnly, inTransaction, block)

fun formatBytes(bytes: Long): String = AppUtils.formatBytes(bytes)

/** The scope a repository write runs in. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope
