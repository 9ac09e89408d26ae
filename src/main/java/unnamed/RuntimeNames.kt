package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Rethrows the failure a state machine was resumed with (kotlin.ResultKt.throwOnFailure). */
fun throwOnFailure(result: Any?) = AppUtils.throwOnFailure(result)

/** Room's DBUtil.performSuspending as the state machines call it: their continuation first. */
fun runInContext(completion: Continuation<Any?>, db: RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: (Any?) -> Any?): Any? =
    (suspend { performSuspending(db, readOnly, inTransaction, block) }).startCoroutineUninterceptedOrReturn(completion)
