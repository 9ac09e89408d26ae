package unnamed

/** Rethrows the failure a state machine was resumed with (kotlin.ResultKt.throwOnFailure). */
fun throwOnFailure(result: Any?) = AppUtils.throwOnFailure(result)

fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)

/** Room's DBUtil.performSuspending as the state machines call it: their continuation first. */
fun runInContext(completion: kotlin.coroutines.Continuation<*>, db: androidx.room.RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: Transformer): Any? =
    rh0.J(completion, db, readOnly, inTransaction, block)

fun formatBytes(bytes: Long): String = AppUtils.formatBytes(bytes)
