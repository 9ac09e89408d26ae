package unnamed

/** Looks up [query] in the repository (bare declaration: the members its callers use; nothing in the app builds it). */
class LookupBlock(
    private val repository: BackupJob,
    private val query: String?,
    completion: lp?,
    private val kind: Int,
) : s11(2, completion), TwoArgFunction {

    override fun invoke(p1: Any?, p2: Any?): Any? = (l(p2 as lp, p1) as LookupBlock).o(Unit)

    override fun l(completion: lp, value: Any?): lp = LookupBlock(repository, query, completion, kind)

    override fun o(result: Any?): Any? = TODO("lookup: nothing in the app builds this")
}
