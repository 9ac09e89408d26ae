package unnamed

/**
 * The main view model's part of disabling task [taskId] (bare declaration: the members its
 * callers use).
 */
class JobHolder(
    private val taskId: Int,
    completion: lp?,
    private val viewModel: SyncContext,
    private val sourceName: String,
    private val targetName: String,
) : s11(2, completion), TwoArgFunction {

    override fun invoke(p1: Any?, p2: Any?): Any? = (l(p2 as lp, p1) as JobHolder).o(UnitValue.INSTANCE)

    override fun l(completion: lp, value: Any?): lp = JobHolder(taskId, completion, viewModel, sourceName, targetName)

    override fun o(result: Any?): Any? = TODO("disable a task: a later issue")
}
