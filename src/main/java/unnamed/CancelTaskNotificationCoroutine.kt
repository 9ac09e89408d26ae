package unnamed

import androidx.core.app.NotificationManagerCompat
import fr.obdalin.mirror.App
import kotlin.coroutines.Continuation

/** Task id is deleted: the notification it may show (its id is the task's) goes too. */
class CancelTaskNotificationCoroutine(
    @JvmField val id: Int,
    completion: Continuation<Any?>?,
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as CancelTaskNotificationCoroutine).invokeSuspendRaw(Unit)

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = CancelTaskNotificationCoroutine(id, completion)

    override fun invokeSuspendRaw(result: Any?): Any? {
        throwOnFailure(result)
        NotificationManagerCompat.from(App.instance).cancel(id)
        return Unit
    }
}
