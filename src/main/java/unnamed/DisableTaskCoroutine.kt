/*
 * Disables one task from inside a two-argument suspend lambda. It first starts
 * CancelWorksCoroutine as a separate job in the caller's scope and does not wait for it. It then
 * switches to the repository's dispatcher and suspends until DisabledFlagCoroutine finishes. The
 * lambda itself always ends with Unit; the disabled-flag step's result is only checked for
 * failure.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class DisableTaskCoroutine(
    @JvmField val taskId: Int,
    completion: Continuation<Any?>?,
    @JvmField val viewModel: TaskListViewModel,
    @JvmField val workerId: String?,
    @JvmField val schedulerId: String?
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    /**
     * Holds the CoroutineScope passed to invoke. It is read only at label 0, and the launch of
     * CancelWorksCoroutine needs it.
     */
    @JvmField
    var scope: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutineScope = p1 as CoroutineScope?
        return (create(p2 as Continuation<Any?>, coroutineScope) as DisableTaskCoroutine).invokeSuspendRaw(Unit)
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val lambda = DisableTaskCoroutine(taskId, completion, viewModel, workerId, schedulerId)
        // The scope has to be copied onto the new instance, because invokeSuspendRaw launches into
        // it and gets no other scope.
        lambda.scope = value
        return lambda
    }

    override fun invokeSuspendRaw(result: Any?): Any? {
        val coroutineScope = this.scope as CoroutineScope?
        val state = this.label
        val unit = Unit
        if (state != 0) {
            if (state == 1) {
                throwOnFailure(result)
                return unit
            }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        throwOnFailure(result)
        // CancelWorksCoroutine is launched in the scope first. Then DisabledFlagCoroutine runs on the repository's
        // context, and with label 1 set, a resume only checks the result and returns unit.
        CoroutineLauncher.launch(coroutineScope, null, null, CancelWorksCoroutine(taskId, null, viewModel, workerId, schedulerId), 3)
        val repository = viewModel.taskListRepository
        // The scope is not needed after label 0, so the reference is dropped before the coroutine
        // suspends.
        this.scope = null
        this.label = 1
        val outcome = CoroutineLauncher.withContext(repository.dispatcher, DisabledFlagCoroutine(taskId, 0, repository, null), this)
        val suspended = COROUTINE_SUSPENDED
        // Any outcome that is not a suspension is replaced by unit, so DisabledFlagCoroutine's
        // value never reaches the caller.
        if ((if (outcome !== suspended) unit else outcome) === suspended) {
            return suspended
        }
        return unit
    }
}
