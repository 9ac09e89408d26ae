package unnamed

/**
 * The scheduler repository's part of disabling task [taskId] (bare declaration: the members its
 * callers use).
 */
class RunnerLambda(
    private val taskId: Int,
    private val kind: Int,
    private val runner: WorkHolder,
    completion: lp?,
) : s11(2, completion), TwoArgFunction {

    override fun invoke(p1: Any?, p2: Any?): Any? = (l(p2 as lp, p1) as RunnerLambda).o(UnitValue.INSTANCE)

    override fun l(completion: lp, value: Any?): lp = RunnerLambda(taskId, kind, runner, completion)

    override fun o(result: Any?): Any? = TODO("disable a task: a later issue")
}
