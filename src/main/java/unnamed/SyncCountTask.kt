package unnamed

/** Updates the stored counts after task id is deleted (bare declaration). */
class SyncCountTask(
    @JvmField val id: Int,
    completion: lp?,
) : s11(2, completion), x60 {

    override fun f(p1: Any?, p2: Any?): Any? = (l(p2 as lp, p1) as SyncCountTask).o(z51.a)

    override fun l(completion: lp, value: Any?): lp = SyncCountTask(id, completion)

    override fun o(result: Any?): Any? = TODO("task deletion: a later issue")
}
